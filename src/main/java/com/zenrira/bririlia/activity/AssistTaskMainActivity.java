/*
 * Menu screen with four entries, each opening a task list with a type code and a title in the
 * bundle and request code 11. Codes "9", "7" and "8" go to AssistTaskListActivity, which turns
 * them into its tabs; code "6" goes to TaskListNewActivity.
 */
package com.zenrira.bririlia.activity;

import android.view.View;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.view.CommonItemView;

import app.helper.ViewHelper;

public class AssistTaskMainActivity extends BaseActivity {
    public CommonItemView claimTaskItem;
    public CommonItemView assignTaskItem;
    public CommonItemView todoTaskItem;
    public CommonItemView returnAuditItem;

    @Override
    public int getLayoutId() {
        return R.layout.activity_assist_task_main;
    }

    @Override
    public void initEvents() {
        titleText.setText("协办任务");
    }

    @Override
    public void initData() {
        claimTaskItem.setOnClickListener(this);
        assignTaskItem.setOnClickListener(this);
        todoTaskItem.setOnClickListener(this);
        returnAuditItem.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        claimTaskItem = (CommonItemView) findView(R.id.claim_task_item);
        assignTaskItem = (CommonItemView) findView(R.id.assign_task_item);
        todoTaskItem = (CommonItemView) findView(R.id.todo_task_item);
        returnAuditItem = (CommonItemView) findView(R.id.return_audit_item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.claim_task_item:
                launchActivity(this, AssistTaskListActivity.class,
                        ViewHelper.buildBundle("type", "9", "title", "待认领任务"), 11);
                break;
            case R.id.assign_task_item:
                launchActivity(this, AssistTaskListActivity.class,
                        ViewHelper.buildBundle("type", "7", "title", "待指派任务"), 11);
                break;
            case R.id.todo_task_item:
                launchActivity(this, TaskListNewActivity.class,
                        ViewHelper.buildBundle("type", "6", "title", "待办任务"), 11);
                break;
            // AssistTaskListActivity sets its own title from the type code, so for "8" it shows
            // "回退审核" rather than the title passed here.
            case R.id.return_audit_item:
                launchActivity(this, AssistTaskListActivity.class,
                        ViewHelper.buildBundle("type", "8", "title", "退回审核"), 11);
                break;
        }
    }
}
