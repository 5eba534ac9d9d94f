/*
 * Hosts a HistoryCourseListFragment in the container and passes the base-URL and token extras from
 * toMe unchanged as its arguments. It reuses the activity_grid_college layout, and the title bar's
 * left button closes the screen.
 */
package com.zenrira.bririlia.college.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.talmerex.base.BaseFragmentActivity;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.ui.fragment.HistoryCourseListFragment;

/**
 * 历史课程信息页面
 */
@SuppressLint("NonConstantResourceId")
public class HistoryCourseActivity extends BaseFragmentActivity{

    /**
     * Stores both strings as top-level extras, because doOnCreate hands the whole extras bundle to
     * the fragment.
     */
    public static void toMe(@NonNull Context context, String baseUrl, String accountToken) {
        Intent intent = new Intent(context, HistoryCourseActivity.class);
        intent.putExtra("baseUrl", baseUrl);
        intent.putExtra("accountToken", accountToken);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public TextView txtTitle;

    @Override
    public void doOnCreate(Bundle savedInstanceState) {
        txtTitle.setText(R.string.text_history_course);
        Fragment fragment = new HistoryCourseListFragment();
        // getExtras returns null when the intent carries no extras, and the fragment then has no
        // arguments.
        fragment.setArguments(getIntent().getExtras());
        // replace swaps any existing fragment. commitAllowingStateLoss tolerates a commit after
        // the state was saved, at the cost of losing that change on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_grid_college;
    }

    public void onLeftClick() {
        finish();
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

}
