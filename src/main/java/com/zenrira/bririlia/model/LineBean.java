/*
 * One chart point that pairs a string x value with an int y value. The accessors are named XValue
 * and YValue, while the fields are the lowercase xvalue and yvalue.
 */
package com.zenrira.bririlia.model;

public class LineBean {
    public int yvalue;

    public String xvalue;

    public LineBean() {}

    public String getXValue(){
        return xvalue;
    }
    public int getYValue(){
        return yvalue;
    }
    public void setXValue(String name){
        xvalue = name;
    }
    public void setYValue(int year){
        yvalue = year;
    }
    public LineBean(String name, int year) {
        this.xvalue = name;
        this.yvalue = year;
    }
}
