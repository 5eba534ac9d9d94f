/*
 * Represents one media file by its ids, name, path, url and md5. Identity rests on getFileId,
 * which falls back to id when fileId is empty; equals and hashCode both use it, so they agree.
 * getUrl likewise falls back to filePath, and setId writes both id fields.
 */
package com.zenrira.bririlia.model;

import android.text.TextUtils;

import java.util.Objects;

public class CommonMediaFile extends BaseBean {

    public Object fileType;
    public String fileNo;
    public String md5;
    public String fileId;
    public String fileName;
    public String filePath;

    public Object name;

    public String url;
    public String id;

    public CommonMediaFile(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Requires an exact class match, so an instance of a subclass never equals a
        // CommonMediaFile.
        if (obj == null || CommonMediaFile.class != obj.getClass())
            return false;
        CommonMediaFile examId = (CommonMediaFile) obj;
        // Compares effective ids: fileId "" with id "a" equals another object whose fileId is "a",
        // and two objects with no ids at all are equal because Objects.equals(null, null) is true.
        return Objects.equals(getFileId(),examId.getFileId());
    }

    @Override
    public int hashCode() {
        // Changing fileId or id while the object is stored in a hash set or map changes this value
        // and can leave the entry unfindable.
        return Objects.hash(getFileId());
    }

    /**
     * fileId 为空时返回 id
     */
    public String getFileId() {
        if (TextUtils.isEmpty(fileId)){
            return id;
        }
        return fileId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // Writing fileId too means a later getFileId returns this id even if a different fileId
        // was set before.
        this.fileId = id;
        this.id = id;
    }

    public Object getFileType() {
        return fileType;
    }

    public void setFileType(Object fileType) {
        this.fileType = fileType;
    }

    public String getFileNo() {
        return fileNo;
    }

    public void setFileNo(String fileNo) {
        this.fileNo = fileNo;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Object getName() {
        return name;
    }

    public void setName(Object name) {
        this.name = name;
    }

    /**
     * url 为空时返回 filePath
     */
    public String getUrl() {
        if (TextUtils.isEmpty(url)){
            return filePath;
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public CommonMediaFile() {
    }
}
