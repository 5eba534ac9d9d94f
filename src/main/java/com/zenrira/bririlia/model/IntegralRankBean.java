/*
 * Plain holder of one ranking entry's fields, all public, with no accessors.
 */
package com.zenrira.bririlia.model;

public class IntegralRankBean extends BaseBean {

    public String gridName;

    public String photoPath;

    public String point;

    public int rank;

    public String realName;

    public String userId;
}
