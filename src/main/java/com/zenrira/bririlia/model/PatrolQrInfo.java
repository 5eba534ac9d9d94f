/*
 * Holds sixteen public fields, all Strings except the Integer type, each with a getter and setter
 * that read or assign without checks. Code and name pairs such as formTypeCode/formTypeName and
 * unitTypeCode/unitTypeName are stored side by side, with nothing keeping them consistent. No
 * value is derived from another; each is set on its own.
 */
package com.zenrira.bririlia.model;

public class PatrolQrInfo extends BaseBean{

    public String formTypeCode;
    public String formTypeName;
    public String gridId;
    public String id;
    public String inspecteObjId;
    public String inspecteTypeCode;
    public String itemId;
    public String name;
    public String objAddress;
    /**
     * A String, so the text is kept exactly as given with no numeric parsing.
     */
    public String objHomeNum;
    public String objectName;
    /**
     * Stored as any string; no URL format check is made here.
     */
    public String redirectUrl;
    public String resCode;
    /**
     * Boxed Integer, so it is null until set; unboxing it into an int while null throws
     * NullPointerException.
     */
    public Integer type;
    public String unitTypeCode;
    public String unitTypeName;

    public String getFormTypeCode() {
        return formTypeCode;
    }

    public void setFormTypeCode(String formTypeCode) {
        this.formTypeCode = formTypeCode;
    }

    public String getFormTypeName() {
        return formTypeName;
    }

    public void setFormTypeName(String formTypeName) {
        this.formTypeName = formTypeName;
    }

    public String getGridId() {
        return gridId;
    }

    public void setGridId(String gridId) {
        this.gridId = gridId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInspecteObjId() {
        return inspecteObjId;
    }

    public void setInspecteObjId(String inspecteObjId) {
        this.inspecteObjId = inspecteObjId;
    }

    public String getInspecteTypeCode() {
        return inspecteTypeCode;
    }

    public void setInspecteTypeCode(String inspecteTypeCode) {
        this.inspecteTypeCode = inspecteTypeCode;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getObjAddress() {
        return objAddress;
    }

    public void setObjAddress(String objAddress) {
        this.objAddress = objAddress;
    }

    public String getObjHomeNum() {
        return objHomeNum;
    }

    public void setObjHomeNum(String objHomeNum) {
        this.objHomeNum = objHomeNum;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    /**
     * Returns the boxed value, which may be null; compare with equals, or unbox only after a null
     * check.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getUnitTypeCode() {
        return unitTypeCode;
    }

    public void setUnitTypeCode(String unitTypeCode) {
        this.unitTypeCode = unitTypeCode;
    }

    public String getUnitTypeName() {
        return unitTypeName;
    }

    public void setUnitTypeName(String unitTypeName) {
        this.unitTypeName = unitTypeName;
    }
}
