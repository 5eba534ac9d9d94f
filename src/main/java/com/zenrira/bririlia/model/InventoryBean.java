/*
 * Carries inventory rows as maps from String keys to untyped values, so callers must cast each
 * value they read.
 */
package com.zenrira.bririlia.model;

import java.util.List;
import java.util.Map;

/**
 * Rows of an inventory list.
 */
public class InventoryBean extends BaseBean {
    public List<Map<String,Object>> data;

    public List<Map<String,Object>> getData() {
        return data;
    }

    public void setData(List<Map<String,Object>> data) {
        this.data = data;
    }
}
