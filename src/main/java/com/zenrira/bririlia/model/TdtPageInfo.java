package com.zenrira.bririlia.model;

import java.util.List;

/**
 * One page of the map service's place search: the count found (as text) and the places.
 */
public class TdtPageInfo<T> extends BaseBean {
    public String count;
    public List<T> pois;

    public String getCount() {
        return count;
    }

    public List<T> getPois() {
        return pois;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setPois(List<T> pois) {
        this.pois = pois;
    }
}
