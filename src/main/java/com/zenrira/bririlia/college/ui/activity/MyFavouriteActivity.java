/*
 * Saves the base URL and token from the launch intent into the shared preferences helper, then
 * shows a MyFavouritesFragment in the container. Within this class the two values go only to those
 * saved preferences; the fragment gets no arguments.
 */
package com.zenrira.bririlia.college.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talmerex.base.BaseFragmentActivity;
import com.talmerex.buz.utils.BuzPreferenceHelper;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.ui.fragment.MyFavouritesFragment;

/**
 * 收藏页面
 */
public class MyFavouriteActivity extends BaseFragmentActivity {
    /**
     * Passes the base URL and token as top-level string extras, which doOnCreate reads by the same
     * keys.
     */
    public static void toMe(@NonNull Context context, String baseUrl, String accountToken) {
        Intent intent = new Intent(context, MyFavouriteActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("baseUrl", baseUrl);
        intent.putExtra("accountToken", accountToken);
        context.startActivity(intent);
    }

    public TextView txtTitle;

    @Override
    public void doOnCreate(Bundle savedInstanceState) {
        txtTitle.setText(R.string.title_favourite);
        // Either value is null when its extra is missing, and that null is handed to the save
        // calls.
        String baseUrl = getIntent().getStringExtra("baseUrl");
        String accountToken = getIntent().getStringExtra("accountToken");
        // The preferences are written before the fragment is created and committed, so they are
        // already stored when the transaction is queued.
        BuzPreferenceHelper.saveBaseUrl(baseUrl);
        BuzPreferenceHelper.saveHeaders(accountToken);
        MyFavouritesFragment fragment = new MyFavouritesFragment();
        // replace swaps out any earlier fragment in the container. commitAllowingStateLoss does
        // not throw if the state is already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_favourite;
    }

    public void onLeftClick() {
        finish();
    }

    @Override
    public boolean translucentStatusBar() {
        return true;
    }
}
