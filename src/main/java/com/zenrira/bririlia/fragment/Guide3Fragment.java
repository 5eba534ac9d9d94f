/*
 * Shows the activity_guide3 layout and nothing else; its data, listener, setup and click callbacks
 * are all empty.
 */
package com.zenrira.bririlia.fragment;

import android.view.View;

import com.zenrira.bririlia.college.R;

public class Guide3Fragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide3;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initParams() {

    }

    @Override
    public void onClick(View v) {

    }
}
