/*
 * Holds one unit's record as public fields with getter and setter pairs: contact and
 * security-organ text, staffing and equipment counts, and four lists of two nested item types. Two
 * nested place beans, SchoolBean and OilGasBean, each point to an InnerUnitBean through two
 * separate fields, so a place record carries a full unit record inside it. No accessor checks,
 * converts or copies anything: setters store the value or reference given and getters return it.
 * Ints and booleans therefore read 0 or false, and lists and objects read null, until set.
 */
package com.zenrira.bririlia.model;

import java.util.List;

/**
 * 单位大数据实体
 */
public class InnerUnitBean extends BaseBean {

    /**
     * id and placeId are separate keys; nothing in this class links one to the other or to the
     * placeId fields of the nested beans.
     */
    public String id;
    public String placeId;
    public String dutyTelephone;
    /**
     * Dates in this class are plain Strings; no accessor checks or parses a format, so whatever
     * text is set is exactly what is read back.
     */
    public String liabilityStatementSignDate;
    public String residentSecurityOrgan;
    public String securityOrganSettingType;
    public String managementDepartment;
    public String securityOrganJudgeLevel;
    public String levelJudgeDate;
    /**
     * The counts are primitive ints, so a count never set reads 0, the same as a real zero; no
     * range check stops negative values.
     */
    public int fullTimeSecurityCadreNum;
    public int partTimeSecurityCadreNum;
    public int policeSticksEquippedNum;
    public int carEquippedNum;
    public int motorcycleEquippedNum;
    public int employeeOnDutyNum;
    public int employeeLaidOffNum;
    public int employeeHmtNum;
    public int foreignerNum;
    /**
     * Each list stays null until its setter runs, so callers must check before iterating or
     * adding.
     */
    public List<EmergencyDisposalPlanReqsBean> emergencyDisposalPlanReqs;
    public List<InternalInstabilityReqsBean> internalInstabilityReqs;
    /**
     * The lists form two pairs by element type: internalInstabilityDTOS shares its type with
     * internalInstabilityReqs, and emergencyDisposalPlanDTOS with emergencyDisposalPlanReqs. They
     * are separate references, and setting one leaves its partner untouched.
     */
    public List<InternalInstabilityReqsBean> internalInstabilityDTOS;
    public List<EmergencyDisposalPlanReqsBean> emergencyDisposalPlanDTOS;

    /**
     * 学校
     */
    public static class SchoolBean extends BaseBean{

        /**
         * Static nested class, so a SchoolBean can be built without any outer InnerUnitBean; its
         * id and placeId are independent of the outer fields of the same names.
         */
        public String id;
        /**
         * isClose and isNetwork keep the is prefix in the field name. Their accessors are isClose
         * with setClose and isNetwork with setNetwork, so tools that derive JavaBean property
         * names from accessors see close and network rather than the field names.
         */
        public boolean isClose;
        public String placeId;
        public String winvaSchoolopenDate;
        public String sumvaSchoolopenDate;
        public String schoolType;
        /**
         * schoolNature is an int while schoolType is a String; this class holds no mapping between
         * them or to any labels.
         */
        public int schoolNature;
        public int studentNum;
        public int staffNum;
        public boolean isNetwork;
        public boolean microFireStation;
        /**
         * Two separate InnerUnitBean references; each starts null, and setting one does not fill
         * the other.
         */
        public InnerUnitBean internalInsuranceUnitReq;
        public InnerUnitBean internalInsuranceUnitDTO;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Plain read of isClose; the matching setter is named setClose, not setIsClose.
         */
        public boolean isClose() {
            return isClose;
        }

        /**
         * Writes isClose; the parameter is named after the property close, not the field.
         */
        public void setClose(boolean close) {
            isClose = close;
        }

        public String getPlaceId() {
            return placeId;
        }

        public void setPlaceId(String placeId) {
            this.placeId = placeId;
        }

