/*
 * Holds one grid's city, street and village names and codes, plus a list of further grid entries
 * as OthersBean, extending BaseBean. Accessors read and write the fields directly. setOthers
 * stores the list reference it is given, and getOthers returns that same list, so changes made
 * through either reference show in the bean.
 */
package com.zenrira.bririlia.model;

import java.util.List;

public class LatitudeAndLongitudeGridInfoBean extends BaseBean {

    public String cityCode;

    public String cityName;

    public String code;

    /**
     * Typed as Object, so callers must check the runtime type before casting; no conversion
     * happens here.
     */
    public Object gridType;

    public String name;

    public String streetCode;

    public String streetName;

    public String villageCode;

    public String villageName;

    /**
     * Stays null until set, so callers that iterate it need a null check.
     */
    public List<OthersBean> others;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCode() {
        return code;
    }

    public Object getGridType() {
        return gridType;
    }

    public String getName() {
        return name;
    }

    public List<OthersBean> getOthers() {
        return others;
    }

    public String getStreetCode() {
        return streetCode;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getVillageCode() {
        return villageCode;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGridType(Object gridType) {
        this.gridType = gridType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOthers(List<OthersBean> others) {
        this.others = others;
    }

    public void setStreetCode(String streetCode) {
        this.streetCode = streetCode;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setVillageCode(String villageCode) {
        this.villageCode = villageCode;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    /**
     * A static nested class, so it can be created without an outer instance; it holds a code, a
     * name and two Object-typed fields, gridType and parentName.
     */
    public static class OthersBean {

        public String code;

        public Object gridType;

        public String name;

        /**
         * Object rather than String, so reading it as text needs a type check or a toString call.
         */
        public Object parentName;

        public String getCode() {
            return code;
        }

        public Object getGridType() {
            return gridType;
        }

        public String getName() {
            return name;
        }

        public Object getParentName() {
            return parentName;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setGridType(Object gridType) {
            this.gridType = gridType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParentName(Object parentName) {
            this.parentName = parentName;
        }
    }
}
