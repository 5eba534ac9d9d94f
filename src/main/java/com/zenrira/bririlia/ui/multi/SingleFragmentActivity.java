/*
 * Hosts exactly one fragment, chosen by the PAGE int in the launching intent's "bundle" extra,
 * which also supplies the title. initEvents maps each known page type to a fragment and adds it to
 * R.id.container in a single transaction. Unknown types leave the container empty and
 * currentFragment null. The right button opens the address book for one page type and posts an
 * EventBus message for all others, and successful activity results are passed on to the hosted
 * fragment.
 */
package com.zenrira.bririlia.ui.multi;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import app.util.AppUtils;

import com.talmerex.base.R;
import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.fragment.BaseFragment;
import com.zenrira.bririlia.ui.im.IMAddressBookActivity;
import com.zenrira.bririlia.ui.im.IMConsultationRoomFragment;
import com.zenrira.bririlia.ui.im.IMIndexFragment;

import app.helper.ViewHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * SingleFragmentActivity
 * <p>
 * 单个Fragment界面
 */
public class SingleFragmentActivity extends BaseActivity {
    /**
     * Stays 0 when the bundle is missing, and getInt without a default also gives 0 for a missing
     * key; either way 0 selects CollectionAndPatrolFragment.
     */
    public int pageType;
    /**
     * Null when pageType matched none of the branches, which is why onActivityResult and the
     * commit both check it.
     */
    public BaseFragment currentFragment;

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRightClick() {
        // 打开IM通讯录
        if (pageType == 20483) {
            launchActivity(getActivity(), IMAddressBookActivity.class);
        }
        // 点击右上角发送暂存信息
        else {
            // Every page type other than 20483 posts this message on the default bus, whatever
            // fragment is shown.
            ViewHelper.postMessage(
                    "EVENT_TEMPORARY_STORAGE_COLLECT_INFO",
                    EventBus.getDefault());
        }
    }

    @Override
    public void initEvents() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            titleText.setText(bundle.getString("title"));
            pageType = bundle.getInt("PAGE");
            bundle.getBoolean("IS_NOT_SHOW_COLLECT_TEMPORARY_STORAGE");
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // IM 咨询室
        if (pageType == 20482) {
            currentFragment = new IMConsultationRoomFragment();
        }
        // IM 主界面
        else if (pageType == 20483) {
            currentFragment = new IMIndexFragment();
            // setCompoundDrawables draws with the bounds as given, so the icon must be sized
            // first; here it is 26dp square, converted to pixels.
            Drawable drawable = getResources().getDrawable(R.drawable.ntl_ic_addcontacts);
            drawable.setBounds(0, 0,
                    AppUtils.dp2px(getApplicationContext(), 26.0F),
                    AppUtils.dp2px(getApplicationContext(), 26.0F));
            rightButton.setCompoundDrawables(null, null, drawable, null);
        }
        // 我要采集 (0) / 我要巡查 (1)
        else if (pageType == 0 || pageType == 1) {
            // Page types 0 and 1 share one fragment class, which receives pageType to tell them
            // apart.
            currentFragment = new com.zenrira.bririlia.fragment.CollectionAndPatrolFragment(pageType);
        }
        // 基础信息采集
        else if (pageType == 2) {
            currentFragment = new com.zenrira.bririlia.fragment.BasicInfoCollectionFragmentNew();
        }
        // 协办任务详情
        else if (pageType == 8193) {
            currentFragment = new com.zenrira.bririlia.fragment.AssistTaskDetailFragment();
        }
        // 检查表的采集工具 (只读巡查表单)
        else if (pageType == 784) {
            currentFragment = new com.zenrira.bririlia.fragment.PatrolDetailFragment();
        }
        // 数字城管事项清单
        else if (pageType == 2049) {
            currentFragment = new com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementAllMatterFragment();
        }
        // A fragment is added only for the page types above. Otherwise the container stays
        // empty.
        if (currentFragment != null) {
            fragmentTransaction.add(R.id.container, currentFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded, so cancelled results never reach the fragment.
        if (resultCode == RESULT_OK) {
            if (currentFragment != null) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_fragment;
    }

    @Override
    public void initViews() {

    }

    @Override
    public boolean shouldAdjustForKeyboard() {
        return true;
    }
}