        public String getWinvaSchoolopenDate() {
            return winvaSchoolopenDate;
        }

        public void setWinvaSchoolopenDate(String winvaSchoolopenDate) {
            this.winvaSchoolopenDate = winvaSchoolopenDate;
        }

        public String getSumvaSchoolopenDate() {
            return sumvaSchoolopenDate;
        }

        public void setSumvaSchoolopenDate(String sumvaSchoolopenDate) {
            this.sumvaSchoolopenDate = sumvaSchoolopenDate;
        }

        public String getSchoolType() {
            return schoolType;
        }

        public void setSchoolType(String schoolType) {
            this.schoolType = schoolType;
        }

        public int getSchoolNature() {
            return schoolNature;
        }

        public void setSchoolNature(int schoolNature) {
            this.schoolNature = schoolNature;
        }

        public int getStudentNum() {
            return studentNum;
        }

        public void setStudentNum(int studentNum) {
            this.studentNum = studentNum;
        }

        public int getStaffNum() {
            return staffNum;
        }

        public void setStaffNum(int staffNum) {
            this.staffNum = staffNum;
        }

        /**
         * Plain read of isNetwork; its setter is setNetwork.
         */
        public boolean isNetwork() {
            return isNetwork;
        }

        public void setNetwork(boolean network) {
            isNetwork = network;
        }

        public boolean isMicroFireStation() {
            return microFireStation;
        }

        public void setMicroFireStation(boolean microFireStation) {
            this.microFireStation = microFireStation;
        }

        /**
         * Returns the stored InnerUnitBean itself, or null if it was never set, so a caller that
         * changes the returned object changes this school's unit data.
         */
        public InnerUnitBean getInternalInsuranceUnitReq() {
            return internalInsuranceUnitReq;
        }

        /**
         * Keeps the caller's object, not a copy, so later changes the caller makes to it show up
         * through this school.
         */
        public void setInternalInsuranceUnitReq(InnerUnitBean internalInsuranceUnitReq) {
            this.internalInsuranceUnitReq = internalInsuranceUnitReq;
        }

        /**
         * Reads internalInsuranceUnitDTO, which is independent of internalInsuranceUnitReq even
         * though both hold the same type.
         */
        public InnerUnitBean getInternalInsuranceUnitDTO() {
            return internalInsuranceUnitDTO;
        }

        public void setInternalInsuranceUnitDTO(InnerUnitBean internalInsuranceUnitDTO) {
            this.internalInsuranceUnitDTO = internalInsuranceUnitDTO;
        }

    }

    /**
     * 危化等场所
     */
    public static class OilGasBean extends BaseBean{

        /**
         * Static like SchoolBean and independent of any outer instance; most of its fields are
         * ints holding counts and capacities.
         */
        public String id;
        public String placeId;
        /**
         * videoSurveillanceCoverage, diesel and gasoline are ints with no unit or range set in
         * this class.
         */
        public int videoSurveillanceCoverage;
        public int diesel;
        public int gasoline;
        public int fireExtinguishSand;
        public int trolleyFireExtinguisherNum;
        public int handHeldFireExtinguisherNum;
        public int fireBlanketNum;
        public int bulkGasolineDispenserNum;
        public int dieselFuelDispenserNum;
        public int gasolineFuelDispenserNum;
        public int gasolineFuelGunNum;
        public int dieselFuelGunNum;
        /**
         * realNameSys and faceRecognitionEquip are Strings, not booleans, so any text can be
         * stored; nothing here limits them to a set of values.
         */
        public String realNameSys;
        public String faceRecognitionEquip;
        public int videoMonitorNum;
        /**
         * Held as text like the other dates in this file, with no parsing.
         */
        public String videoSurveillanceRetentDate;
        /**
         * Tank capacities and tank counts are separate ints; no code here multiplies or sums them,
         * so any total is left to the caller.
         */
        public int dieselTankCapacity;
        public int gasolineTankCapacity;
        public int gasolineTankNum;
        public int dieselTankNum;
        public int bulkGasolineRefuelPointNum;
        /**
         * The same pair of unit references as in SchoolBean, with the same null-until-set behavior
         * and no link between the two.
         */
        public InnerUnitBean internalInsuranceUnitReq;
        public InnerUnitBean internalInsuranceUnitDTO;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPlaceId() {
            return placeId;
        }

