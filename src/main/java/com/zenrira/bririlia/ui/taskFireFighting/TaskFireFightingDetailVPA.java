/*
 * Shows one fire-fighting inspection record in two pager tabs, a basic-information page and a
 * check-item page, and submits or temporarily stores it. initEvents reads the launch bundle,
 * builds the tab titles and fragments, wires the pager and then calls refresh, which loads the
 * record through fetchTaskFireForm. On success setForm stamps the inspector name and hands the
 * same FireTaskRecord to both fragments. The form field is the shared state: submitOrSave sends it
 * as it stands, whether started from the right button or from EventBus messages. The activity
 * registers with EventBus in onStart and unregisters in onDestroy, so bus-driven jumps and saves
 * arrive only while it is registered.
 */
package com.zenrira.bririlia.ui.taskFireFighting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.dialog.MessageDialog;
import app.firefighting.FireDraftSubscriber;
import app.firefighting.FireTaskRecord;
import app.util.AppUtils;


import com.google.android.material.tabs.TabLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.talmerex.base.R;
import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.adapter.FragmentTabLayoutAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;


import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

public class TaskFireFightingDetailVPA extends BaseActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public LinearLayout progressLayout;

    public List<Fragment> fragments;
    public final List<String> tabTitles = new ArrayList<>();
    public FragmentTabLayoutAdapter pagerAdapter;
    public String recordId;
    public BasicInfoFireFightingF basicInfoFragment;
    public CheckListFireFightingF checkListFragment;
    /**
     * Null until the first successful load; submitOrSave passes whatever this holds at the moment
     * it is called.
     */
    public FireTaskRecord form;

    /**
     * Entry mode read from the bundle's "from" key, and 0 when no bundle is passed. Only the value
     * 1073, together with a non-leader user, turns the right button into a temporary-save button
     * on check-item pages.
     */
    public int fromType = 0;

    /**
     * Cleared by submitOrSave; onRightClick checks it to choose between showing a message and
     * requesting the server draft.
     */
    public boolean isImported;
    /**
     * Read from IS_COMPLETE_TASK; when true the right button starts hidden.
     */
    public boolean isCompleteTask;

    @Override
    public boolean shouldAdjustForKeyboard() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_fire_fighting_detail_vpa;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {


    }

    @Override
    public void initViews() {
        this.viewPager = findView(R.id.viewPager);
        this.tabLayout = findView(R.id.tab_layout);

        this.progressLayout = findView(R.id.layout_progress);

        EditText editText = findView(R.id.et_search);
        MaterialSpinner spinner = findViewById(R.id.spinner);
    }

    @Override
    public void onRightClick() {
        // the record id is sent as both the task id and the form id
        String taskId = recordId;
        String formId = recordId;
        // On the check-item page relabelled as temporary save, a tap stores the current form.
        // Otherwise isImported is cleared in submitOrSave. While it stays true, a tap only shows
        // a message and no draft request is made.
        if (!currentUser.isLeader() && fromType == 1073 && viewPager.getCurrentItem() % 2 == 1) {
            submitOrSave(0);
        } else if (isImported) {
            AppUtils.showToast("暂存数据导入成功！");
        } else {
            // The draft request runs on the io scheduler and its result is delivered to
            // FireDraftSubscriber on the main thread.
            apiService.getFireTempById(taskId, formId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FireDraftSubscriber(this, getActivity()));
        }
    }

    @Override
    public void initEvents() {
        // Every value here is optional: with no bundle, recordId stays null and fromType stays 0,
        // and the form load still runs with that null id.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            fromType = bundle.getInt("from");

            int position = bundle.getInt("position");
            String title = bundle.getString("title");
            String url = bundle.getString("url");
            this.recordId = bundle.getString("id");
            String path = bundle.getString("path");
            String taskId = bundle.getString("task_id");
            String formId = bundle.getString("form_id");
            String unitId = bundle.getString("unit_id");
            String unitName = bundle.getString("unit_name");
            String unitAddress = bundle.getString("unit_address");
            boolean isNotCanEditCollectInfo = bundle.getBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO");
            this.isCompleteTask = bundle.getBoolean("IS_COMPLETE_TASK");
        }

        // fragments and tabTitles are handed to the adapter by reference, so filling them below
        // and then calling notifyDataSetChanged is what makes the pages appear.
        fragments = new ArrayList<>();

        pagerAdapter = new FragmentTabLayoutAdapter(getSupportFragmentManager(), getApplicationContext(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                Timber.i("i = %s", i);
                // Only non-leader users with fromType 1073 get this switching. An even index (the
                // basic-info tab) hides the right button, and an odd one relabels it as temporary
                // save and shows it. All other users keep the label and visibility that initEvents
                // set.
                if (!currentUser.isLeader()) {
                    if (fromType == 1073) {
                        if (i % 2 == 0) {
                            //基本信息
                            rightButton.setVisibility(View.GONE);
                        } else {
                            //检查项

                            rightButton.setText(R.string.str_temporary);
                            rightButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // setupWithViewPager builds the tabs from the adapter's page titles, so they follow the
        // adapter once it is notified after the lists are filled.
        tabLayout.setupWithViewPager(viewPager);
        titleText.setText(R.string.str_weixian_patrol);
        // Initial label for importing a draft. onRightClick performs the import unless the user's
        // role, fromType and the current page select the temporary save instead.
        rightButton.setText("导入暂存");
        if (isCompleteTask) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
        }


        String tem;

        tem = "基本信息";
        tabTitles.add(tem);

        tem = "检查项";
        tabTitles.add(tem);


        // Index 0 gets the basic-info fragment and every later index gets the check-list fragment,
        // so the pager order matches the two titles added above.
        for (int i = 0; i < tabTitles.size(); i++) {
            if (i == 0) {
                basicInfoFragment = new BasicInfoFireFightingF();
                fragments.add(basicInfoFragment);
            } else {
                checkListFragment = new CheckListFireFightingF();
                fragments.add(checkListFragment);
            }
        }
        // After a recreation the pager shows the fragments that the manager restored, so those
        // are the ones that get the record.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof BasicInfoFireFightingF) {
                basicInfoFragment = (BasicInfoFireFightingF) restored;
            } else if (restored instanceof CheckListFireFightingF) {
                checkListFragment = (CheckListFireFightingF) restored;
            }
        }
        pagerAdapter.notifyDataSetChanged();
        // An offscreen limit equal to the page count keeps both pages' fragments attached, so
        // neither is torn down and rebuilt when the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());

        progressLayout.setVisibility(View.GONE);

        // The load starts only after both fragment fields are assigned, so setForm finds them when
        // the response arrives.
        refresh();
    }

    public void refresh() {

        loadForm();
    }

    public void loadForm() {

        // The record id is sent as the task id, with an empty form id.
        fetchTaskFireForm(recordId, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent message) {
        // JUMP moves to the last tab, TEMPORARY_STORAGE saves with type 0, and SAVE submits with
        // type 1. Any other message is ignored.
        if ("EVENT_PATROL_MESSAGE_JUMP".equals(message.getMessage())) {
            jumpToLastPage();
        } else if ("EVENT_MESSAGE_TEMPORARY_STORAGE".equals(message.getMessage())) {
            submitOrSave(0);
        } else if ("EVENT_PATROL_MESSAGE_SAVE".equals(message.getMessage())) {
            submitOrSave(1);
        }
    }

    /**
     * Logs form.toJSON() when form is loaded, then pages.
     */
    public void jumpToLastPage() {
        Timber.d("vpA,\tsetPatrolPage,\tformBean:/n%s", form == null ? null : form.toJSON());
        // With the two titles this is index 1, the check-item tab.
        viewPager.setCurrentItem(tabTitles.size() - 1);
    }


    /**
     * @param type 1 submits the form, 0 stores it temporarily
     */
    public void submitOrSave(int type) {
        // Clearing the flag lets the next right-button tap request the server draft again.
        isImported = false;
        submitForm(type, form);
    }

    public void submitForm(int type, FireTaskRecord formData) {
        // The type only selects the result message; the same report request is sent for both
        // submit and temporary save.
        apiService.reportTaskFireForm(formData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>(getActivity()) {
                    @Override
                    public void handleResponse(BaseResponse baseResponse) {
                        // A non-zero code is a server-side failure: only its message is shown and
                        // no dialog opens.
                        if (baseResponse.getCode() != 0) {
                            AppUtils.showToast(baseResponse.getMsg());
                        } else {
                            MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getActivity());
                            builder.message = type == 1 ? "提交成功！" : "暂存成功！";
                            builder.negativeText = "返回";
                            // Back sets RESULT_OK, posts the success event and closes the
                            // activity. Continue sets the same result and posts the same event,
                            // but keeps the activity open.
                            builder.negativeListener = (dialogInterface, i) -> {
                                setResult(RESULT_OK);

                                EventBus.getDefault().post(new BusMessageEvent("EVENT_PATROL_TASK_SUCCESS"));

                                finish();
                            };
                            builder.positiveText = "继续巡查";
                            builder.positiveListener = (dialogInterface, i) -> {
                                setResult(RESULT_OK);
                                EventBus.getDefault().post(new BusMessageEvent("EVENT_PATROL_TASK_SUCCESS"));
                            };
                            builder.build().show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a request error the dialog's back button closes without setting a
                        // result, and continue only dismisses the dialog.
                        super.onError(e);
                        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getActivity());
                        builder.message = type == 1 ? "提交失败！" : "暂存失败！";
                        builder.negativeText = "返回";
                        builder.negativeListener = (dialogInterface, i) -> finish();
                        builder.positiveText = "继续巡查";
                        builder.positiveListener = (dialogInterface, i) -> {
                        };
                        builder.build().show();
                    }
                });
    }

    public void setForm(FireTaskRecord form) {
        this.form = form;
        // Before the record reaches the fragments, the inspector is set from the logged-in user,
        // falling back to the login name when the real name is empty.
        if (this.form != null && this.currentUser != null) {
            String realName = currentUser.getRealName();
            this.form.setInspectPerson(AppUtils.isEmpty(realName) ? currentUser.getLoginName() : realName);
        }
        // Both fragments get the same FireTaskRecord instance that submitForm later sends. A
        // fragment that is still null is skipped.
        if (basicInfoFragment != null) {
            basicInfoFragment.setBasicInfo(form);
        }
        if (checkListFragment != null) {
            checkListFragment.setFireFightingData(form);
        }
    }

    /**
     * 巡查消防记录
     */
    public void fetchTaskFireForm(String taskId, String formId) {
        apiService.getTaskFireFormById(taskId, formId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>(getActivity()) {
                    @Override
                    public void onComplete() {
                        super.onComplete();

                    }

                    @Override
                    public void handleResponse(BaseResponse baseResponse) {
                        if (baseResponse.getCode() != 0) {
                            AppUtils.showToast(baseResponse.getMsg());
                        } else {
                            // The response data is cast directly to FireTaskRecord; null data is
                            // passed on to setForm, which then clears the form.
                            FireTaskRecord data = (FireTaskRecord) baseResponse.getData();


                            setForm(data);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        AppUtils.showToast("网络异常，请稍后再试");

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to both fragments regardless of request code, so each fragment has
        // to ignore codes it did not start.
        if (basicInfoFragment != null) {
            basicInfoFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (checkListFragment != null) {
            checkListFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        //注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
