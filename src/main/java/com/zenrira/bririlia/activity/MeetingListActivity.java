/*
 * A deprecated screen that only sets its layout and the title "视频会议"; its view, data and click
 * hooks are all left empty.
 */
package com.zenrira.bririlia.activity;

import android.view.View;

import com.zenrira.bririlia.college.R;

import java.util.ArrayList;

@Deprecated
public class MeetingListActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_meeting_list_layout;
    }

    @Override
    public void initEvents() {
        titleText.setText("视频会议");
        new ArrayList<>();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

    }
}
