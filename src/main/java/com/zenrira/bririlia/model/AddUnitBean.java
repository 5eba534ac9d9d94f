/*
 * Holds the data for adding a unit as a flat set of public fields, with getters and setters that
 * only read or write those fields. Nothing here checks, converts or copies a value, so callers can
 * set a field directly or through its setter and both reach the same storage. Codes, names,
 * phones, ID numbers, addresses and dates are plain strings, and area and coordinates are doubles.
 * Yes/no flags are booleans, and attached files and duty units are lists. A nested SaveDataBean
 * carries an id of its own.
 */
package com.zenrira.bririlia.model;

import java.util.List;

/**
 * 添加单位bean
 */
public class AddUnitBean extends BaseBean{

    /**
     * Record id; stays null until set, and is separate from the id held by the nested
     * SaveDataBean.
     */
    public String id;
    public String unifiedCreditCode;
    public String name;
    /**
     * The two industry levels are independent strings; nothing here checks that the third level
     * belongs to the second.
     */
    public String policeSecondaryIndustry;
    public String policeThirdIndustry;
    public String responsibleName;
    public String juridicalPersonName;
    /**
     * Area and coordinates are primitives, so an unset value reads as 0.0 rather than null, and a
     * caller cannot tell an unset value from a real zero.
     */
    public double operatingArea;
    public double latitude;
    public double longitude;
    public String supUnitCode;
    /**
     * The general address, the office parts (officeCity, officeStreet, officeAddress), the
     * register parts (registerCity, registerStreet, registerAddress) and actualOfficeAddress are
     * all separate fields; none is derived from another.
     */
    public String address;
    public String supCompetentUnit;
    public String certificateType;
    public String enterpriseNature;
    /**
     * Registered capital is kept as text, so no number parsing or range check happens here.
     */
    public String registerCapital;
    public String unitType;
    public String remark;
    public String tel;
    public String majorAttributes;
    /**
     * Primitive flags such as this one, hasCollectiveAccount and businessLicenseIsLongTerm read
     * false when never set.
     */
    public boolean hasDorm;
    public String keyUnitLevel;
    /**
     * A single string, unlike fileDTOS, which is a list; this class neither splits nor joins it.
     */
    public String picIds;
    public String unitHierarchy;
    /**
     * Flag fields that already start with is keep that prefix in their accessors, as in
     * isIsKeyUnit and setIsKeyUnit, so under JavaBeans naming they expose properties such as
     * isKeyUnit.
     */
    public boolean isKeyUnit;
    public boolean isRiskRelated;
    public boolean isForeignRelated;
    public boolean isCaseRecord;
    public boolean isAlone;
    /**
     * These display names sit beside their code fields majorAttributes and enterpriseNature, and
     * nothing here keeps a code and its name in step.
     */
    public String majorAttributesName;
    public String enterpriseNatureName;
    public String officeCity;
    public String officeStreet;
    public String fireSupervisionUnit;
    public String fireProtectionLevel;
    public String juridicalPersonIdentNo;
    public String juridicalPersonIdentName;
    /**
     * Nationality code and nationality name are stored separately, so setting one leaves the other
     * unchanged.
     */
    public String juridicalPersonNationality;
    public String juridicalPersonNationalityName;
    public String juridicalPersonPhone;
    public String officeAddress;
    /**
     * This date and the other date fields below are plain strings; this class enforces no format
     * and no order between them.
     */
    public String establishDate;
    public String closeDate;
    public String storageRegistration;
    public String registerAddress;
    public String actualOfficeAddress;
    public String registerCity;
    public String registerStreet;
    public String businessLicenseValidateDate;
    /**
     * Stored independently of businessLicenseValidateDate; nothing here clears or checks the date
     * when this flag is true.
     */
    public boolean businessLicenseIsLongTerm;
    public String openDate;
    /**
     * Nested object reference that stays null until set; the getter returns the same instance, so
     * changes made through it show in this bean.
     */
    public ThreeAttributeDTO threeAttributeReq;
    public String financeChiefName;
    public String financeChiefPhone;
    public String securityChiefDuty;
    public String securityChiefName;
    public String securityChiefPhone;
    public String securityChiefIdentNo;
    public boolean hasCollectiveAccount;
    public String aloneCode;
    public String supCompetentDutymanPhone;
    public String supCompetentDutymanIdentNo;
    /**
     * Both lists are stored by reference: the setters keep the list passed in and the getters
     * return that list, so later changes by either side are shared, and null stays null.
     */
    public List<CommonMediaFile> fileDTOS;
    public List<DutyUnitBean> placeDutyUnitReqs;

