/*
 * Represents one area as a code and name pair, with equality and hashing based on both, and a
 * selection flag kept outside that equality.
 */
package com.zenrira.bririlia.model;

import java.util.Objects;

public class EnumAreaBean extends BaseBean{

    public String areaCode;
    public String areaName;

    public boolean isSelect;

    @Override
    public boolean equals(Object obj) {
        boolean result;
        if (this == obj) {
            result = true;
        } else if (obj == null) {
            result = false;
        } else if (!(EnumAreaBean.class == obj.getClass())) {
            result = false;
        } else {
            EnumAreaBean bean = (EnumAreaBean) obj;
            // Calls equals on this object's own fields, so areaCode and areaName must be non-null
            // here or a NullPointerException follows.
            result = areaCode.equals(bean.areaCode) && areaName.equals(bean.areaName);
        }
        return result;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    @Override
    public int hashCode() {
        return Objects.hash(areaCode, areaName);
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
