/*
 * Shows the assessment layout and nothing more: every hook that BaseFragment calls is empty, so no
 * data is loaded and clicks are ignored.
 */
package com.zenrira.bririlia.fragment;

import android.view.View;

import com.zenrira.bririlia.R;

public class AssessmentFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_assessment;
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
