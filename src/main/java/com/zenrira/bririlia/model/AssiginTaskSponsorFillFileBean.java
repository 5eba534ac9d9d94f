package com.zenrira.bririlia.model;

/**
 * A file attached to an answer of a sponsored task form: its name and url.
 */
public class AssiginTaskSponsorFillFileBean extends BaseBean {
    public String fileName;
    public String fileUrl;

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
