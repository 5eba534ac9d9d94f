/*
 * Holds one list row: a person's identity and address fields, house, company and grid references,
 * the collector and several timestamps, an audit status, and two nested objects. Most accessors
 * just read or write their field, but getAddress and getTime read through a fallback, returning
 * householdAddress or updateTime when the primary value is null or empty. Setters never apply the
 * fallback, so it is worked out again on every read. Code that reads the public fields directly
 * sees the raw values without it.
 */
package com.zenrira.bririlia.model;

import android.text.TextUtils;

import com.zenrira.bririlia.model.im.RelData;

/**
 * @Packagename:com.zenrira.bririlia.model
 * Des: 采集包和研判包列表返回bean
 */
public class CollectionAndPatrolListBean extends BaseBean {

    /**
     * Raw value; read it through getAddress to get the householdAddress fallback, because direct
     * reads of this public field skip it.
     */
    public String address;
    public String birthDay;
    public String building_id;
    public String cardNo;
    public String certType;
    /**
     * getCollectInfoDTO returns this reference itself, so all callers share the one nested object.
     */
    public InfoByQABean collectInfoDTO;
    public String collectUserId;
    public String collectUserName;
    public String comments;
    public String companyId;
    public String completeTime;
    public String createTime;
    public String flowTubeAuditDesc;
    /**
     * Boxed Integer, so an absent status stays null instead of 0; unboxing a null value into an
     * int throws NullPointerException, so callers must check for null first.
     */
    public Integer flowTubeAuditStatus;
    public String geoLength;
    public String gridCode;
    public String gridName;
    public String houseHoldType;
    public String houseId;
    /**
     * Backs getAddress and is returned whenever address is null or empty.
     */
    public String householdAddress;
    public String housenum;
    public String id;
    public String inspectionId;
    /**
     * A String, not a boolean; no conversion to a flag happens here.
     */
    public String isCheck;
    public String lglName;
    /**
     * Primitive, so it reads 0 when never set.
     */
    public int mode;
    public String name;
    public String nationalCode;
    public String objAddress;
    public String objId;
    public String objName;
    /**
     * personType and personTypeName are set independently; nothing here derives one from the
     * other.
     */
    public String personType;
    public String personTypeName;

    public String postName;
    public String postType;
    public RelData relData;
    public String resCode;
    /**
     * sex and sexStr are separate fields with no derivation between them.
     */
    public String sex;
    public String sexStr;
    public String street;
    public String tag;
    public String temporaryStorageId;
    /**
     * Raw value; getTime falls back to updateTime when this is null or empty.
     */
    public String time;
    public String typeCode;
    public String typeValue;
    /**
     * updateTime and update_time are two distinct fields: only updateTime feeds the getTime
     * fallback, and setting one leaves the other untouched.
     */
    public String updateTime;
    public String update_time;
    public String x;
    public String y;