        public void setPlaceId(String placeId) {
            this.placeId = placeId;
        }

        public int getVideoSurveillanceCoverage() {
            return videoSurveillanceCoverage;
        }

        public void setVideoSurveillanceCoverage(int videoSurveillanceCoverage) {
            this.videoSurveillanceCoverage = videoSurveillanceCoverage;
        }

        public int getDiesel() {
            return diesel;
        }

        public void setDiesel(int diesel) {
            this.diesel = diesel;
        }

        public int getGasoline() {
            return gasoline;
        }

        public void setGasoline(int gasoline) {
            this.gasoline = gasoline;
        }

        public int getFireExtinguishSand() {
            return fireExtinguishSand;
        }

        public void setFireExtinguishSand(int fireExtinguishSand) {
            this.fireExtinguishSand = fireExtinguishSand;
        }

        public int getTrolleyFireExtinguisherNum() {
            return trolleyFireExtinguisherNum;
        }

        public void setTrolleyFireExtinguisherNum(int trolleyFireExtinguisherNum) {
            this.trolleyFireExtinguisherNum = trolleyFireExtinguisherNum;
        }

        public int getHandHeldFireExtinguisherNum() {
            return handHeldFireExtinguisherNum;
        }

        public void setHandHeldFireExtinguisherNum(int handHeldFireExtinguisherNum) {
            this.handHeldFireExtinguisherNum = handHeldFireExtinguisherNum;
        }

        public int getFireBlanketNum() {
            return fireBlanketNum;
        }

        public void setFireBlanketNum(int fireBlanketNum) {
            this.fireBlanketNum = fireBlanketNum;
        }

        public int getBulkGasolineDispenserNum() {
            return bulkGasolineDispenserNum;
        }

        public void setBulkGasolineDispenserNum(int bulkGasolineDispenserNum) {
            this.bulkGasolineDispenserNum = bulkGasolineDispenserNum;
        }

        public int getDieselFuelDispenserNum() {
            return dieselFuelDispenserNum;
        }

        public void setDieselFuelDispenserNum(int dieselFuelDispenserNum) {
            this.dieselFuelDispenserNum = dieselFuelDispenserNum;
        }

        public int getGasolineFuelDispenserNum() {
            return gasolineFuelDispenserNum;
        }

        public void setGasolineFuelDispenserNum(int gasolineFuelDispenserNum) {
            this.gasolineFuelDispenserNum = gasolineFuelDispenserNum;
        }

        public int getGasolineFuelGunNum() {
            return gasolineFuelGunNum;
        }

        public void setGasolineFuelGunNum(int gasolineFuelGunNum) {
            this.gasolineFuelGunNum = gasolineFuelGunNum;
        }

        public int getDieselFuelGunNum() {
            return dieselFuelGunNum;
        }

        public void setDieselFuelGunNum(int dieselFuelGunNum) {
            this.dieselFuelGunNum = dieselFuelGunNum;
        }

        public String getRealNameSys() {
            return realNameSys;
        }

        public void setRealNameSys(String realNameSys) {
            this.realNameSys = realNameSys;
        }

        public String getFaceRecognitionEquip() {
            return faceRecognitionEquip;
        }

        public void setFaceRecognitionEquip(String faceRecognitionEquip) {
            this.faceRecognitionEquip = faceRecognitionEquip;
        }

        public int getVideoMonitorNum() {
            return videoMonitorNum;
        }

