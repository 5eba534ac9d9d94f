/*
 * Pairs a collected-info object with its storage id and its creation and update times, through
 * accessors that only assign and return.
 */
package com.zenrira.bririlia.model;

public class TmpCollectInfo extends BaseBean {

    public InfoByQABean collectInfoDTO;
    public String createTime;
    public String temporaryStorageId;
    /**
     * Typed Object, so any value is accepted and a reader must check its runtime type before
     * casting; createTime, by contrast, is a String.
     */
    public Object updateTime;

    public InfoByQABean getCollectInfoDTO() {
        return collectInfoDTO;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTemporaryStorageId() {
        return temporaryStorageId;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setCollectInfoDTO(InfoByQABean collectInfoDTO) {
        this.collectInfoDTO = collectInfoDTO;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setTemporaryStorageId(String temporaryStorageId) {
        this.temporaryStorageId = temporaryStorageId;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }
}
