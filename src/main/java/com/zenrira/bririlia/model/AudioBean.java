package com.zenrira.bririlia.model;

/**
 * A recorded audio clip of a form: local file or url, length in seconds, and its state in the list.
 */
public class AudioBean extends BaseBean {
    public java.io.File file;
    public String url;
    public long duration;
    public boolean choose;
    public boolean showDeleteIcon;

    public java.io.File getFile() {
        return file;
    }

    public String getUrl() {
        return url;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isChoose() {
        return choose;
    }

    public boolean isShowDeleteIcon() {
        return showDeleteIcon;
    }

    public void setFile(java.io.File file) {
        this.file = file;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public void setShowDeleteIcon(boolean showDeleteIcon) {
        this.showDeleteIcon = showDeleteIcon;
    }
}