        public void setVideoMonitorNum(int videoMonitorNum) {
            this.videoMonitorNum = videoMonitorNum;
        }

        public String getVideoSurveillanceRetentDate() {
            return videoSurveillanceRetentDate;
        }

        public void setVideoSurveillanceRetentDate(String videoSurveillanceRetentDate) {
            this.videoSurveillanceRetentDate = videoSurveillanceRetentDate;
        }

        public int getDieselTankCapacity() {
            return dieselTankCapacity;
        }

        public void setDieselTankCapacity(int dieselTankCapacity) {
            this.dieselTankCapacity = dieselTankCapacity;
        }

        public int getGasolineTankCapacity() {
            return gasolineTankCapacity;
        }

        public void setGasolineTankCapacity(int gasolineTankCapacity) {
            this.gasolineTankCapacity = gasolineTankCapacity;
        }

        public int getGasolineTankNum() {
            return gasolineTankNum;
        }

        public void setGasolineTankNum(int gasolineTankNum) {
            this.gasolineTankNum = gasolineTankNum;
        }

        public int getDieselTankNum() {
            return dieselTankNum;
        }

        public void setDieselTankNum(int dieselTankNum) {
            this.dieselTankNum = dieselTankNum;
        }

        public int getBulkGasolineRefuelPointNum() {
            return bulkGasolineRefuelPointNum;
        }

        public void setBulkGasolineRefuelPointNum(int bulkGasolineRefuelPointNum) {
            this.bulkGasolineRefuelPointNum = bulkGasolineRefuelPointNum;
        }

        /**
         * Returns the stored unit object itself, or null, so edits to it change this place's data.
         */
        public InnerUnitBean getInternalInsuranceUnitReq() {
            return internalInsuranceUnitReq;
        }

        public void setInternalInsuranceUnitReq(InnerUnitBean internalInsuranceUnitReq) {
            this.internalInsuranceUnitReq = internalInsuranceUnitReq;
        }

        /**
         * Reads the DTO-named unit reference, which setInternalInsuranceUnitReq does not touch.
         */
        public InnerUnitBean getInternalInsuranceUnitDTO() {
            return internalInsuranceUnitDTO;
        }

        public void setInternalInsuranceUnitDTO(InnerUnitBean internalInsuranceUnitDTO) {
            this.internalInsuranceUnitDTO = internalInsuranceUnitDTO;
        }

    }

    /**
     * Item type held in emergencyDisposalPlanReqs and emergencyDisposalPlanDTOS. Each item carries
     * its own placeId and insuranceUnitId, which nothing here checks against the owning
     * InnerUnitBean's id or placeId.
     */
    public static class EmergencyDisposalPlanReqsBean extends BaseBean{

        public String id;
        /**
         * localBeanId is kept apart from id; no code in this class sets one from the other.
         */
        public String localBeanId;
        public String placeId;
        public String insuranceUnitId;
        public String planNo;
        public String approvedDate;
        public String approvedUnitName;
        public String planType;
        /**
         * personnelNum is a long, unlike the int counts elsewhere in this file, and reads 0 when
         * unset.
         */
        public long personnelNum;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLocalBeanId() {
            return localBeanId;
        }

        public void setLocalBeanId(String localBeanId) {
            this.localBeanId = localBeanId;
        }

        public String getPlaceId() {
            return placeId;
        }

        public void setPlaceId(String placeId) {
            this.placeId = placeId;
        }

        public String getInsuranceUnitId() {
            return insuranceUnitId;
        }

        public void setInsuranceUnitId(String insuranceUnitId) {
            this.insuranceUnitId = insuranceUnitId;
        }

        public String getPlanNo() {
            return planNo;
        }

        public void setPlanNo(String planNo) {
            this.planNo = planNo;
        }

        public String getApprovedDate() {
            return approvedDate;
        }

