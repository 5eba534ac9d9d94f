/*
 * Plain holder for one line of a points history; all three values are kept as strings, so any
 * number parsing of the score is left to whoever reads it.
 */
package com.zenrira.bririlia.model;

/**
 * One entry of the points detail: type, score, time.
 */
public class PointDetailBean extends BaseBean {
    public String type;
    public String score;
    public String time;

    public String getType() {
        return type;
    }

    public String getScore() {
        return score;
    }

    public String getTime() {
        return time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
