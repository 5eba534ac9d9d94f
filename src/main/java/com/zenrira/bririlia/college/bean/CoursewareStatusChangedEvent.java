/*
 * Reports a playing state for a CoursewareBean at a position. isPlaying is final and fixed at
 * construction, while coursewareBean and position stay mutable through their setters or direct
 * field access.
 */
package com.zenrira.bririlia.college.bean;

import com.talmerex.buz.bean.CoursewareBean;

public class CoursewareStatusChangedEvent {
    public CoursewareBean coursewareBean;
    public int position;
    /**
     * No setter exists, so reporting a different state needs a new event.
     */
    public final boolean isPlaying;

    public CoursewareStatusChangedEvent(CoursewareBean coursewareBean, int position, boolean isPlaying) {
        this.coursewareBean = coursewareBean;
        this.position = position;
        this.isPlaying = isPlaying;
    }

    public CoursewareBean getCoursewareBean() {
        return coursewareBean;
    }

    public int getPosition() {
        return position;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setCoursewareBean(CoursewareBean coursewareBean) {
        this.coursewareBean = coursewareBean;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
