/*
 * Display item pairing one record map with its title, description, position and type codes, with
 * no logic.
 */
package com.zenrira.bririlia.model;

import java.util.Map;

public class SearchAppShowData extends BaseBean {
    public String typeKey;
    public int total;
    public int position;
    public String desc;
    public String id;
    public Map<String, Object> records;
    public String title;
    public int type;
    public int itemType;
}
