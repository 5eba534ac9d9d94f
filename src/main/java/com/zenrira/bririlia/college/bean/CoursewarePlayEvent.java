/*
 * Pairs a CoursewareBean with an int position in one mutable object. Both fields are public and
 * have setters, so a receiver can change them after the event is built.
 */
package com.zenrira.bririlia.college.bean;

import com.talmerex.buz.bean.CoursewareBean;

public class CoursewarePlayEvent {
    public CoursewareBean coursewareBean;
    public int position;

    public CoursewarePlayEvent(CoursewareBean coursewareBean,int position) {
        this.coursewareBean = coursewareBean;
        this.position = position;
    }

    public CoursewareBean getCoursewareBean() {
        return coursewareBean;
    }

    public int getPosition() {
        return position;
    }

    public void setCoursewareBean(CoursewareBean coursewareBean) {
        this.coursewareBean = coursewareBean;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
