/*
 * Holds a paged request for a resource: page number and size, a resCode, a list of field-name and
 * value conditions, an accessAudit flag, an id list and rows as fastjson JSONObjects. Every field
 * is public and also has a getter and setter. Two constructors build a one-condition request by
 * wrapping a single FieldParams in a new list. The no-arg constructor leaves every field at its
 * default.
 */
package com.zenrira.bririlia.model;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CommonRequest extends BaseBean {
    //当前页码
    public int pageNo;
    //每页显示条数
    public int pageSize;
    /**
     * Resource code the request addresses; both non-default constructors set it.
     */
    public String resCode;
    //搜索条件值
    public List<FieldParams> fieldParams;
    /**
     * No constructor sets this flag, so it stays false unless setAccessAudit is called.
     */
    public boolean accessAudit;
    //主键id
    public List<String > ids;
    //修改的数据
    public List<JSONObject> dataList;

    public List<JSONObject> getDataList() {
        return dataList;
    }

    public List<FieldParams> getFieldParams() {
        return fieldParams;
    }

    public List<String> getIds() {
        return ids;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getResCode() {
        return resCode;
    }

    public boolean isAccessAudit() {
        return accessAudit;
    }

    public void setAccessAudit(boolean accessAudit) {
        this.accessAudit = accessAudit;
    }

    public void setDataList(List<JSONObject> dataList) {
        this.dataList = dataList;
    }

    public void setFieldParams(List<FieldParams> fieldParams) {
        this.fieldParams = fieldParams;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    /**
     * One search condition that pairs a field name with its value, both as strings, with a no-arg
     * constructor and a two-arg one that sets both.
     */
    public static class FieldParams extends BaseBean {
        //所对应的字段名
        public String fieldName;
        //字段的值
        public String fieldParamValue;

        public String getFieldName() {
            return fieldName;
        }

        public String getFieldParamValue() {
            return fieldParamValue;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public void setFieldParamValue(String fieldParamValue) {
            this.fieldParamValue = fieldParamValue;
        }

        public FieldParams() {
        }

        public FieldParams(String fieldName, String fieldParamValue) {
            this.fieldName = fieldName;
            this.fieldParamValue = fieldParamValue;
        }

    }

    //查询资源请求对象的构造
    public CommonRequest() {
    }

    //只有resCode 和 单个字段及其值请求的构造
    public CommonRequest(int pageNo,int pageSize,String resCode, String fieldName, String fieldParamValue) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.resCode = resCode;
        // A new ArrayList is made for each request, so adding conditions through getFieldParams
        // later never touches another request's list.
        List<FieldParams> fieldParams =new ArrayList<>();
        fieldParams.add(new FieldParams(fieldName,fieldParamValue));
        this.fieldParams = fieldParams;
    }

    //只有resCode 和 单个字段及其值请求的构造
    public CommonRequest(String resCode, String fieldName, String fieldParamValue) {
        // pageNo and pageSize stay at the int default 0 here, so callers that page must set them
        // afterwards.
        this.resCode = resCode;
        List<FieldParams> fieldParams =new ArrayList<>();
        fieldParams.add(new FieldParams(fieldName,fieldParamValue));
        this.fieldParams = fieldParams;
    }
}
