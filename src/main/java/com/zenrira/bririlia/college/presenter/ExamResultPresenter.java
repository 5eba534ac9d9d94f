/*
 * Shows the result of an ended exam by reading the ExamResultBean stored under PARAM in the intent
 * and passing it to the page, which gets null when the extra is absent.
 */
package com.zenrira.bririlia.college.presenter;

import android.os.Bundle;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.buz.bean.ExamResultBean;
import com.zenrira.bririlia.college.ui.activity.ExamResultActivity;

public class ExamResultPresenter extends BasePagePresenter<ExamResultActivity> {

	public static final String PARAM = "ExamResult";
	public ExamResultBean examResult;

	@Override
	public void didOnCreate(Bundle savedInstanceState) {
		examResult = getPage().getIntent().getParcelableExtra(PARAM);
		getPage().onGetResult(examResult);
	}
}
