/*
 * Plain record of one response entry with no behaviour; every field is a String, so callers parse
 * any numeric or flag value, such as level or topping, themselves.
 */
package com.zenrira.bririlia.model;

public class NewsRespItem extends BaseBean {

    public String createTime;
    public String name;
    public String level;
    public String reviewFabulous;
    public String orgName;
    public String photoHttpPath;
    public String discuss;
    public String creator;
    public String isEvaluates;
    public String id;
    public String discussId;
    public String topping;
    public String replyName;
    public String informationId;
}
