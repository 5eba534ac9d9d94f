package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** Stand-in for lzy's ImageItem (image picker library, not served by any registry): one picked file. */
public class ImageItem implements Serializable {
    public String name;
    public String path;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long addTime;
    /** Id of the uploaded file on the server (the app's addition). */
    public String pid;

    @Override
    public boolean equals(Object o) {
        if (o instanceof ImageItem) {
            ImageItem other = (ImageItem) o;
            return path != null ? path.equalsIgnoreCase(other.path) : other.path == null && this == o;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}
