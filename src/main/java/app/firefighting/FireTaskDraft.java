/*
 * Data bean for one stored draft of a fire task, received as a reply's data. Its dataJson carries
 * a whole FireTaskRecord as JSON text, which FireDraftSubscriber parses in a second step.
 */
package app.firefighting;

import com.zenrira.bririlia.model.BaseBean;

public class FireTaskDraft extends BaseBean {
    /**
     * Typed Object rather than a specific class, so nothing here fixes the shape of comments or
     * updater.
     */
    public Object comments;
    public String fireUnitAddress;
    /**
     * Identifiers and times are plain strings; createTime and updateTime are never parsed here.
     */
    public String id;
    public String createTime;
    public String updateTime;
    public String fireTaskObjId;
    /**
     * Primitives start at false and 0. The accessor keeps the field name, giving isIsDeleted.
     */
    public boolean isDeleted;
    public Object updater;
    public int version;
    public String creator;
    public String fireUnitName;
    /**
     * JSON text of a FireTaskRecord, not an object. Null or empty means there is nothing to
     * import. It is parsed with a default Gson, so its keys must match FireTaskRecord's field
     * names.
     */
    public String dataJson;

    public Object getComments() {
        return comments;
    }

    public void setComments(Object comments) {
        this.comments = comments;
    }

    public String getFireUnitAddress() {
        return fireUnitAddress;
    }

    public void setFireUnitAddress(String fireUnitAddress) {
        this.fireUnitAddress = fireUnitAddress;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getFireTaskObjId() {
        return fireTaskObjId;
    }

    public void setFireTaskObjId(String fireTaskObjId) {
        this.fireTaskObjId = fireTaskObjId;
    }

    public boolean isIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Object getUpdater() {
        return updater;
    }

    public void setUpdater(Object updater) {
        this.updater = updater;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getFireUnitName() {
        return fireUnitName;
    }

    public void setFireUnitName(String fireUnitName) {
        this.fireUnitName = fireUnitName;
    }

    public String getDataJson() {
        return dataJson;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

}