        public void setApprovedDate(String approvedDate) {
            this.approvedDate = approvedDate;
        }

        public String getApprovedUnitName() {
            return approvedUnitName;
        }

        public void setApprovedUnitName(String approvedUnitName) {
            this.approvedUnitName = approvedUnitName;
        }

        public String getPlanType() {
            return planType;
        }

        public void setPlanType(String planType) {
            this.planType = planType;
        }

        public long getPersonnelNum() {
            return personnelNum;
        }

        /**
         * Accepts any long, negative values included, without a check.
         */
        public void setPersonnelNum(long personnelNum) {
            this.personnelNum = personnelNum;
        }

    }

    /**
     * Item type held in internalInstabilityReqs and internalInstabilityDTOS; like the plan item,
     * it has its own id, localBeanId, placeId and insuranceUnitId with no cross-check.
     */
    public static class InternalInstabilityReqsBean extends BaseBean {

        public String id;
        public String localBeanId;
        public String placeId;
        public String insuranceUnitId;
        /**
         * startDate and endDate are independent Strings; nothing here checks that either is set or
         * that the end comes after the start.
         */
        public String startDate;
        public String mainReason;
        public String endDate;
        public String participantCategory;
        /**
         * form is a plain String with no fixed set of values in this class.
         */
        public String form;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLocalBeanId() {
            return localBeanId;
        }

        public void setLocalBeanId(String localBeanId) {
            this.localBeanId = localBeanId;
        }

        public String getPlaceId() {
            return placeId;
        }

        public void setPlaceId(String placeId) {
            this.placeId = placeId;
        }

        public String getInsuranceUnitId() {
            return insuranceUnitId;
        }

