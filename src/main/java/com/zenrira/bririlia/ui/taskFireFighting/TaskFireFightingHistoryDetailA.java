/*
 * Shows one fire-fighting inspection record in a single CheckListFireFightingF placed in
 * R.id.container and created with a type argument of 2. initEvents reads the title, ids and page
 * type from the bundle, attaches or reuses the fragment, and then calls loadDetail. loadDetail
 * fetches the record by taskId and recordId, and setFormData passes the result to the fragment.
 * Depending on pageType, the right button either opens the IM address book or posts a
 * temporary-storage event.
 */
package com.zenrira.bririlia.ui.taskFireFighting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.firefighting.FireTaskRecord;
import app.util.AppUtils;


import com.talmerex.base.R;
import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.ui.im.IMAddressBookActivity;


import org.greenrobot.eventbus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TaskFireFightingHistoryDetailA extends BaseActivity {
    public String taskId;
    public String recordId;
    public String title;

    public CheckListFireFightingF checkListFragment;
    /**
     * Read from the bundle's PAGE key; the value 20483 makes the right button open the address
     * book.
     */
    public int pageType;

    @Override
    public boolean shouldAdjustForKeyboard() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_fire_fighting_history_detail;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {


    }

    @Override
    public void onRightClick() {
        if (pageType == 20483) {
            launchActivity(getActivity(), IMAddressBookActivity.class);
        } else {

            // The storing itself is done by whatever EventBus subscriber handles this message;
            // this activity only posts it.
            EventBus.getDefault().post(new BusMessageEvent("EVENT_TEMPORARY_STORAGE_COLLECT_INFO"));
        }
    }

    @Override
    public void initEvents() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            this.title = bundle.getString("title");
            this.recordId = bundle.getString("id");
            this.taskId = bundle.getString("task_id");
            this.pageType = bundle.getInt("PAGE");
            boolean isNotShowCollectTemporaryStorage = bundle.getBoolean("IS_NOT_SHOW_COLLECT_TEMPORARY_STORAGE");
        }

        // Falls back to a fixed title when no non-empty title was passed.
        if (AppUtils.hasText(title)) {
            titleText.setText(title);
        } else {
            titleText.setText("巡查详细");
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // After a recreation the manager has already restored the fragment into the container, so
        // reusing it avoids adding a second copy on top.
        Fragment restored = manager.findFragmentById(R.id.container);
        if (restored instanceof CheckListFireFightingF) {
            checkListFragment = (CheckListFireFightingF) restored;
        } else {
            checkListFragment = new CheckListFireFightingF();
            Bundle bundle2 = new Bundle();
            // The fragment is given type 2 as its argument, while the pager screen creates the
            // same fragment without arguments.
            bundle2.putInt("type", 2);
            checkListFragment.setArguments(bundle2);
            transaction.add(R.id.container, checkListFragment);
            transaction.commit();
        }

        // The load starts after checkListFragment is assigned, so setFormData finds it when the
        // response arrives.
        loadDetail();

    }

    public void loadDetail() {


        // The bundle's task_id is sent as the task id and its id as the form id.
        apiService.getTaskFireFormById(taskId, recordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>(getActivity()) {
                    @Override
                    public void handleResponse(BaseResponse notifyNewData) {
                        // A non-zero code shows the server message, and setFormData is not called.
                        if (notifyNewData.getCode() != 0) {
                            AppUtils.showToast(notifyNewData.getMsg());
                        } else {
                            FireTaskRecord object = (FireTaskRecord) notifyNewData.getData();

                            setFormData(object);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    public void setFormData(FireTaskRecord formData) {
        if (checkListFragment != null) {
            checkListFragment.setFireFightingData(formData);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach the fragment, unlike the pager screen, which forwards every
        // result.
        if (resultCode == RESULT_OK) {
            if (checkListFragment != null) {
                checkListFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
