/*
 * Holds one area record with a code, name, level and related-entity reference, exposed through
 * public fields and matching accessors. Getters come first and fields last in the class, which
 * makes no difference to Java.
 */
package com.zenrira.bririlia.model.im;

import com.zenrira.bririlia.model.BaseBean;

public class AreaInfo extends BaseBean {
    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    /**
     * areaPath and relType are typed Object, so they keep whatever structure the filler assigns;
     * callers must check the runtime type before casting.
     */
    public Object getAreaPath() {
        return areaPath;
    }

    public String getId() {
        return id;
    }

    /**
     * level is a string, so comparing levels numerically requires parsing first.
     */
    public String getLevel() {
        return level;
    }

    public String getRelId() {
        return relId;
    }

    public Object getRelType() {
        return relType;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAreaPath(Object areaPath) {
        this.areaPath = areaPath;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }

    public void setRelType(Object relType) {
        this.relType = relType;
    }

    public String areaCode;
    public String areaId;
    public String areaName;
    public Object areaPath;
    public String id;
    public String level;
    public String relId;
    public Object relType;
}
