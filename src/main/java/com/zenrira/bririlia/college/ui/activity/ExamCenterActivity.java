/*
 * Shows one of four exam lists in a single container and puts the title in the header. The list is
 * picked by comparing the title extra with string resources, and a title matching none of them,
 * null included, opens the favourite list. Because toMe reuses a running instance, onNewIntent
 * rebuilds the screen from the new title.
 */
package com.zenrira.bririlia.college.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talmerex.base.BaseFragmentActivity;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.ui.fragment.ErrorListFragment;
import com.zenrira.bririlia.college.ui.fragment.ExamListFragment;
import com.zenrira.bririlia.college.ui.fragment.FavouriteExamListFragment;
import com.zenrira.bririlia.college.ui.fragment.PracticeListFragment;

public class ExamCenterActivity extends BaseFragmentActivity {
    public static void toMe(@NonNull Context context, String title) {
        Intent intent = new Intent(context, ExamCenterActivity.class);
        intent.putExtra(PARA, title);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
    /**
     * Intent key for the title, which also selects the list.
     */
    public static final String PARA = "title";

    public TextView txtTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_grid_college;
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }

    @Override
    public void doOnCreate(Bundle saveInstanceState) {
        String title = getIntent().getStringExtra(PARA);
        txtTitle.setText(title);
        // Comparing from the resource side avoids a NullPointerException when the extra is
        // missing.
        if (getString(R.string.exam_enter_da_ti).equals(title)) {
            // Replace swaps out any earlier list. Allowing state loss lets this run from
            // onNewIntent after state has been saved, at the cost of the change being missing from
            // that saved state.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new PracticeListFragment()).commitAllowingStateLoss();
        } else if (getString(R.string.exam_enter_mo_ni).equals(title)) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new ExamListFragment()).commitAllowingStateLoss();
        } else if (getString(R.string.exam_enter_wrong).equals(title)) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new ErrorListFragment()).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new FavouriteExamListFragment()).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes the screen at once, whatever fragment is showing.
        finish();
    }

    public void onLeftClick() {
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        String title = intent.getStringExtra(PARA);
        // A new intent without a title keeps the current list and header.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        // The new intent is kept, so a recreated screen shows the same list, and the header and
        // fragment are set from its title as on creation.
        setIntent(intent);
        doOnCreate(null);
        super.onNewIntent(intent);
    }
}
