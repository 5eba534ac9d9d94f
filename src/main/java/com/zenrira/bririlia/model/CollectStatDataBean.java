/*
 * Groups two sets of statistics, one in companyStatData and one in houseStatData, each a
 * StatDataBean of counts and ratios. The outer bean only stores the two references, and both are
 * null until set.
 */
package com.zenrira.bririlia.model;

/**
 * @Packagename:com.zenrira.bririlia.model
 * Des:资源统计
 */
public class CollectStatDataBean extends BaseBean {
    public StatDataBean companyStatData;
    public StatDataBean houseStatData;

    public StatDataBean getCompanyStatData() {
        return companyStatData;
    }

    public StatDataBean getHouseStatData() {
        return houseStatData;
    }

    public void setCompanyStatData(StatDataBean companyStatData) {
        this.companyStatData = companyStatData;
    }

    public void setHouseStatData(StatDataBean houseStatData) {
        this.houseStatData = houseStatData;
    }

    /**
     * Static nested, so instances can be built without an outer CollectStatDataBean and placed in
     * either slot.
     */
    public static class StatDataBean{
        public int completionCount;
        /**
         * The ratios are Strings stored as supplied; nothing in this class derives them from
         * completionCount, tubulationCount or total, so they can disagree with those counts.
         */
        public String completionRatio;
        /**
         * Defaults to 0 when unset.
         */
        public int total;
        public int tubulationCount;
        public String tubulationRatio;

        public int getCompletionCount() {
            return completionCount;
        }

        public String getCompletionRatio() {
            return completionRatio;
        }

        public int getTotal() {
            return total;
        }

        public int getTubulationCount() {
            return tubulationCount;
        }

        public String getTubulationRatio() {
            return tubulationRatio;
        }

        public void setCompletionCount(int completionCount) {
            this.completionCount = completionCount;
        }

        public void setCompletionRatio(String completionRatio) {
            this.completionRatio = completionRatio;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTubulationCount(int tubulationCount) {
            this.tubulationCount = tubulationCount;
        }

        public void setTubulationRatio(String tubulationRatio) {
            this.tubulationRatio = tubulationRatio;
        }
    }
}
