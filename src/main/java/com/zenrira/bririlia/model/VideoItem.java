/*
 * Holds one video's id and name plus two addresses, the playable url and a separate thumbUrl for
 * the cover, as plain strings with getters and setters; nothing here checks that either address is
 * valid.
 */
package com.zenrira.bririlia.model;

/**
 * A video of an alarm: id, name, url, cover image.
 */
public class VideoItem extends BaseBean {
    public String id;
    public String name;
    public String url;
    public String thumbUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
