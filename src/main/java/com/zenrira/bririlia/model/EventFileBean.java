package com.zenrira.bririlia.model;

/**
 * A file of a city-management event: the service's file id, its name and path.
 */
public class EventFileBean extends BaseBean {
    public String fileId;
    public String fileName;
    public String filePath;

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
