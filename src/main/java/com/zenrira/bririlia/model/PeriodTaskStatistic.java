/*
 * Bundles three task tallies, for this month, this week and today, each a TaskStatistic pair of
 * completed and total counts. The pairs sit in public fields with plain accessors. The three
 * fields start null, so a getter returns null for any period never set.
 */
package com.zenrira.bririlia.model;

public class PeriodTaskStatistic extends BaseBean {

    /**
     * 本月任务总数、完成数
     */
    public TaskStatistic thisMonthStatistics;

    /**
     * 当周任务总数、完成数
     */
    public TaskStatistic thisWeekStatistics;

    /**
     * 今天任务总数、完成数
     */
    public TaskStatistic todayStatistics;

    public TaskStatistic getThisMonthStatistics() {
        return thisMonthStatistics;
    }

    public TaskStatistic getThisWeekStatistics() {
        return thisWeekStatistics;
    }

    public TaskStatistic getTodayStatistics() {
        return todayStatistics;
    }

    public void setThisMonthStatistics(TaskStatistic thisMonthStatistics) {
        this.thisMonthStatistics = thisMonthStatistics;
    }

    public void setThisWeekStatistics(TaskStatistic thisWeekStatistics) {
        this.thisWeekStatistics = thisWeekStatistics;
    }

    public void setTodayStatistics(TaskStatistic todayStatistics) {
        this.todayStatistics = todayStatistics;
    }

    /**
     * Static nested, so instances are made without an outer object. Both counts are ints that read
     * 0 when unset, giving 0 of 0, and no rule here ties completeCount to totalCount.
     */
    public static class TaskStatistic {

        public int completeCount;
        public int totalCount;

        public int getCompleteCount() {
            return completeCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setCompleteCount(int completeCount) {
            this.completeCount = completeCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }
}
