/*
 * Shows a RankingDetailFragment in the container, copying the totalScore int from the launch
 * intent into a new argument bundle. The title bar's left button closes the screen.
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
import com.zenrira.bririlia.college.ui.fragment.RankingDetailFragment;

/**
 * 排名详情页面
 */
@SuppressLint("NonConstantResourceId")
public class RankingDetailActivity extends BaseFragmentActivity {

    /**
     * Stores the score as an int extra, which doOnCreate reads back with getIntExtra.
     */
    public static void toMe(@NonNull Context context, int totalScore) {
        Intent intent = new Intent(context, RankingDetailActivity.class);
        intent.putExtra("totalScore", totalScore);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public TextView txtTitle;

    @Override
    public void doOnCreate(Bundle savedInstanceState) {
        txtTitle.setText(R.string.title_ranking_detail);
        Fragment fragment = new RankingDetailFragment();
        Bundle bundle = new Bundle();
        // Falls back to 0 when the extra is missing, so the fragment always receives a totalScore
        // key. For example, a launch without toMe gives totalScore 0.
        bundle.putInt("totalScore", getIntent().getIntExtra("totalScore", 0));
        fragment.setArguments(bundle);
        // replace swaps out any existing fragment. commitAllowingStateLoss does not throw after
        // the state is saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ranking_detail;
    }

    public void onLeftClick() {
        finish();
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

}
