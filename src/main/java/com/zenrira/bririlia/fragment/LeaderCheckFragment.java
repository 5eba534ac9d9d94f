/*
 * Supplies only a layout id to BaseFragment; its parameter, data, listener and click hooks all do
 * nothing.
 */
package com.zenrira.bririlia.fragment;

import android.view.View;

public class LeaderCheckFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return 2131493136;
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
