/*
 * Carries one item answer as public fields with getters and setters and no validation, so any
 * field may be null; QuestionParamBean holds a list of these in questionItemAns.
 */
package com.talmerex.buz.bean;

public class QuestionItemAnsDTO {
    public String fillText;

    public String id;

    /**
     * Boxed Boolean, so it can be null as well as true or false when never set, and unboxing it
     * directly then throws NullPointerException.
     */
    public Boolean isChecked;

    /**
     * Boxed as well, so an unset value stays null rather than defaulting to 0.
     */
    public Integer orderNum;

    public String questionId;

    public String questionItemId;

    public String getFillText() {
        return fillText;
    }

    public String getId() {
        return id;
    }

    public Boolean getIsChecked() {
        return isChecked;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionItemId() {
        return questionItemId;
    }

    public void setFillText(String fillText) {
        this.fillText = fillText;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionItemId(String questionItemId) {
        this.questionItemId = questionItemId;
    }

}
