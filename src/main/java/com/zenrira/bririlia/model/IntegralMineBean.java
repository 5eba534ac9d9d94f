/*
 * Holds point figures as public fields; getPoint renders the int totalPoint as text, so 120 gives
 * "120" and an unset total gives "0".
 */
package com.zenrira.bririlia.model;

public class IntegralMineBean extends BaseBean {

    public String monthPoint;

    public String name;

    public int rank;

    public int totalPoint;

    public String value;

    public String weekPoint;

    public String getPoint() {
        return String.valueOf(totalPoint);
    }
}
