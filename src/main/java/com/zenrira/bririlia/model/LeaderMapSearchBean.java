/*
 * Pairs a numeric type code with a fastjson JSONObject payload that is stored and returned as is,
 * so readers decide how to read data by the value of type.
 */
package com.zenrira.bririlia.model;

import com.alibaba.fastjson.JSONObject;

public class LeaderMapSearchBean extends BaseBean {

    public Integer type;
    public JSONObject data;

    public JSONObject getData() {
        return data;
    }

    public Integer getType() {
        return type;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setType(Integer type) {
        this.type = type;
    }


}
