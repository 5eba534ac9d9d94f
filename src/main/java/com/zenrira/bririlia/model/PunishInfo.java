/*
 * Holds an id, a record order id, a punishment id, a boolean filing flag and a list of
 * CommonMediaFile attachments, as public fields with bean accessors.
 */
package com.zenrira.bririlia.model;

import java.util.List;

public class PunishInfo extends BaseBean {

    public String id;
    public String recOrderId;
    public String punishmentId;
    /**
     * Primitive, so it reads false until set; its getter uses the is prefix.
     */
    public boolean filingStatus;
    public List<CommonMediaFile> fileDTOS;

    /**
     * Returns the stored list itself, null if never set; no empty list is substituted here.
     */
    public List<CommonMediaFile> getFileDTOS() {
        return fileDTOS;
    }

    public String getId() {
        return id;
    }

    public String getPunishmentId() {
        return punishmentId;
    }

    public String getRecOrderId() {
        return recOrderId;
    }

    public boolean isFilingStatus() {
        return filingStatus;
    }

    public void setFileDTOS(List<CommonMediaFile> fileDTOS) {
        this.fileDTOS = fileDTOS;
    }

    public void setFilingStatus(boolean filingStatus) {
        this.filingStatus = filingStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPunishmentId(String punishmentId) {
        this.punishmentId = punishmentId;
    }

    public void setRecOrderId(String recOrderId) {
        this.recOrderId = recOrderId;
    }
}
