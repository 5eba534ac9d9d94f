/*
 * Holds the detailed record of one unit or premises as a mutable data bean. Every field is public
 * and also has a plain getter and setter, so callers can read or write either way with the same
 * effect. Most values are Strings, including dates and addresses. Counts are int, the area is a
 * double and the yes/no flags are boolean, so these read 0, 0.0 or false when never set. Several
 * fields come in pairs such as societyThirdIndustry and societyThirdIndustryName. Only one
 * accessor changes its value: getSocietyThirdIndustryName turns a null or empty name into an empty
 * string, while every other getter and setter passes the field through unchanged.
 */
package com.zenrira.bririlia.model;

import android.text.TextUtils;

import java.util.List;

/**
 * 单位场所详细信息
 */
public class SubIndustryInfo extends BaseBean {
    /**
     * Because this field is public, code that assigns id directly skips setId, but both routes end
     * in the same field since no accessor adds logic.
     */
    public String id;
    public String aloneCode;
    public String supUnitCode;
    public String name;
    /**
     * The attachment list is held by reference. getFileDTOS and setFileDTOS pass the same List
     * object through without copying, so a change made through one holder is seen by all. It stays
     * null until something assigns it.
     */
    public List<CommonMediaFile> fileDTOS; //附件列表
    /**
     * This field is kept beside the String field registerCapital, but the two are independent:
     * writing one never changes the other, and this int reads 0 when never set.
     */
    @Deprecated
    public int registeredCapital;
    /**
     * Stored as a String, so it can hold text an int cannot, such as "12.5". It is null rather
     * than 0 when absent.
     */
    public String registerCapital;
    public String fireProtectionLevel;
    public String societyThirdIndustry;
    /**
     * This is display text paired with societyThirdIndustry. Its getter is the only one here that
     * normalizes, so reading through getSocietyThirdIndustryName never yields null, while reading
     * this public field directly can.
     */
    public String societyThirdIndustryName;
    public String juridicalPersonIdentNo;
    /**
     * Nothing here keeps this flag consistent with businessLicenseValidateDate. A record may be
     * marked long-term and still carry a validity date, so readers must decide which one wins.
     */
    public boolean businessLicenseIsLongTerm;
    public String certificateType;
    public String supCompetentDutymanPhone;
    public String keyUnitLevel;
    public String securityChiefPhone;
    /**
     * The nested object is held by reference and is null until set. setThreeAttributeDTO replaces
     * the whole object rather than merging into it.
     */
    public ThreeAttributeDTO threeAttributeDTO;
    public String address;
    public String juridicalPersonPhone;
    public boolean isForeignRelated;
    public String mainBusinessScope;
    public String unitType;
    public String registerStreet;
    public String unitHierarchy;
    /**
     * Because this is a double, a fractional area such as 120.5 keeps its fraction. It defaults to
     * 0.0 when never set.
     */
    public double operatingArea;
    public String administrativeSubordinate;
    public String enterpriseNature;
    public boolean isCaseRecord;
    public String securityChiefDuty;
    public String policeSecondaryIndustry;
    public String policeSecondaryIndustryName;
    public String financeChiefName;
    public String actualOfficeAddress;
    public String majorAttributes;
    public String majorAttributesName;
    public String storageRegistration;
    public String supCompetentUnit;
    public String juridicalPersonNationality;
    public String juridicalPersonNationalityName;
    public String juridicalPersonIdentName;
    public String officeStreet;
    /**
     * The flag and keyUnitLevel are stored separately, so setting isKeyUnit to false does not
     * clear keyUnitLevel.
     */
    public boolean isKeyUnit;
    public String tel;
    public String remark;
    public String sidelineBusinessScope;
    public String fireSupervisionUnit;
    public String financeChiefPhone;
    public String policeThirdIndustry;
    public String policeThirdIndustryName;
    public String securityChiefName;
    public String supCompetentDutymanIdentNo;
    public String industryLegislationUrl;
    public String securityChiefIdentNo;
    public String ownershipType;
    /**
     * Dates in this class are Strings stored as received; nothing here parses, validates or
     * compares them.
     */
    public String establishDate;
    /**
     * openningDate and the next field, openDate, are stored and accessed separately. Neither is
     * derived from the other, so callers must pick the one they need.
     */
    public String openningDate;
    public String openDate; //实际开业日期
    public String unifiedCreditCode;
    public String officeAddress;
    public String registerAddress;
    public String closeDate;
    /**
     * This single String is separate from the fileDTOS list, and nothing here links or syncs the
     * two.
     */
    public String picIds;
    /**
     * Primitive counts like this one read 0 both when the value was never sent and when it is
     * truly zero, so 0 alone cannot tell the two cases apart.
     */
    public int employeeNum;
    public boolean hasDorm;
    public boolean isRiskRelated;
    public boolean hasCollectiveAccount;
    public int protectionPersonNum;
    public String enterpriseNatureName;
    public int responsiblePersonNum;
    public int placeDutyUnitNum;
    /**
     * isAlone and aloneCode are separate fields, and the flag does not depend on whether aloneCode
     * is set.
     */
    public boolean isAlone;
    public String societySecondaryIndustry;
    public String societySecondaryIndustryName;
    public String registerCity;
    public String responsibleName;
    public String responsiblePhone;
    public String businessLicenseNum;
    public String businessLicenseValidateDate; // 营业执照有效期
    public String officeCity;

