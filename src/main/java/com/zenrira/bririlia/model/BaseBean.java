package com.zenrira.bririlia.model;

import java.io.Serializable;

/**
 * Common base of the data objects that Gson fills from the server's JSON. Serializable, so a bean
 * can travel in an Intent extra.
 */
public class BaseBean implements Serializable {

    /** The bean as JSON text (for the log lines that show what is sent). */
    public String toJSON() {
        return com.alibaba.fastjson.JSON.toJSONString(this);
    }
}
