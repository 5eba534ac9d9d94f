package com.zenrira.bririlia.college.interfaces;

import com.zenrira.bririlia.college.bean.QuestionOption;

/**
 * Told whether the one option picked for a single-choice question was right.
 */
public interface ISingleAnswerListener {
    void onAnswerWright(QuestionOption wrightOption);

    void onAnswerWrong(QuestionOption wrightOption, QuestionOption wrongOption);
}
