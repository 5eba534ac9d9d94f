/*
 * Pairs an industry name with a related resource code, built either empty or from both values at
 * once.
 */
package com.zenrira.bririlia.model;

/**
 * @Packagename:com.zenrira.bririlia.model
 * Des: 行业类型bean
 */
public class CollectTypeBean extends BaseBean {
    public String industryName;
    public String relatedResCode;

    public CollectTypeBean() {
    }

    public CollectTypeBean(String industryName, String relatedResCode) {
        this.industryName = industryName;
        this.relatedResCode = relatedResCode;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getRelatedResCode() {
        return relatedResCode;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setRelatedResCode(String relatedResCode) {
        this.relatedResCode = relatedResCode;
    }

    /**
     * Returns only industryName, so any display that calls toString shows the name and hides the
     * code; with an unset name it returns null.
     */
    @Override
    public String toString() {
        return this.industryName;
    }
}
