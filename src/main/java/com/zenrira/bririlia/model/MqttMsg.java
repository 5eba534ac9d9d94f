/*
 * Holds an alert string and an int alarm type. alarmType reads 0 when never set, so an unset type
 * looks the same as a real type 0.
 */
package com.zenrira.bririlia.model;

public class MqttMsg extends BaseBean{

    public String alarmAlert;
    public int alarmType;

    public String getAlarmAlert() {
        return alarmAlert;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmAlert(String alarmAlert) {
        this.alarmAlert = alarmAlert;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }
}