        public void setInsuranceUnitId(String insuranceUnitId) {
            this.insuranceUnitId = insuranceUnitId;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getMainReason() {
            return mainReason;
        }

        public void setMainReason(String mainReason) {
            this.mainReason = mainReason;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getParticipantCategory() {
            return participantCategory;
        }

        public void setParticipantCategory(String participantCategory) {
            this.participantCategory = participantCategory;
        }

        public String getForm() {
            return form;
        }

        public void setForm(String form) {
            this.form = form;
        }

    }


    /**
     * The outer unit record's accessors start here; each is a plain read or write of the field of
     * the same name.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getDutyTelephone() {
        return dutyTelephone;
    }

    public void setDutyTelephone(String dutyTelephone) {
        this.dutyTelephone = dutyTelephone;
    }

    public String getLiabilityStatementSignDate() {
        return liabilityStatementSignDate;
    }

    public void setLiabilityStatementSignDate(String liabilityStatementSignDate) {
        this.liabilityStatementSignDate = liabilityStatementSignDate;
    }

    public String getResidentSecurityOrgan() {
        return residentSecurityOrgan;
    }

    public void setResidentSecurityOrgan(String residentSecurityOrgan) {
        this.residentSecurityOrgan = residentSecurityOrgan;
    }

    public String getSecurityOrganSettingType() {
        return securityOrganSettingType;
    }

    public void setSecurityOrganSettingType(String securityOrganSettingType) {
        this.securityOrganSettingType = securityOrganSettingType;
    }

    public String getManagementDepartment() {
        return managementDepartment;
    }

    public void setManagementDepartment(String managementDepartment) {
        this.managementDepartment = managementDepartment;
    }

    public String getSecurityOrganJudgeLevel() {
        return securityOrganJudgeLevel;
    }

    public void setSecurityOrganJudgeLevel(String securityOrganJudgeLevel) {
        this.securityOrganJudgeLevel = securityOrganJudgeLevel;
    }

    public String getLevelJudgeDate() {
        return levelJudgeDate;
    }

    public void setLevelJudgeDate(String levelJudgeDate) {
        this.levelJudgeDate = levelJudgeDate;
    }

    public int getFullTimeSecurityCadreNum() {
        return fullTimeSecurityCadreNum;
    }

    public void setFullTimeSecurityCadreNum(int fullTimeSecurityCadreNum) {
        this.fullTimeSecurityCadreNum = fullTimeSecurityCadreNum;
    }

    public int getPartTimeSecurityCadreNum() {
        return partTimeSecurityCadreNum;
    }

    public void setPartTimeSecurityCadreNum(int partTimeSecurityCadreNum) {
        this.partTimeSecurityCadreNum = partTimeSecurityCadreNum;
    }

    public int getPoliceSticksEquippedNum() {
        return policeSticksEquippedNum;
    }

    public void setPoliceSticksEquippedNum(int policeSticksEquippedNum) {
        this.policeSticksEquippedNum = policeSticksEquippedNum;
    }

    public int getCarEquippedNum() {
        return carEquippedNum;
    }

    public void setCarEquippedNum(int carEquippedNum) {
        this.carEquippedNum = carEquippedNum;
    }

    public int getMotorcycleEquippedNum() {
        return motorcycleEquippedNum;
    }

    public void setMotorcycleEquippedNum(int motorcycleEquippedNum) {
        this.motorcycleEquippedNum = motorcycleEquippedNum;
    }

    public int getEmployeeOnDutyNum() {
        return employeeOnDutyNum;
    }

    public void setEmployeeOnDutyNum(int employeeOnDutyNum) {
        this.employeeOnDutyNum = employeeOnDutyNum;
    }

    public int getEmployeeLaidOffNum() {
        return employeeLaidOffNum;
    }

    public void setEmployeeLaidOffNum(int employeeLaidOffNum) {
        this.employeeLaidOffNum = employeeLaidOffNum;
    }

    public int getEmployeeHmtNum() {
        return employeeHmtNum;
    }

    public void setEmployeeHmtNum(int employeeHmtNum) {
        this.employeeHmtNum = employeeHmtNum;
    }

    public int getForeignerNum() {
        return foreignerNum;
    }

    public void setForeignerNum(int foreignerNum) {
        this.foreignerNum = foreignerNum;
    }

    /**
     * Returns the list itself, not a copy, so adding to it changes this bean; it is null until
     * setEmergencyDisposalPlanReqs runs.
     */
    public List<EmergencyDisposalPlanReqsBean> getEmergencyDisposalPlanReqs() {
        return emergencyDisposalPlanReqs;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setEmergencyDisposalPlanReqs(List<EmergencyDisposalPlanReqsBean> emergencyDisposalPlanReqs) {
        this.emergencyDisposalPlanReqs = emergencyDisposalPlanReqs;
    }

    public List<InternalInstabilityReqsBean> getInternalInstabilityReqs() {
        return internalInstabilityReqs;
    }

    public void setInternalInstabilityReqs(List<InternalInstabilityReqsBean> internalInstabilityReqs) {
        this.internalInstabilityReqs = internalInstabilityReqs;
    }

    /**
     * Reads a different field from getInternalInstabilityReqs even though both hold
     * InternalInstabilityReqsBean items.
     */
    public List<InternalInstabilityReqsBean> getInternalInstabilityDTOS() {
        return internalInstabilityDTOS;
    }

    public void setInternalInstabilityDTOS(List<InternalInstabilityReqsBean> internalInstabilityDTOS) {
        this.internalInstabilityDTOS = internalInstabilityDTOS;
    }

    /**
     * Like the other list accessors, it neither creates a list when the field is null nor copies
     * one on set.
     */
    public List<EmergencyDisposalPlanReqsBean> getEmergencyDisposalPlanDTOS() {
        return emergencyDisposalPlanDTOS;
    }

    public void setEmergencyDisposalPlanDTOS(List<EmergencyDisposalPlanReqsBean> emergencyDisposalPlanDTOS) {
        this.emergencyDisposalPlanDTOS = emergencyDisposalPlanDTOS;
    }
}
