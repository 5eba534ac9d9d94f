/*
 * Records the answer to one QuestionBean at a position and whether it was correct. All three
 * fields are public and mutable through setters.
 */
package com.zenrira.bririlia.college.bean;

public class QuestionAnswerEvent {
    public int position;
    public QuestionBean question;
    /**
     * A plain boolean, so the unset default is false. The getter is isCorrect and the setter is
     * setCorrect.
     */
    public boolean isCorrect;

    public QuestionAnswerEvent(int position, QuestionBean question, boolean isCorrect) {
        this.position = position;
        this.question = question;
        this.isCorrect = isCorrect;
    }

    public int getPosition() {
        return position;
    }

    public QuestionBean getQuestion() {
        return question;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setQuestion(QuestionBean question) {
        this.question = question;
    }
}
