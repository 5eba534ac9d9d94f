/*
 * Holds one learning record with text name, time and points, and an int progress value.
 */
package com.zenrira.bririlia.model;

/**
 * A learning record shown in the college: name, time, points, progress percent.
 */
public class LearningDynamicsBean extends BaseBean {
    public String name;
    public String time;
    /**
     * Points are kept as text, not a number.
     */
    public String integral;
    /**
     * Progress is a whole-number percent defaulting to 0 when absent; nothing here limits it to
     * the range 0 to 100.
     */
    public int schedule;

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getIntegral() {
        return integral;
    }

    public int getSchedule() {
        return schedule;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setSchedule(int schedule) {
        this.schedule = schedule;
    }
}
