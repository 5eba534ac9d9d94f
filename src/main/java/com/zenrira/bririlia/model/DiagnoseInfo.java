/*
 * Holds one diagnosis record as public fields, each also reachable through a matching getter and
 * setter that read or assign it directly with no validation, conversion or copying.
 */
package com.zenrira.bririlia.model;

import java.util.List;

public class DiagnoseInfo extends BaseBean{

    public String id;
    public String doctor;
    public String doctorIdentNo;
    public String hospital;

    public String diagnosticCertNum;
    /**
     * The list is stored and returned as the same reference, so changes a caller makes to it show
     * up in this object; it stays null until set.
     */
    public List<CommonMediaFile> fileDTOS;
    /**
     * A primitive long, so an unset date reads as 0 rather than null.
     */
    public long diagnosticDate;

    public String getDiagnosticCertNum() {
        return diagnosticCertNum;
    }

    public long getDiagnosticDate() {
        return diagnosticDate;
    }

    public String getDoctor() {
        return doctor;
    }

    public String getDoctorIdentNo() {
        return doctorIdentNo;
    }

    public List<CommonMediaFile> getFileDTOS() {
        return fileDTOS;
    }

    public String getHospital() {
        return hospital;
    }

    public String getId() {
        return id;
    }

    public void setDiagnosticCertNum(String diagnosticCertNum) {
        this.diagnosticCertNum = diagnosticCertNum;
    }

    public void setDiagnosticDate(long diagnosticDate) {
        this.diagnosticDate = diagnosticDate;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public void setDoctorIdentNo(String doctorIdentNo) {
        this.doctorIdentNo = doctorIdentNo;
    }

    public void setFileDTOS(List<CommonMediaFile> fileDTOS) {
        this.fileDTOS = fileDTOS;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public void setId(String id) {
        this.id = id;
    }
}