    public boolean isBusinessLicenseIsLongTerm() {
        return businessLicenseIsLongTerm;
    }

    public void setBusinessLicenseIsLongTerm(boolean businessLicenseIsLongTerm) {
        this.businessLicenseIsLongTerm = businessLicenseIsLongTerm;
    }

    /**
     * Returns the stored list itself, not a copy, so adding a duty unit to the result changes this
     * bean.
     */
    public List<DutyUnitBean> getPlaceDutyUnitReqs() {
        return placeDutyUnitReqs;
    }

    public void setPlaceDutyUnitReqs(List<DutyUnitBean> placeDutyUnitReqs) {
        this.placeDutyUnitReqs = placeDutyUnitReqs;
    }

    public String getSecurityChiefDuty() {
        return securityChiefDuty;
    }

    public void setSecurityChiefDuty(String securityChiefDuty) {
        this.securityChiefDuty = securityChiefDuty;
    }

    public String getSecurityChiefName() {
        return securityChiefName;
    }

    public void setSecurityChiefName(String securityChiefName) {
        this.securityChiefName = securityChiefName;
    }

    public String getSecurityChiefPhone() {
        return securityChiefPhone;
    }

    public void setSecurityChiefPhone(String securityChiefPhone) {
        this.securityChiefPhone = securityChiefPhone;
    }

    public String getSecurityChiefIdentNo() {
        return securityChiefIdentNo;
    }

    public void setSecurityChiefIdentNo(String securityChiefIdentNo) {
        this.securityChiefIdentNo = securityChiefIdentNo;
    }

    public boolean isHasCollectiveAccount() {
        return hasCollectiveAccount;
    }

    public void setHasCollectiveAccount(boolean hasCollectiveAccount) {
        this.hasCollectiveAccount = hasCollectiveAccount;
    }

    public String getAloneCode() {
        return aloneCode;
    }

    public void setAloneCode(String aloneCode) {
        this.aloneCode = aloneCode;
    }

    public String getSupCompetentDutymanPhone() {
        return supCompetentDutymanPhone;
    }

    public void setSupCompetentDutymanPhone(String supCompetentDutymanPhone) {
        this.supCompetentDutymanPhone = supCompetentDutymanPhone;
    }

    public String getSupCompetentDutymanIdentNo() {
        return supCompetentDutymanIdentNo;
    }

    public void setSupCompetentDutymanIdentNo(String supCompetentDutymanIdentNo) {
        this.supCompetentDutymanIdentNo = supCompetentDutymanIdentNo;
    }

    public List<CommonMediaFile> getFileDTOS() {
        return fileDTOS;
    }

    public void setFileDTOS(List<CommonMediaFile> fileDTOS) {
        this.fileDTOS = fileDTOS;
    }

    public ThreeAttributeDTO getThreeAttributeReq() {
        return threeAttributeReq;
    }

    public void setThreeAttributeReq(ThreeAttributeDTO threeAttributeReq) {
        this.threeAttributeReq = threeAttributeReq;
    }

    public String getFinanceChiefName() {
        return financeChiefName;
    }

    public void setFinanceChiefName(String financeChiefName) {
        this.financeChiefName = financeChiefName;
    }

    public String getFinanceChiefPhone() {
        return financeChiefPhone;
    }

    public void setFinanceChiefPhone(String financeChiefPhone) {
        this.financeChiefPhone = financeChiefPhone;
    }

