/*
 * Pairs a catalog code with two int counts and no logic; both counts default to 0, and nothing
 * here keeps completeCount at or below allCount, so a ratio built from them must guard against
 * allCount being 0.
 */
package com.zenrira.bririlia.model;

/**
 * Count of tasks of one catalog: all and completed.
 */
public class TaskCountBean extends BaseBean {
    public String catalogCode;
    public int allCount;
    public int completeCount;

    public String getCatalogCode() {
        return catalogCode;
    }

    public int getAllCount() {
        return allCount;
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public void setCatalogCode(String catalogCode) {
        this.catalogCode = catalogCode;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }
}
