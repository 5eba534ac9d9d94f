/*
 * Menu screen with four entries that open list screens with different bundle arguments. The last
 * entry is shown only when currentUser.isSolveRoManagement() is true. Each onStart() fetches the
 * counts through TemporaryBoxCountSubscriber, which receives the activity.
 */
package com.zenrira.bririlia.activity;

import android.os.Bundle;
import android.view.View;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.view.CommonItemView;

import app.bririlia.callback.TemporaryBoxCountSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TemporaryBoxActivity extends BaseActivity {

    public CommonItemView totalItemView;
    public CommonItemView pendingItemView;
    public CommonItemView handledItemView;
    public CommonItemView digitalManageItemView;

    /**
     * Turns a count into display text: 7 gives "7", while null, 0 or a negative count gives an
     * empty string.
     */
    public final String formatCount(Integer count) {
        return (count != null && count > 0) ? String.valueOf(count) : "";
    }

    @Override
    public void initViews() {
        totalItemView = (CommonItemView) findView(R.id.common_item1);
        pendingItemView = (CommonItemView) findView(R.id.common_item2);
        handledItemView = (CommonItemView) findView(R.id.common_item3);
        digitalManageItemView = (CommonItemView) findView(R.id.common_item4);
    }

    @Override
    public void initEvents() {
        titleText.setText(R.string.temp_box_manager);

        // 数字城管入口 >>> 仅 数字城管角色可见
        if (currentUser != null && currentUser.isSolveRoManagement()) {
            digitalManageItemView.setVisibility(View.VISIBLE);
        } else {
            digitalManageItemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // The total entry opens MultiListActivity at PAGE 0. The other entries open
        // TemporaryListActivity with no type, type 1 or type 2.
        totalItemView.setOnClickListener(v -> {
            final Bundle bundle = new Bundle();
            bundle.putInt("PAGE", 0);
            launchActivity(this, MultiListActivity.class, bundle);
        });

        pendingItemView.setOnClickListener(view -> launchActivity(this, TemporaryListActivity.class));

        handledItemView.setOnClickListener(view -> {
            final Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            launchActivity(this, TemporaryListActivity.class, bundle);
        });

        digitalManageItemView.setOnClickListener(view -> {
            final Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            launchActivity(this, TemporaryListActivity.class, bundle);
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_deputy_layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Counts are requested on every start, so returning from a list screen fetches them again.
        apiService.getTmpBoxCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TemporaryBoxCountSubscriber(this));
    }
}