    public String getOpenDate() {
        return openDate;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public String getBusinessLicenseValidateDate() {
        return businessLicenseValidateDate;
    }

    public void setBusinessLicenseValidateDate(String businessLicenseValidateDate) {
        this.businessLicenseValidateDate = businessLicenseValidateDate;
    }

    public String getRegisterCity() {
        return registerCity;
    }

    public void setRegisterCity(String registerCity) {
        this.registerCity = registerCity;
    }

    public String getRegisterStreet() {
        return registerStreet;
    }

    public void setRegisterStreet(String registerStreet) {
        this.registerStreet = registerStreet;
    }

    public String getActualOfficeAddress() {
        return actualOfficeAddress;
    }

    public void setActualOfficeAddress(String actualOfficeAddress) {
        this.actualOfficeAddress = actualOfficeAddress;
    }

    public String getRegisterAddress() {
        return registerAddress;
    }

    public void setRegisterAddress(String registerAddress) {
        this.registerAddress = registerAddress;
    }

    public String getStorageRegistration() {
        return storageRegistration;
    }

    public void setStorageRegistration(String storageRegistration) {
        this.storageRegistration = storageRegistration;
    }

    public String getEstablishDate() {
        return establishDate;
    }

    public void setEstablishDate(String establishDate) {
        this.establishDate = establishDate;
    }

    public String getCloseDate() {
        return closeDate;
    }

    public void setCloseDate(String closeDate) {
        this.closeDate = closeDate;
    }

    public String getOfficeAddress() {
        return officeAddress;
    }

    public void setOfficeAddress(String officeAddress) {
        this.officeAddress = officeAddress;
    }

    public String getFireProtectionLevel() {
        return fireProtectionLevel;
    }

    public void setFireProtectionLevel(String fireProtectionLevel) {
        this.fireProtectionLevel = fireProtectionLevel;
    }

    public String getFireSupervisionUnit() {
        return fireSupervisionUnit;
    }

    public void setFireSupervisionUnit(String fireSupervisionUnit) {
        this.fireSupervisionUnit = fireSupervisionUnit;
    }

    public String getJuridicalPersonIdentNo() {
        return juridicalPersonIdentNo;
    }

    public void setJuridicalPersonIdentNo(String juridicalPersonIdentNo) {
        this.juridicalPersonIdentNo = juridicalPersonIdentNo;
    }

    public String getJuridicalPersonIdentName() {
        return juridicalPersonIdentName;
    }

    public void setJuridicalPersonIdentName(String juridicalPersonIdentName) {
        this.juridicalPersonIdentName = juridicalPersonIdentName;
    }

    public String getJuridicalPersonNationality() {
        return juridicalPersonNationality;
    }

    public void setJuridicalPersonNationality(String juridicalPersonNationality) {
        this.juridicalPersonNationality = juridicalPersonNationality;
    }

    public String getJuridicalPersonNationalityName() {
        return juridicalPersonNationalityName;
    }

    public void setJuridicalPersonNationalityName(String juridicalPersonNationalityName) {
        this.juridicalPersonNationalityName = juridicalPersonNationalityName;
    }

    public String getJuridicalPersonPhone() {
        return juridicalPersonPhone;
    }

    public void setJuridicalPersonPhone(String juridicalPersonPhone) {
        this.juridicalPersonPhone = juridicalPersonPhone;
    }

    public String getOfficeCity() {
        return officeCity;
    }

    public void setOfficeCity(String officeCity) {
        this.officeCity = officeCity;
    }

    public String getOfficeStreet() {
        return officeStreet;
    }

    public void setOfficeStreet(String officeStreet) {
        this.officeStreet = officeStreet;
    }

    public String getMajorAttributesName() {
        return majorAttributesName;
    }

    public void setMajorAttributesName(String majorAttributesName) {
        this.majorAttributesName = majorAttributesName;
    }

    public String getEnterpriseNatureName() {
        return enterpriseNatureName;
    }

    public void setEnterpriseNatureName(String enterpriseNatureName) {
        this.enterpriseNatureName = enterpriseNatureName;
    }

    /**
     * Reads the isAlone field, but this pair drops the is prefix (isAlone and setAlone), so under
     * JavaBeans naming its property is alone while the field is isAlone.
     */
    public boolean isAlone() {
        return isAlone;
    }

    public void setAlone(boolean alone) {
        isAlone = alone;
    }

    /**
     * Follows the isIsX and setIsX pattern used for every flag field that already starts with is,
     * except isAlone.
     */
    public boolean isIsCaseRecord() {
        return isCaseRecord;
    }

    public void setIsCaseRecord(boolean isCaseRecord) {
        this.isCaseRecord = isCaseRecord;
    }

    public boolean isIsForeignRelated() {
        return isForeignRelated;
    }

    public void setIsForeignRelated(boolean isForeignRelated) {
        this.isForeignRelated = isForeignRelated;
    }

    public boolean isIsKeyUnit() {
        return isKeyUnit;
    }

    public void setIsKeyUnit(boolean isKeyUnit) {
        this.isKeyUnit = isKeyUnit;
    }

    /**
     * The setter comes before its getter here, unlike the other pairs; accessors are found by
     * name, so order has no effect.
     */
    public void setIsRiskRelated(boolean isRiskRelated) {
        this.isRiskRelated = isRiskRelated;
    }

    public boolean isIsRiskRelated() {
        return isRiskRelated;
    }

    public String getUnitHierarchy() {
        return unitHierarchy;
    }

    public void setUnitHierarchy(String unitHierarchy) {
        this.unitHierarchy = unitHierarchy;
    }

    public String getPicIds() {
        return picIds;
    }

    public void setPicIds(String picIds) {
        this.picIds = picIds;
    }

    public boolean isHasDorm() {
        return hasDorm;
    }

    public void setHasDorm(boolean hasDorm) {
        this.hasDorm = hasDorm;
    }

    public String getKeyUnitLevel() {
        return keyUnitLevel;
    }

    public void setKeyUnitLevel(String keyUnitLevel) {
        this.keyUnitLevel = keyUnitLevel;
    }

    public String getMajorAttributes() {
        return majorAttributes;
    }

    public void setMajorAttributes(String majorAttributes) {
        this.majorAttributes = majorAttributes;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public String getRegisterCapital() {
        return registerCapital;
    }

    public void setRegisterCapital(String registerCapital) {
        this.registerCapital = registerCapital;
    }

    public String getEnterpriseNature() {
        return enterpriseNature;
    }

    public void setEnterpriseNature(String enterpriseNature) {
        this.enterpriseNature = enterpriseNature;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public String getSupCompetentUnit() {
        return supCompetentUnit;
    }

    public void setSupCompetentUnit(String supCompetentUnit) {
        this.supCompetentUnit = supCompetentUnit;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSupUnitCode() {
        return supUnitCode;
    }

    public void setSupUnitCode(String supUnitCode) {
        this.supUnitCode = supUnitCode;
    }

    /**
     * Latitude and longitude are separate doubles with no range check, so values outside -90..90
     * or -180..180 are stored as given.
     */
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getOperatingArea() {
        return operatingArea;
    }

    /**
     * Stores the area as given, including zero or negative values.
     */
    public void setOperatingArea(double operatingArea) {
        this.operatingArea = operatingArea;
    }

    public String getJuridicalPersonName() {
        return juridicalPersonName;
    }

    public void setJuridicalPersonName(String juridicalPersonName) {
        this.juridicalPersonName = juridicalPersonName;
    }

    public String getResponsibleName() {
        return responsibleName;
    }

    public void setResponsibleName(String responsibleName) {
        this.responsibleName = responsibleName;
    }

    public String getPoliceThirdIndustry() {
        return policeThirdIndustry;
    }

    public void setPoliceThirdIndustry(String policeThirdIndustry) {
        this.policeThirdIndustry = policeThirdIndustry;
    }

    public String getPoliceSecondaryIndustry() {
        return policeSecondaryIndustry;
    }

    public void setPoliceSecondaryIndustry(String policeSecondaryIndustry) {
        this.policeSecondaryIndustry = policeSecondaryIndustry;
    }

    /**
     * Unit name; as with every String setter here, passing null simply sets the field to null.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stored as given; this class does no length or format check on the code.
     */
    public String getUnifiedCreditCode() {
        return unifiedCreditCode;
    }

    public void setUnifiedCreditCode(String unifiedCreditCode) {
        this.unifiedCreditCode = unifiedCreditCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Static nested, so it can be created without an outer AddUnitBean; it holds only an id and
     * shares no state with the enclosing bean.
     */
    public static class SaveDataBean extends BaseBean{

        public String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
