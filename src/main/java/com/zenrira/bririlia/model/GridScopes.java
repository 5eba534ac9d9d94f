/*
 * Holds the scope of one grid: its name, the city, street and village codes, and two separate
 * String lists, scopesWgs and wgsScopes. All getters come before all setters, and each only reads
 * or writes its own field. The two lists are set and read independently and nothing keeps them in
 * step, so code that fills one must not assume the other holds the same data. Both lists stay null
 * until set, and their getters return the stored reference, not a copy.
 */
package com.zenrira.bririlia.model;

import java.util.List;

public class GridScopes extends BaseBean {
    public String onlyCode;
    public List<String> scopesWgs;
    public String gridName;
    public String cityCode;
    public String streetCode;
    public String villageCode;
    public List<String> wgsScopes;

    public String getCityCode() {
        return cityCode;
    }

    public String getGridName() {
        return gridName;
    }

    public String getOnlyCode() {
        return onlyCode;
    }

    public List<String> getScopesWgs() {
        return scopesWgs;
    }

    public String getStreetCode() {
        return streetCode;
    }

    public String getVillageCode() {
        return villageCode;
    }

    public List<String> getWgsScopes() {
        return wgsScopes;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setGridName(String gridName) {
        this.gridName = gridName;
    }

    public void setOnlyCode(String onlyCode) {
        this.onlyCode = onlyCode;
    }

    public void setScopesWgs(List<String> scopesWgs) {
        this.scopesWgs = scopesWgs;
    }

    public void setStreetCode(String streetCode) {
        this.streetCode = streetCode;
    }

    public void setVillageCode(String villageCode) {
        this.villageCode = villageCode;
    }

    public void setWgsScopes(List<String> wgsScopes) {
        this.wgsScopes = wgsScopes;
    }
}
