/*
 * Shows the score task list for one task type. The launching bundle's "type_task" value indexes
 * taskTypeTable to choose the page title and the TaskTypeBean filter, and a ScoreTaskListFragment
 * added to the container does the actual listing. queryTaskList pushes the search text, the
 * selected type and the current sort option to that fragment. It runs once after the fragment is
 * added and again on each search action or text change. Successful activity results and two
 * EventBus messages are passed on to the fragment so it can reload.
 */
package com.zenrira.bririlia.ui.score;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.AppUtils;

import com.talmerex.base.R;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.TagHolder;
import com.zenrira.bririlia.model.TaskTypeBean;

import app.listener.ClearIconWatcher;
import app.helper.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 积分任务列表页
 * 用于展示指定类型积分任务
 */
public class ScoreTaskListActivity extends BaseActivity {

    public EditText searchEditText;

    public int taskType;
    public ScoreTaskListFragment taskListFragment;

    public TaskTypeBean selectedTaskType;
    /**
     * Indexed by the "type_task" bundle value, so valid indexes are 0 to 16. Each row holds the
     * code given to TaskTypeBean at index 0 and the page title at index 1. For example, type_task
     * 12 picks the row whose code is "12", and type_task 6 picks the row whose code is "6".
     */
    public String[][] taskTypeTable = new String[][]{
            new String[]{"0", "已完成任务"},
            new String[]{"0", "主动采集-采集记录"},
            new String[]{"0", "专项采集"},
            new String[]{"1", "主动巡查-巡查记录"},
            new String[]{"5", "日常巡查"},
            new String[]{"1", "专项巡查"},
            new String[]{"6", "协办任务"},
            new String[]{"2", "核查任务"},
            new String[]{"3", "核实任务"},
            new String[]{"0", "有效事件上报-上报记录"},
            new String[]{"20", "兼职事件审核"},
            new String[]{"0", "数字城管上报任务-数字城管上报记录"},
            new String[]{"12", "数字城管核查任务"},
            new String[]{"13", "数字城管核实任务"},
            new String[]{"14", "消防四化"},
            new String[]{"0", "已完成任务"},
            new String[]{"0", "已完成任务"},
    };

    /**
     * Filled in initEvents: index 0 sorts by time with code "02" and index 1 sorts by distance
     * with code "01". sortIndex picks one of them and starts at 0.
     */
    public final List<TaskTypeBean> sortTypes = new ArrayList<>();
    public int sortIndex = 0;
    public final TagHolder tagHolder = new TagHolder();

    public ScoreTaskListActivity() {
        new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_score_task_list;
    }

    @Override
    public boolean shouldAdjustForKeyboard() {
        return true;
    }

    @Override
    public void initViews() {
        searchEditText = findView(R.id.edit_search);

        MaterialSpinner tasktypeSpinner = findView(R.id.tasktype_spinner);
        MaterialSpinner sorttypeSpinner = findView(R.id.sorttype_spinner);
    }

    @Override
    public void initData() {
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action runs a query and is consumed; other actions
                // return false so their default handling still happens.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    queryTaskList();
                    return true;
                }
                return false;
            }
        });

        searchEditText.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                queryTaskList();
            }
        });

        int style_code = prefs.get("KEY_MAIN_STYLE_CODE", Integer.class, 0);
    }

    /**
     * 查询指定任务类型
     */
    public final void queryTaskList() {
        // This null check also protects sortTypes.get. initEvents fills sortTypes before it
        // assigns taskListFragment, so any query that passes the check finds an option at
        // sortIndex 0.
        if (taskListFragment != null) {
            taskListFragment.setFilter(AppUtils.getText(searchEditText), selectedTaskType, sortTypes.get(sortIndex));
        }
    }

    @Override
    public void initEvents() {
        String title = null;

        Bundle params = getIntent().getBundleExtra("bundle");
        if (params != null) {
            title = params.getString("title");
            int from = params.getInt("type");
            taskType = params.getInt("type_task");
        }

        // A missing bundle or missing key leaves taskType at 0, which selects the first row. An
        // index outside 0..16 leaves selectedTaskType null and keeps the bundle title; an index in
        // range replaces the bundle title with the table title.
        if (taskType >= 0 && taskTypeTable.length > taskType) {
            String[] info = taskTypeTable[taskType];
            if (info != null && info.length > 1) {
                title = info[1];
                selectedTaskType = new TaskTypeBean(taskType, title, info[0]);
            }
        }

        sortTypes.add(new TaskTypeBean(0, "按时间排序", "02"));
        sortTypes.add(new TaskTypeBean(1, "按距离排序", "01"));

        // Falls back to the default title when neither the bundle nor the table supplied one.
        if (app.util.AppUtils.hasText(title)) {
            titleText.setText(title);
        } else {
            titleText.setText("已完成任务");
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        taskListFragment = new ScoreTaskListFragment();
        Bundle bundle = ViewHelper.bundleOf("position", 3);
        taskListFragment.setArguments(bundle);
        transaction.add(R.id.container, taskListFragment);
        transaction.commit();

        // Runs right after commit(), which only schedules the add, so the filter reaches the
        // fragment object before its views exist.
        queryTaskList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are passed on to the fragment.
        if (resultCode == Activity.RESULT_OK) {
            if (taskListFragment != null) {
                taskListFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration happens in onStart but is released only in onDestroy. The isRegistered
        // check stops a later onStart from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // Delivered on the main thread. Both messages reload the fragment's first page, and any
        // other message is ignored.
        if ("EVENT_AFTER_REPORT_TASK_BACK".equals(event.getMessage())) {
            if (taskListFragment != null) {
                taskListFragment.reloadFirstPage();
            }
        } else if ("PROFESSION_EVENT_REFRESH".equals(event.getMessage())) {
            if (taskListFragment != null) {
                taskListFragment.reloadFirstPage();
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

}
