/*
 * Opens a titled favourites list. toMe passes a title, a base URL and a header string. doOnCreate
 * saves the URL and header string through BuzPreferenceHelper, then shows a course or exam
 * favourites fragment chosen by the title text.
 */
package com.zenrira.bririlia.college.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talmerex.base.BaseFragmentActivity;
import com.talmerex.base.BaseListFragment;
import com.talmerex.buz.utils.BuzPreferenceHelper;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.ui.fragment.FavouriteCourseListFragment;
import com.zenrira.bririlia.college.ui.fragment.FavouriteExamListFragment;

@SuppressLint("NonConstantResourceId")
public class FavouriteContainerActivity extends BaseFragmentActivity {

    // Bound by FavouriteContainerActivity_ViewBinding.
    public TextView txtTitle;

    public void onLeftClick() {
        finish();
    }

    /**
     * The headers argument travels under the key accountToken, not headers.
     */
    public static void toMe(@NonNull Context context, String title, String baseUrl, String headers) {
        Intent intent = new Intent(context, FavouriteContainerActivity.class);
        intent.putExtra("title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("baseUrl", baseUrl);
        intent.putExtra("accountToken", headers);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_favourite;
    }

    @Override
    public void doOnCreate(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        String baseUrl = getIntent().getStringExtra("baseUrl");
        String headers = getIntent().getStringExtra("accountToken");
        // Both values are stored before the fragment is created and added.
        BuzPreferenceHelper.saveBaseUrl(baseUrl);
        BuzPreferenceHelper.saveHeaders(headers);
        txtTitle.setText(title);
        // Only a title equal to the text_favourite_course string selects the course list; any
        // other title, including null, selects the exam list.
        BaseListFragment fragment = !getString(R.string.text_favourite_course).equals(title) ? new FavouriteExamListFragment() : new FavouriteCourseListFragment();
        // commitAllowingStateLoss does not throw if the activity's state has already been saved,
        // but the transaction can then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }
}
