/*
 * Plain holder of point and rate figures as public fields, with no accessors.
 */
package com.zenrira.bririlia.model;

public class IntegralPointBean extends BaseBean {

    public int aboveRate;

    public String point;

    public String realName;

    public int totalAboveRate;

    public String totalPoint;
}
