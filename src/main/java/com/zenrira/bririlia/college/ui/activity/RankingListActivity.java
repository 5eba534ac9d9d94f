/*
 * Screen that only hosts a RankingListFragment inside the activity_ranking_list layout. Callers
 * open it through toMe, and doOnCreate places a new fragment in the container view.
 */
package com.zenrira.bririlia.college.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.talmerex.base.BaseFragmentActivity;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.ui.fragment.RankingListFragment;

/**
 * ClassName RankingListActivity
 */

@SuppressLint("NonConstantResourceId")
public class RankingListActivity extends BaseFragmentActivity {

    public static void toMe(@NonNull Context context) {
        Intent intent = new Intent(context, RankingListActivity.class);
        // SINGLE_TOP reuses an instance already at the top of the task instead of stacking a
        // duplicate.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void doOnCreate(Bundle savedInstanceState) {
        RankingListFragment fragment = new RankingListFragment();
        // replace swaps out any fragment already in the container rather than stacking on it, and
        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the cost of that transaction not being kept in saved state.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ranking_list;
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }
}
