/*
 * Adds file details to the message body it extends: the file's local and remote locations, its
 * display name, checksum, extension, extra data and size. Nothing here reads the file, so md5 and
 * size are only as accurate as the values set.
 */
package com.zenrira.bririlia.model.im;

public class FileMsgBody extends MsgBody{
    public String localPath;

    public String remoteUrl;

    public String displayName;

    public String md5;

    public String ext;

    public String extra;

    /**
     * Defaults to 0 until set, which cannot be told apart from an empty file.
     */
    public long size;

    public String getDisplayName() {
        return displayName;
    }

    public String getExt() {
        return ext;
    }

    public String getExtra() {
        return extra;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getMd5() {
        return md5;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public long getSize() {
        return size;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
