package com.zenrira.bririlia.college.interfaces;

import com.zenrira.bririlia.college.bean.QuestionOption;

import java.util.List;

/**
 * Told whether the options picked for a multiple-choice question were right.
 */
public interface IMultiAnswerListener {
    void onAnswerWright(List<QuestionOption> wrightOptions);

    void onAnswerWrong(List<QuestionOption> wrightOptions, List<QuestionOption> wrongOptions);
}
