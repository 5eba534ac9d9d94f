/*
 * Groups a list of EventReportNew entries under one title, with public fields mirrored by plain
 * getters and setters; nothing checks the list for null or empty.
 */
package com.zenrira.bririlia.model;

import java.util.List;

public class ExpandableEvent extends BaseBean {

    public String title;
    public List<EventReportNew> eventList;

    public List<EventReportNew> getEventList() {
        return eventList;
    }

    public String getTitle() {
        return title;
    }

    public void setEventList(List<EventReportNew> eventList) {
        this.eventList = eventList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
