/*
 * Holds one page of call history: the paging counters page, pagesize and total, and a list of
 * ResultsBean records. Each record describes one call between a caller and a callee, with its
 * times, state, type, session ids and recording URL. Both classes are Serializable beans with
 * public fields whose getters and setters do no validation. Any field that the producer leaves
 * unset stays null, or 0 for the primitive times.
 */
package com.bravotro.common.core.model;

import java.io.Serializable;
import java.util.List;

public class NgnHistoryData implements Serializable {

    /**
     * These counters are boxed Integers and may be null; unboxing a null into an int throws
     * NullPointerException.
     */
    public Integer page;
    public Integer pagesize;
    public Integer total;
    /**
     * May be null when no list was set; callers should check before iterating.
     */
    public List<ResultsBean> results;

    public Integer getPage() {
        return page;
    }

    public Integer getPagesize() {
        return pagesize;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public Integer getTotal() {
        return total;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setPagesize(Integer pagesize) {
        this.pagesize = pagesize;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * Declared static, so a record can be created and serialized without an enclosing
     * NgnHistoryData.
     */
    public static class ResultsBean implements Serializable {

        /**
         * The three call times are primitive longs that default to 0 when never set, unlike
         * talkTime, which is an Integer and may be null.
         */
        public long callAnswerTime;
        public long callCreateTime;
        public long callHangupTime;
        /**
         * callState and callType are free strings; nothing here limits them to a fixed set of
         * values.
         */
        public String callState;
        public String callType;
        public String calleeName;
        public String calleeNumber;
        public String calleeSessionUuid;
        public String callerName;
        public String callerNumber;
        public String callerSessionUuid;
        public String id;
        /**
         * Stored as given; no format is checked.
         */
        public String recordUrl;
        /**
         * Boxed, so a missing talk time reads as null rather than 0.
         */
        public Integer talkTime;

        public long getCallAnswerTime() {
            return callAnswerTime;
        }

        public long getCallCreateTime() {
            return callCreateTime;
        }

        public long getCallHangupTime() {
            return callHangupTime;
        }

        public String getCallState() {
            return callState;
        }

        public String getCallType() {
            return callType;
        }

        public String getCalleeName() {
            return calleeName;
        }

        public String getCalleeNumber() {
            return calleeNumber;
        }

        public String getCalleeSessionUuid() {
            return calleeSessionUuid;
        }

        public String getCallerName() {
            return callerName;
        }

        public String getCallerNumber() {
            return callerNumber;
        }

        public String getCallerSessionUuid() {
            return callerSessionUuid;
        }

        public String getId() {
            return id;
        }

        public String getRecordUrl() {
            return recordUrl;
        }

        public Integer getTalkTime() {
            return talkTime;
        }

        /**
         * Takes the time as long, so millisecond times fit.
         */
        public void setCallAnswerTime(long callAnswerTime) {
            this.callAnswerTime = callAnswerTime;
        }

        /**
         * Takes a long, as setCallAnswerTime does.
         */
        public void setCallCreateTime(long callCreateTime) {
            this.callCreateTime = callCreateTime;
        }

        /**
         * Takes a long, as setCallAnswerTime does.
         */
        public void setCallHangupTime(long callHangupTime) {
            this.callHangupTime = callHangupTime;
        }

        public void setCallState(String callState) {
            this.callState = callState;
        }

        public void setCallType(String callType) {
            this.callType = callType;
        }

        public void setCalleeName(String calleeName) {
            this.calleeName = calleeName;
        }

        public void setCalleeNumber(String calleeNumber) {
            this.calleeNumber = calleeNumber;
        }

        public void setCalleeSessionUuid(String calleeSessionUuid) {
            this.calleeSessionUuid = calleeSessionUuid;
        }

        public void setCallerName(String callerName) {
            this.callerName = callerName;
        }

        public void setCallerNumber(String callerNumber) {
            this.callerNumber = callerNumber;
        }

        public void setCallerSessionUuid(String callerSessionUuid) {
            this.callerSessionUuid = callerSessionUuid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRecordUrl(String recordUrl) {
            this.recordUrl = recordUrl;
        }

        public void setTalkTime(Integer talkTime) {
            this.talkTime = talkTime;
        }
    }
}
