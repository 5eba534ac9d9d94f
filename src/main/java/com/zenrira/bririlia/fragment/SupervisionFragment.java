/*
 * Shows the detail of one supervision record. initData takes the instance id from the host
 * intent's bundle and, only when the id has text, requests the record; SupervisionDetailSubscriber
 * handles the reply on the main thread and is given this fragment. initParams binds the public
 * text views and the content layout that the subscriber can reach through that fragment.
 */
package com.zenrira.bririlia.fragment;

import io.reactivex.schedulers.Schedulers;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.callback.SupervisionDetailSubscriber;
import app.util.AppUtils;

import com.zenrira.bririlia.college.R;


import io.reactivex.android.schedulers.AndroidSchedulers;

public class SupervisionFragment extends BaseFragment {

    public TextView statusText;
    public TextView createTimeText;
    public TextView reporterText;
    public TextView phoneText;
    public TextView deadlineText;
    public TextView assigneeText;
    public TextView remarkText;
    public LinearLayout contentLayout;
    public String instanceId;
    public TextView titleText;

    @Override
    public int getLayoutId() {
        return R.layout.fg_supervision_detail;
    }

    @Override
    public void initData() {

        final Intent intent = getHostActivity().getIntent();
        final Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null)
            instanceId = bundle.getString("OTHER_ID");
        // A missing bundle or an empty id skips the request and leaves the views as laid out.
        if (AppUtils.hasText(instanceId)) {
            apiService.getByInstanceId(instanceId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SupervisionDetailSubscriber(this, getHostActivity()));
        }

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initParams() {
        titleText = findView(R.id.tv_supervision_title);
        statusText = findView(R.id.tv_supervision_status);
        createTimeText = findView(R.id.tv_start_time);
        reporterText = findView(R.id.tv_reporter);
        phoneText = findView(R.id.tv_phone_number);
        contentLayout = findView(R.id.ll_content);
        deadlineText = findView(R.id.tv_deadline);
        assigneeText = findView(R.id.tv_assignee);
        remarkText = findView(R.id.tv_remark);
    }

    @Override
    public void onClick(View v) {

    }
}