    /**
     * 地址为空时返回户籍地址
     */
    public String getAddress() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so an address of ""
        // with householdAddress "A" returns "A"; a whitespace-only address such as " " is not
        // empty and is returned as is.
        if (TextUtils.isEmpty(address)){
            // There is no further fallback: when both are empty this returns householdAddress as
            // stored, which may be null or "".
            return householdAddress;
        }
        return address;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getBuilding_id() {
        return building_id;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCertType() {
        return certType;
    }

    public InfoByQABean getCollectInfoDTO() {
        return collectInfoDTO;
    }

    public String getCollectUserId() {
        return collectUserId;
    }

    public String getCollectUserName() {
        return collectUserName;
    }

    public String getComments() {
        return comments;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFlowTubeAuditDesc() {
        return flowTubeAuditDesc;
    }

    public Integer getFlowTubeAuditStatus() {
        return flowTubeAuditStatus;
    }

    public String getGeoLength() {
        return geoLength;
    }

    public String getGridCode() {
        return gridCode;
    }

    public String getGridName() {
        return gridName;
    }

    public String getHouseHoldType() {
        return houseHoldType;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getHouseholdAddress() {
        return householdAddress;
    }

    public String getHousenum() {
        return housenum;
    }

    public String getId() {
        return id;
    }

    public String getInspectionId() {
        return inspectionId;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public String getLglName() {
        return lglName;
    }

    public int getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public String getNationalCode() {
        return nationalCode;
    }

    public String getObjAddress() {
        return objAddress;
    }

    public String getObjId() {
        return objId;
    }

    public String getObjName() {
        return objName;
    }

    public String getPersonType() {
        return personType;
    }

    public String getPersonTypeName() {
        return personTypeName;
    }

    public String getPostName() {
        return postName;
    }

    public String getPostType() {
        return postType;
    }

    public RelData getRelData() {
        return relData;
    }

    public String getResCode() {
        return resCode;
    }

    public String getSex() {
        return sex;
    }

    public String getSexStr() {
        return sexStr;
    }

    public String getStreet() {
        return street;
    }

    public String getTag() {
        return tag;
    }

    public String getTemporaryStorageId() {
        return temporaryStorageId;
    }

    /**
     * 时间为空时返回修改时间
     */
    public String getTime() {
        // Same rule as getAddress: a null or "" time with updateTime "T" gives "T", and any
        // non-empty time wins, even a blank one.
        if (TextUtils.isEmpty(time)){
            // update_time, createTime and completeTime are never consulted, so with both time and
            // updateTime empty the result is updateTime as stored, possibly null.
            return updateTime;
        }
        return time;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Returns the underscore field only; it is independent of getUpdateTime and of getTime.
     */
    public String getUpdate_time() {
        return update_time;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    /**
     * Stores the value as given; setting null or "" makes getAddress report householdAddress from
     * then on.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setBuilding_id(String building_id) {
        this.building_id = building_id;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    /**
     * Stores the reference as given; null clears the nested object.
     */
    public void setCollectInfoDTO(InfoByQABean collectInfoDTO) {
        this.collectInfoDTO = collectInfoDTO;
    }

    public void setCollectUserId(String collectUserId) {
        this.collectUserId = collectUserId;
    }

    public void setCollectUserName(String collectUserName) {
        this.collectUserName = collectUserName;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFlowTubeAuditDesc(String flowTubeAuditDesc) {
        this.flowTubeAuditDesc = flowTubeAuditDesc;
    }

    /**
     * Accepts null, which returns the audit status to its unset state.
     */
    public void setFlowTubeAuditStatus(Integer flowTubeAuditStatus) {
        this.flowTubeAuditStatus = flowTubeAuditStatus;
    }

    public void setGeoLength(String geoLength) {
        this.geoLength = geoLength;
    }

    public void setGridCode(String gridCode) {
        this.gridCode = gridCode;
    }

    public void setGridName(String gridName) {
        this.gridName = gridName;
    }

    public void setHouseHoldType(String houseHoldType) {
        this.houseHoldType = houseHoldType;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    /**
     * Changing this also changes what getAddress returns whenever address is empty.
     */
    public void setHouseholdAddress(String householdAddress) {
        this.householdAddress = householdAddress;
    }

    public void setHousenum(String housenum) {
        this.housenum = housenum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInspectionId(String inspectionId) {
        this.inspectionId = inspectionId;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public void setLglName(String lglName) {
        this.lglName = lglName;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNationalCode(String nationalCode) {
        this.nationalCode = nationalCode;
    }

    public void setObjAddress(String objAddress) {
        this.objAddress = objAddress;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public void setPersonTypeName(String personTypeName) {
        this.personTypeName = personTypeName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public void setRelData(RelData relData) {
        this.relData = relData;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSexStr(String sexStr) {
        this.sexStr = sexStr;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTemporaryStorageId(String temporaryStorageId) {
        this.temporaryStorageId = temporaryStorageId;
    }

    /**
     * Stores time raw; the updateTime fallback is applied only when reading through getTime.
     */
    public void setTime(String time) {
        this.time = time;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    /**
     * Also changes the getTime result while time is empty.
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Has no effect on getTime, which reads updateTime instead.
     */
    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setX(String x) {
        this.x = x;
    }

    public void setY(String y) {
        this.y = y;
    }
}
