/*
 * Holds a notice entry's id, title, content, url and update time as strings, set and read through
 * public fields or accessors.
 */
package com.zenrira.bririlia.model;

/**
 * A notice entry.
 */
public class NoticeBean extends BaseBean {
    public String id;
    public String title;
    public String content;
    /**
     * Any of these may be null when the source omits them, since no field has an initial value.
     */
    public String url;
    public String updateTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
