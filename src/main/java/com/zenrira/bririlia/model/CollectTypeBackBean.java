/*
 * Carries one record's collection object and address, a type code and comments, plus bookkeeping
 * data: creator and updater, create and update times as strings, a deleted flag, an id and an int
 * version. Each field is public and mirrored by a plain getter and setter with no checks, so reads
 * return exactly what was last written.
 */
package com.zenrira.bririlia.model;

public class CollectTypeBackBean extends BaseBean {
    public String collectObjAddress;
    public String collectObject;
    public String collectTypeCode;
    public String comments;
    /**
     * Times are kept as strings in whatever format was set; nothing here parses them or checks
     * their order, so createTime may be later than updateTime without error.
     */
    public String createTime;
    public String creator;
    /**
     * Defaults to false and is read through isDeleted, following the boolean getter convention.
     */
    public boolean deleted;
    public String id;
    public String updateTime;
    public String updater;
    /**
     * Defaults to 0 when unset.
     */
    public int version;

    public String getCollectObjAddress() {
        return collectObjAddress;
    }

    public String getCollectObject() {
        return collectObject;
    }

    public String getCollectTypeCode() {
        return collectTypeCode;
    }

    public String getComments() {
        return comments;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreator() {
        return creator;
    }

    public String getId() {
        return id;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdater() {
        return updater;
    }

    public int getVersion() {
        return version;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setCollectObjAddress(String collectObjAddress) {
        this.collectObjAddress = collectObjAddress;
    }

    public void setCollectObject(String collectObject) {
        this.collectObject = collectObject;
    }

    public void setCollectTypeCode(String collectTypeCode) {
        this.collectTypeCode = collectTypeCode;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdater(String updater) {
        this.updater = updater;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
