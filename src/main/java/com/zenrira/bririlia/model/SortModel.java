/*
 * Pairs an info string with a first-letter key that callers must fill.
 */
package com.zenrira.bririlia.model;

public class SortModel extends BaseBean {

    public String info;

    //显示数据拼音的首字母
    public String fistLetter;
}
