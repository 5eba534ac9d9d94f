/*
 * Shows one grid staff member: name, duty and grid come straight from the launch bundle and appear
 * at once, then the person's details are requested by "id" through apiService on an IO thread and
 * the response is handed to a GridPersonDetailSubscriber that receives this activity.
 */
package com.zenrira.bririlia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.bririlia.callback.GridPersonDetailSubscriber;

import com.zenrira.bririlia.R;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class GridPersonDetailActivity extends BaseActivity {

    /**
     * Public views; this class binds ivAvatar and tvOne to tvFour but never sets their content
     * itself.
     */
    public ImageView ivAvatar;
    public TextView tvName, tvGrid, tvDuty, tvOne, tvTwo, tvThree, tvFour;

    @Override
    public int getLayoutId() {
        return R.layout.activity_grid_person_detail;
    }

    @Override
    public void initViews() {
        ivAvatar = (ImageView) findView(R.id.iv_avatar);
        tvName = (TextView) findView(R.id.tv_name);
        tvGrid = (TextView) findView(R.id.tv_grid);
        tvDuty = (TextView) findView(R.id.tv_duty);
        tvOne = (TextView) findView(R.id.tv_one);
        tvTwo = (TextView) findView(R.id.tv_two);
        tvFour = (TextView) findView(R.id.tv_four);
        tvThree = (TextView) findView(R.id.tv_three);
    }

    @Override
    public void initEvents() {
        titleText.setText("网格员信息");
        // Without a "bundle" extra the screen stays empty and no detail request is made.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            String userId = bundle.getString("id");
            String name = bundle.getString("realName");
            String dutyName = bundle.getString("dutyName");
            String gridName = bundle.getString("gridName");
            tvName.setText(name);
            tvDuty.setText(dutyName);
            tvGrid.setText(gridName);
            // Subscribes on Schedulers.io() and observes on the main thread, so the subscriber receives
            // the response on the UI thread.
            apiService.getPersonDetail(userId).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new GridPersonDetailSubscriber(this));
        }
    }

    /**
     * Nothing to prepare or handle here; all work happens in initEvents.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
