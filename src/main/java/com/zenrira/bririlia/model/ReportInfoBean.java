/*
 * Holds one report record: column definitions, two Object-valued maps, type and child info lists,
 * and id strings named for temporary storage, master, record and task. Every method only reads or
 * writes one field.
 */
package com.zenrira.bririlia.model;

import java.util.List;
import java.util.Map;

public class ReportInfoBean extends BaseBean {
    public String id;
    public List<ColumnBean> column;
    /**
     * Values are typed Object, so readers must check or cast each one, and a wrong cast throws
     * ClassCastException. data and dataMap are separate maps, and nothing keeps them in step.
     */
    public Map<String, Object> data;
    public String maxCode;
    /**
     * A boxed Integer, so it can be null. Unboxing a null opera, for example in a switch or in a
     * comparison such as opera == 1, throws NullPointerException.
     */
    public Integer opera;
    public String resCode;
    /**
     * typeInfo and childInfo share the element type InfoByQABean but are separate lists, and both
     * stay null until set.
     */
    public List<InfoByQABean> typeInfo;
    public List<InfoByQABean> childInfo;
    public String temporaryStorageId;
    public String masterId;
    public String recordId;
    public String taskId;
    public Map<String, Object> dataMap;

    public List<InfoByQABean> getChildInfo() {
        return childInfo;
    }

    public List<ColumnBean> getColumn() {
        return column;
    }

    /**
     * Returns the map itself, so putting entries into it changes this bean's data.
     */
    public Map<String, Object> getData() {
        return data;
    }

    public Map<String, Object> getDataMap() {
        return dataMap;
    }

    public String getId() {
        return id;
    }

    public String getMasterId() {
        return masterId;
    }

    public String getMaxCode() {
        return maxCode;
    }

    public Integer getOpera() {
        return opera;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getResCode() {
        return resCode;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTemporaryStorageId() {
        return temporaryStorageId;
    }

    public List<InfoByQABean> getTypeInfo() {
        return typeInfo;
    }

    public void setChildInfo(List<InfoByQABean> childInfo) {
        this.childInfo = childInfo;
    }

    public void setColumn(List<ColumnBean> column) {
        this.column = column;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public void setDataMap(Map<String, Object> dataMap) {
        this.dataMap = dataMap;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public void setMaxCode(String maxCode) {
        this.maxCode = maxCode;
    }

    public void setOpera(Integer opera) {
        this.opera = opera;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTemporaryStorageId(String temporaryStorageId) {
        this.temporaryStorageId = temporaryStorageId;
    }

    public void setTypeInfo(List<InfoByQABean> typeInfo) {
        this.typeInfo = typeInfo;
    }


}
