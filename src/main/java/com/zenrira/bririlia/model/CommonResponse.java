/*
 * Holds a reply for one resource: its resCode, an industrySubType string, column descriptions, a
 * plain row list and a paged result whose rows are string-keyed maps. Every field is public with a
 * plain getter and setter, and nothing is computed.
 */
package com.zenrira.bririlia.model;

import java.util.List;
import java.util.Map;

public class CommonResponse extends BaseBean {
    public String industrySubType;

    public String  resCode;

    /**
     * Rows arrive either wrapped in PageInfo here or unwrapped in dataList, and either reference
     * is null until it is set.
     */
    public PageInfo<Map<String,Object>> pageDataResult; //表格数据 带有分页

    public List<ColumnInfo> columnList; //表格字段数据

    public List<Map<String, Object>> dataList; //列表数据

    public List<ColumnInfo> getColumnList() {
        return columnList;
    }

    public List<Map<String, Object>> getDataList() {
        return dataList;
    }

    public String getIndustrySubType() {
        return industrySubType;
    }

    public PageInfo<Map<String, Object>> getPageDataResult() {
        return pageDataResult;
    }

    public String getResCode() {
        return resCode;
    }

    public void setColumnList(List<ColumnInfo> columnList) {
        this.columnList = columnList;
    }

    public void setDataList(List<Map<String, Object>> dataList) {
        this.dataList = dataList;
    }

    public void setIndustrySubType(String industrySubType) {
        this.industrySubType = industrySubType;
    }

    public void setPageDataResult(PageInfo<Map<String, Object>> pageDataResult) {
        this.pageDataResult = pageDataResult;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }
}
