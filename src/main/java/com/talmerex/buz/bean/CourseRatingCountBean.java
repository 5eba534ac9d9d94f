/*
 * Holds one record keyed by courseId and id, with a score and five counters, starNumCount1 to
 * starNumCount5, all exposed both as public fields and through plain getters and setters.
 */
package com.talmerex.buz.bean;

public class CourseRatingCountBean {
    /**
     * Every field, the counters and score included, is a String, so a caller that sums or compares
     * them must parse them first and decide what a null or non-numeric value means.
     */
    public String courseId;
    public String id;
    public String score;
    /**
     * The five counters have no shared total field; any total, such as 3+4+0+1+2=10, has to be
     * computed by the caller.
     */
    public String starNumCount1;
    public String starNumCount2;
    public String starNumCount3;
    public String starNumCount4;
    public String starNumCount5;

    public String getCourseId() {
        return courseId;
    }

    public String getId() {
        return id;
    }

    public String getScore() {
        return score;
    }

    public String getStarNumCount1() {
        return starNumCount1;
    }

    public String getStarNumCount2() {
        return starNumCount2;
    }

    public String getStarNumCount3() {
        return starNumCount3;
    }

    public String getStarNumCount4() {
        return starNumCount4;
    }

    public String getStarNumCount5() {
        return starNumCount5;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStarNumCount1(String starNumCount1) {
        this.starNumCount1 = starNumCount1;
    }

    public void setStarNumCount2(String starNumCount2) {
        this.starNumCount2 = starNumCount2;
    }

    public void setStarNumCount3(String starNumCount3) {
        this.starNumCount3 = starNumCount3;
    }

    public void setStarNumCount4(String starNumCount4) {
        this.starNumCount4 = starNumCount4;
    }

    public void setStarNumCount5(String starNumCount5) {
        this.starNumCount5 = starNumCount5;
    }
}