    public String getActualOfficeAddress() {
        return actualOfficeAddress;
    }

    public String getAddress() {
        return address;
    }

    public String getAdministrativeSubordinate() {
        return administrativeSubordinate;
    }

    public String getAloneCode() {
        return aloneCode;
    }

    public String getBusinessLicenseNum() {
        return businessLicenseNum;
    }

    public String getBusinessLicenseValidateDate() {
        return businessLicenseValidateDate;
    }

    /**
     * This boolean getter drops the is prefix of its field isCaseRecord. getForeignRelated,
     * getKeyUnit and getRiskRelated follow the same pattern, so search for both spellings when
     * renaming.
     */
    public boolean getCaseRecord() {
        return isCaseRecord;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public String getCloseDate() {
        return closeDate;
    }

    public int getEmployeeNum() {
        return employeeNum;
    }

    public String getEnterpriseNature() {
        return enterpriseNature;
    }

    public String getEnterpriseNatureName() {
        return enterpriseNatureName;
    }

    public String getEstablishDate() {
        return establishDate;
    }

    /**
     * Returns the stored List itself, not a copy, or null if none was set.
     */
    public List<CommonMediaFile> getFileDTOS() {
        return fileDTOS;
    }

    public String getFinanceChiefName() {
        return financeChiefName;
    }

    public String getFinanceChiefPhone() {
        return financeChiefPhone;
    }

    public String getFireProtectionLevel() {
        return fireProtectionLevel;
    }

    public String getFireSupervisionUnit() {
        return fireSupervisionUnit;
    }

    public boolean getForeignRelated() {
        return isForeignRelated;
    }

    public String getId() {
        return id;
    }

    public String getIndustryLegislationUrl() {
        return industryLegislationUrl;
    }

    public String getJuridicalPersonIdentName() {
        return juridicalPersonIdentName;
    }

    public String getJuridicalPersonIdentNo() {
        return juridicalPersonIdentNo;
    }

    public String getJuridicalPersonNationality() {
        return juridicalPersonNationality;
    }

    public String getJuridicalPersonNationalityName() {
        return juridicalPersonNationalityName;
    }

    public String getJuridicalPersonPhone() {
        return juridicalPersonPhone;
    }

    public boolean getKeyUnit() {
        return isKeyUnit;
    }

    public String getKeyUnitLevel() {
        return keyUnitLevel;
    }

    public String getMainBusinessScope() {
        return mainBusinessScope;
    }

    public String getMajorAttributes() {
        return majorAttributes;
    }

    public String getMajorAttributesName() {
        return majorAttributesName;
    }

    public String getName() {
        return name;
    }

    public String getOfficeAddress() {
        return officeAddress;
    }

    public String getOfficeCity() {
        return officeCity;
    }

    public String getOfficeStreet() {
        return officeStreet;
    }

    public String getOpenDate() {
        return openDate;
    }

    public String getOpenningDate() {
        return openningDate;
    }

    public double getOperatingArea() {
        return operatingArea;
    }

    public String getOwnershipType() {
        return ownershipType;
    }

    public String getPicIds() {
        return picIds;
    }

    public int getPlaceDutyUnitNum() {
        return placeDutyUnitNum;
    }

    public String getPoliceSecondaryIndustry() {
        return policeSecondaryIndustry;
    }

    public String getPoliceSecondaryIndustryName() {
        return policeSecondaryIndustryName;
    }

    public String getPoliceThirdIndustry() {
        return policeThirdIndustry;
    }

    public String getPoliceThirdIndustryName() {
        return policeThirdIndustryName;
    }

    public int getProtectionPersonNum() {
        return protectionPersonNum;
    }

    public String getRegisterAddress() {
        return registerAddress;
    }

    public String getRegisterCapital() {
        return registerCapital;
    }

    public String getRegisterCity() {
        return registerCity;
    }

    public String getRegisterStreet() {
        return registerStreet;
    }

    /**
     * Reads the deprecated int field. It returns 0 when only registerCapital was filled, because
     * the two fields never sync.
     */
    public int getRegisteredCapital() {
        return registeredCapital;
    }

    public String getRemark() {
        return remark;
    }

    public String getResponsibleName() {
        return responsibleName;
    }

    public int getResponsiblePersonNum() {
        return responsiblePersonNum;
    }

    public String getResponsiblePhone() {
        return responsiblePhone;
    }

    public boolean getRiskRelated() {
        return isRiskRelated;
    }

    public String getSecurityChiefDuty() {
        return securityChiefDuty;
    }

    public String getSecurityChiefIdentNo() {
        return securityChiefIdentNo;
    }

    public String getSecurityChiefName() {
        return securityChiefName;
    }

    public String getSecurityChiefPhone() {
        return securityChiefPhone;
    }

    public String getSidelineBusinessScope() {
        return sidelineBusinessScope;
    }

    public String getSocietySecondaryIndustry() {
        return societySecondaryIndustry;
    }

    public String getSocietySecondaryIndustryName() {
        return societySecondaryIndustryName;
    }

    public String getSocietyThirdIndustry() {
        return societyThirdIndustry;
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so a null name and an
     * empty name both return "", while "abc" comes back unchanged. Callers can therefore use the
     * result without a null check.
     */
    public String getSocietyThirdIndustryName() {
        if (TextUtils.isEmpty(societyThirdIndustryName)) {
            return "";
        }
        return societyThirdIndustryName;
    }

    public String getStorageRegistration() {
        return storageRegistration;
    }

    public String getSupCompetentDutymanIdentNo() {
        return supCompetentDutymanIdentNo;
    }

    public String getSupCompetentDutymanPhone() {
        return supCompetentDutymanPhone;
    }

    public String getSupCompetentUnit() {
        return supCompetentUnit;
    }

    public String getSupUnitCode() {
        return supUnitCode;
    }

    public String getTel() {
        return tel;
    }

    public ThreeAttributeDTO getThreeAttributeDTO() {
        return threeAttributeDTO;
    }

    public String getUnifiedCreditCode() {
        return unifiedCreditCode;
    }

    public String getUnitHierarchy() {
        return unitHierarchy;
    }

    public String getUnitType() {
        return unitType;
    }

    /**
     * The method and the field share the name isAlone. Java allows this because methods and fields
     * live in separate namespaces, and the bare name inside the body refers to the field.
     */
    public boolean isAlone() {
        return isAlone;
    }

    public boolean isBusinessLicenseIsLongTerm() {
        return businessLicenseIsLongTerm;
    }

    public boolean isHasCollectiveAccount() {
        return hasCollectiveAccount;
    }

    public boolean isHasDorm() {
        return hasDorm;
    }

    public void setActualOfficeAddress(String actualOfficeAddress) {
        this.actualOfficeAddress = actualOfficeAddress;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdministrativeSubordinate(String administrativeSubordinate) {
        this.administrativeSubordinate = administrativeSubordinate;
    }

    /**
     * The parameter is named alone, so the unqualified isAlone on the left can only mean the
     * field, and no this is needed.
     */
    public void setAlone(boolean alone) {
        isAlone = alone;
    }

    public void setAloneCode(String aloneCode) {
        this.aloneCode = aloneCode;
    }

    public void setBusinessLicenseIsLongTerm(boolean businessLicenseIsLongTerm) {
        this.businessLicenseIsLongTerm = businessLicenseIsLongTerm;
    }

    public void setBusinessLicenseNum(String businessLicenseNum) {
        this.businessLicenseNum = businessLicenseNum;
    }

    public void setBusinessLicenseValidateDate(String businessLicenseValidateDate) {
        this.businessLicenseValidateDate = businessLicenseValidateDate;
    }

    public void setCaseRecord(boolean caseRecord) {
        isCaseRecord = caseRecord;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public void setCloseDate(String closeDate) {
        this.closeDate = closeDate;
    }

    public void setEmployeeNum(int employeeNum) {
        this.employeeNum = employeeNum;
    }

    public void setEnterpriseNature(String enterpriseNature) {
        this.enterpriseNature = enterpriseNature;
    }

    public void setEnterpriseNatureName(String enterpriseNatureName) {
        this.enterpriseNatureName = enterpriseNatureName;
    }

    public void setEstablishDate(String establishDate) {
        this.establishDate = establishDate;
    }

    /**
     * Stores the caller's List reference directly, so later changes the caller makes to that list
     * show up here.
     */
    public void setFileDTOS(List<CommonMediaFile> fileDTOS) {
        this.fileDTOS = fileDTOS;
    }

    public void setFinanceChiefName(String financeChiefName) {
        this.financeChiefName = financeChiefName;
    }

    public void setFinanceChiefPhone(String financeChiefPhone) {
        this.financeChiefPhone = financeChiefPhone;
    }

    public void setFireProtectionLevel(String fireProtectionLevel) {
        this.fireProtectionLevel = fireProtectionLevel;
    }

    public void setFireSupervisionUnit(String fireSupervisionUnit) {
        this.fireSupervisionUnit = fireSupervisionUnit;
    }

    public void setForeignRelated(boolean foreignRelated) {
        isForeignRelated = foreignRelated;
    }

    public void setHasCollectiveAccount(boolean hasCollectiveAccount) {
        this.hasCollectiveAccount = hasCollectiveAccount;
    }

    public void setHasDorm(boolean hasDorm) {
        this.hasDorm = hasDorm;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndustryLegislationUrl(String industryLegislationUrl) {
        this.industryLegislationUrl = industryLegislationUrl;
    }

    public void setJuridicalPersonIdentName(String juridicalPersonIdentName) {
        this.juridicalPersonIdentName = juridicalPersonIdentName;
    }

    public void setJuridicalPersonIdentNo(String juridicalPersonIdentNo) {
        this.juridicalPersonIdentNo = juridicalPersonIdentNo;
    }

    public void setJuridicalPersonNationality(String juridicalPersonNationality) {
        this.juridicalPersonNationality = juridicalPersonNationality;
    }

    public void setJuridicalPersonNationalityName(String juridicalPersonNationalityName) {
        this.juridicalPersonNationalityName = juridicalPersonNationalityName;
    }

    public void setJuridicalPersonPhone(String juridicalPersonPhone) {
        this.juridicalPersonPhone = juridicalPersonPhone;
    }

    public void setKeyUnit(boolean keyUnit) {
        isKeyUnit = keyUnit;
    }

    public void setKeyUnitLevel(String keyUnitLevel) {
        this.keyUnitLevel = keyUnitLevel;
    }

    public void setMainBusinessScope(String mainBusinessScope) {
        this.mainBusinessScope = mainBusinessScope;
    }

    public void setMajorAttributes(String majorAttributes) {
        this.majorAttributes = majorAttributes;
    }

    public void setMajorAttributesName(String majorAttributesName) {
        this.majorAttributesName = majorAttributesName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfficeAddress(String officeAddress) {
        this.officeAddress = officeAddress;
    }

    public void setOfficeCity(String officeCity) {
        this.officeCity = officeCity;
    }

    public void setOfficeStreet(String officeStreet) {
        this.officeStreet = officeStreet;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public void setOpenningDate(String openningDate) {
        this.openningDate = openningDate;
    }

    public void setOperatingArea(double operatingArea) {
        this.operatingArea = operatingArea;
    }

    public void setOwnershipType(String ownershipType) {
        this.ownershipType = ownershipType;
    }

    public void setPicIds(String picIds) {
        this.picIds = picIds;
    }

    public void setPlaceDutyUnitNum(int placeDutyUnitNum) {
        this.placeDutyUnitNum = placeDutyUnitNum;
    }

    public void setPoliceSecondaryIndustry(String policeSecondaryIndustry) {
        this.policeSecondaryIndustry = policeSecondaryIndustry;
    }

    public void setPoliceSecondaryIndustryName(String policeSecondaryIndustryName) {
        this.policeSecondaryIndustryName = policeSecondaryIndustryName;
    }

    public void setPoliceThirdIndustry(String policeThirdIndustry) {
        this.policeThirdIndustry = policeThirdIndustry;
    }

    public void setPoliceThirdIndustryName(String policeThirdIndustryName) {
        this.policeThirdIndustryName = policeThirdIndustryName;
    }

    public void setProtectionPersonNum(int protectionPersonNum) {
        this.protectionPersonNum = protectionPersonNum;
    }

    public void setRegisterAddress(String registerAddress) {
        this.registerAddress = registerAddress;
    }

    /**
     * Writes only the String capital and leaves registeredCapital as it was.
     */
    public void setRegisterCapital(String registerCapital) {
        this.registerCapital = registerCapital;
    }

    public void setRegisterCity(String registerCity) {
        this.registerCity = registerCity;
    }

    public void setRegisterStreet(String registerStreet) {
        this.registerStreet = registerStreet;
    }

    /**
     * Writes only the deprecated int field and leaves registerCapital untouched.
     */
    public void setRegisteredCapital(int registeredCapital) {
        this.registeredCapital = registeredCapital;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResponsibleName(String responsibleName) {
        this.responsibleName = responsibleName;
    }

    public void setResponsiblePersonNum(int responsiblePersonNum) {
        this.responsiblePersonNum = responsiblePersonNum;
    }

    public void setResponsiblePhone(String responsiblePhone) {
        this.responsiblePhone = responsiblePhone;
    }

    public void setRiskRelated(boolean riskRelated) {
        isRiskRelated = riskRelated;
    }

    public void setSecurityChiefDuty(String securityChiefDuty) {
        this.securityChiefDuty = securityChiefDuty;
    }

    public void setSecurityChiefIdentNo(String securityChiefIdentNo) {
        this.securityChiefIdentNo = securityChiefIdentNo;
    }

    public void setSecurityChiefName(String securityChiefName) {
        this.securityChiefName = securityChiefName;
    }

    public void setSecurityChiefPhone(String securityChiefPhone) {
        this.securityChiefPhone = securityChiefPhone;
    }

    public void setSidelineBusinessScope(String sidelineBusinessScope) {
        this.sidelineBusinessScope = sidelineBusinessScope;
    }

    public void setSocietySecondaryIndustry(String societySecondaryIndustry) {
        this.societySecondaryIndustry = societySecondaryIndustry;
    }

    public void setSocietySecondaryIndustryName(String societySecondaryIndustryName) {
        this.societySecondaryIndustryName = societySecondaryIndustryName;
    }

    public void setSocietyThirdIndustry(String societyThirdIndustry) {
        this.societyThirdIndustry = societyThirdIndustry;
    }

    /**
     * Stores the value as given, including null. The replacement with an empty string happens only
     * on read, in getSocietyThirdIndustryName.
     */
    public void setSocietyThirdIndustryName(String societyThirdIndustryName) {
        this.societyThirdIndustryName = societyThirdIndustryName;
    }

    public void setStorageRegistration(String storageRegistration) {
        this.storageRegistration = storageRegistration;
    }

    public void setSupCompetentDutymanIdentNo(String supCompetentDutymanIdentNo) {
        this.supCompetentDutymanIdentNo = supCompetentDutymanIdentNo;
    }

    public void setSupCompetentDutymanPhone(String supCompetentDutymanPhone) {
        this.supCompetentDutymanPhone = supCompetentDutymanPhone;
    }

    public void setSupCompetentUnit(String supCompetentUnit) {
        this.supCompetentUnit = supCompetentUnit;
    }

    public void setSupUnitCode(String supUnitCode) {
        this.supUnitCode = supUnitCode;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Replaces the nested object reference; passing null clears it.
     */
    public void setThreeAttributeDTO(ThreeAttributeDTO threeAttributeDTO) {
        this.threeAttributeDTO = threeAttributeDTO;
    }

    public void setUnifiedCreditCode(String unifiedCreditCode) {
        this.unifiedCreditCode = unifiedCreditCode;
    }

    public void setUnitHierarchy(String unitHierarchy) {
        this.unitHierarchy = unitHierarchy;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }
}
