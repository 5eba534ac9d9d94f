/*
 * Activity shell that only supplies its layout: the three init methods are empty, onClick has no
 * cases, and onDestroy just calls the base class.
 */
package com.zenrira.bririlia.m_chat.ui;

import android.view.View;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.BaseActivity;

/**
 * 聊天人员
 */
public class ChatUserListA extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.act_chat_user_list;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
