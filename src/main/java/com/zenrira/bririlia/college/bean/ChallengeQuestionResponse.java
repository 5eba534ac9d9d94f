/*
 * Carries one batch of challenge questions together with surplusQuestionTotal. Both fields are
 * object references, so either getter returns null when its value was never set.
 */
package com.zenrira.bririlia.college.bean;

import java.util.List;

public class ChallengeQuestionResponse {

    public List<QuestionBean> questionList;
    public Integer surplusQuestionTotal;

    public List<QuestionBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionBean> questionList) {
        this.questionList = questionList;
    }

    public Integer getSurplusQuestionTotal() {
        return surplusQuestionTotal;
    }

    public void setSurplusQuestionTotal(Integer surplusQuestionTotal) {
        this.surplusQuestionTotal = surplusQuestionTotal;
    }
}
