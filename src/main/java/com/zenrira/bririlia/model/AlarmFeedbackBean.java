/*
 * Holds alarm feedback as two flags and a free-text detail, each with a getter and setter that
 * only read or write the field.
 */
package com.zenrira.bririlia.model;

public class AlarmFeedbackBean extends BaseBean{

    /**
     * Both flags are primitives, so an unset bean reads false for both.
     */
    public boolean feedBackStatus;
    public boolean feedbackResult;
    public String feedbackDetail;

    public boolean isFeedBackStatus() {
        return feedBackStatus;
    }

    public void setFeedBackStatus(boolean feedBackStatus) {
        this.feedBackStatus = feedBackStatus;
    }

    public boolean isFeedbackResult() {
        return feedbackResult;
    }

    public void setFeedbackResult(boolean feedbackResult) {
        this.feedbackResult = feedbackResult;
    }

    public String getFeedbackDetail() {
        return feedbackDetail;
    }

    public void setFeedbackDetail(String feedbackDetail) {
        this.feedbackDetail = feedbackDetail;
    }
}
