/*
 * Gathers question-level values as public fields with accessors: ids of paper, paper answer and
 * question, ordering, image and video id lists, and a list of QuestionItemAnsDTO item answers.
 * Only getClassificationCode changes what it returns, turning a null code into 0. Every other
 * getter returns the field as stored, nulls and list references included.
 */
package com.talmerex.buz.bean;

import java.util.List;

public class QuestionParamBean {
    public Integer classificationCode;

    public String id;

    /**
     * The setter stores the caller's list reference, so later changes to that list show up here
     * too.
     */
    public List<String> imgIds;

    public Boolean isCorrect;

    public Integer orderNum;

    public String paperAnsId;

    public String paperId;

    public String questionId;

    /**
     * Kept by reference like the id lists, and each entry's fields may be null.
     */
    public List<QuestionItemAnsDTO> questionItemAns;

    public String themeType;

    public List<String> videoIds;

    /**
     * Reading the public field directly skips this default, so code that needs the null-to-0
     * mapping must call the getter. For example, a null field returns 0 and a field of 3 returns
     * 3.
     */
    public Integer getClassificationCode() {
        return classificationCode == null ? 0 : classificationCode;
    }

    public String getId() {
        return id;
    }

    public List<String> getImgIds() {
        return imgIds;
    }

    public Boolean getIsCorrect() {
        return isCorrect;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public String getPaperAnsId() {
        return paperAnsId;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public List<QuestionItemAnsDTO> getQuestionItemAns() {
        return questionItemAns;
    }

    public String getThemeType() {
        return themeType;
    }

    public List<String> getVideoIds() {
        return videoIds;
    }

    public void setClassificationCode(Integer classificationCode) {
        this.classificationCode = classificationCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgIds(List<String> imgIds) {
        this.imgIds = imgIds;
    }

    public void setIsCorrect(Boolean isCorrect) {
        this.isCorrect = isCorrect;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public void setPaperAnsId(String paperAnsId) {
        this.paperAnsId = paperAnsId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionItemAns(List<QuestionItemAnsDTO> questionItemAns) {
        this.questionItemAns = questionItemAns;
    }

    public void setThemeType(String themeType) {
        this.themeType = themeType;
    }

    public void setVideoIds(List<String> videoIds) {
        this.videoIds = videoIds;
    }

}
