/*
 * Holds the details of one paper: descriptive fields, exam time, pass and total scores, favorite
 * status, per-outcome question counts, the current answer number and the question list. Every
 * numeric and boolean field is boxed, so each getter can return null when its value is absent. The
 * one exception is getCurrentAnswerNum, which replaces null with 0.
 */
package com.zenrira.bririlia.college.bean;

import java.util.List;

public class PaperDetailResponse {

    public String classificationCode;
    /**
     * This is a boxed Integer, so code that unboxes it into an int throws NullPointerException
     * when it is null.
     */
    public Integer examTime;
    /**
     * A Boolean with three states. getFavoriteStatus passes null through, so a check such as if
     * (getFavoriteStatus()) throws NullPointerException when the value is absent.
     */
    public Boolean favoriteStatus;
    public String id;
    public String introduction;
    public String labelCodes;
    public String name;
    public Integer passScore;
    public String themeType;
    public Integer totalScore;
    /**
     * Nothing here ties the three counters to questions.size() or to each other; each is set on
     * its own.
     */
    public Integer unansweredQuestionTotal;
    public Integer errorQuestionTotal;
    public Integer successQuestionTotal;
    public Integer currentAnswerNum;
    /**
     * Returned and stored by reference with no copy, and it may be null.
     */
    public List<QuestionBean> questions;

    public String getClassificationCode() {
        return classificationCode;
    }

    public void setClassificationCode(String classificationCode) {
        this.classificationCode = classificationCode;
    }

    public Integer getExamTime() {
        return examTime;
    }

    public void setExamTime(Integer examTime) {
        this.examTime = examTime;
    }

    public Boolean getFavoriteStatus() {
        return favoriteStatus;
    }

    public void setFavoriteStatus(Boolean favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getLabelCodes() {
        return labelCodes;
    }

    public void setLabelCodes(String labelCodes) {
        this.labelCodes = labelCodes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPassScore() {
        return passScore;
    }

    public void setPassScore(Integer passScore) {
        this.passScore = passScore;
    }

    public String getThemeType() {
        return themeType;
    }

    public void setThemeType(String themeType) {
        this.themeType = themeType;
    }

    public Integer getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(Integer totalScore) {
        this.totalScore = totalScore;
    }

    public Integer getUnansweredQuestionTotal() {
        return unansweredQuestionTotal;
    }

    public void setUnansweredQuestionTotal(Integer unansweredQuestionTotal) {
        this.unansweredQuestionTotal = unansweredQuestionTotal;
    }

    public Integer getErrorQuestionTotal() {
        return errorQuestionTotal;
    }

    public void setErrorQuestionTotal(Integer errorQuestionTotal) {
        this.errorQuestionTotal = errorQuestionTotal;
    }

    public Integer getSuccessQuestionTotal() {
        return successQuestionTotal;
    }

    public void setSuccessQuestionTotal(Integer successQuestionTotal) {
        this.successQuestionTotal = successQuestionTotal;
    }

    public Integer getCurrentAnswerNum() {
        // Turns a missing value into 0: with currentAnswerNum null the result is 0, and with 7 it
        // is 7. Callers can therefore unbox the result without a null check.
        return currentAnswerNum == null ? 0 : currentAnswerNum;
    }

    public void setCurrentAnswerNum(Integer currentAnswerNum) {
        this.currentAnswerNum = currentAnswerNum;
    }

    public List<QuestionBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionBean> questions) {
        this.questions = questions;
    }
}
