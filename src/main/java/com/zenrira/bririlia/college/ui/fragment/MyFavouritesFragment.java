/*
 * A menu screen with two entries that open FavouriteContainerActivity, one titled for favourite
 * courses and one for favourite exams. Both entries pass the base URL and headers kept in
 * BuzPreferenceHelper. When the fragment is created with arguments, it first saves those values
 * there, so later clicks, and other screens reading the same preferences, see them.
 */
package com.zenrira.bririlia.college.ui.fragment;

import android.os.Bundle;

import com.talmerex.base.BaseFragment;
import com.talmerex.buz.utils.BuzPreferenceHelper;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.ui.activity.FavouriteContainerActivity;

public class MyFavouritesFragment extends BaseFragment {

    public void onFavouriteCourseClick() {
        FavouriteContainerActivity.toMe(context(), getString(R.string.text_favourite_course), BuzPreferenceHelper.baseUrl(), BuzPreferenceHelper.headers());
    }

    public void onFavouriteExamClick() {
        FavouriteContainerActivity.toMe(context(), getString(R.string.text_favourite_exam), BuzPreferenceHelper.baseUrl(), BuzPreferenceHelper.headers());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_favourite;
    }

    @Override
    public void doOnActivityCreated(Bundle savedInstanceState) {
        // Without arguments nothing is saved, and the clicks use whatever values were stored
        // earlier.
        if (getArguments() != null) {
            String baseUrl = getArguments().getString("baseUrl");
            // The "accountToken" argument is what gets stored as the headers value.
            String headers = getArguments().getString("accountToken");
            BuzPreferenceHelper.saveBaseUrl(baseUrl);
            BuzPreferenceHelper.saveHeaders(headers);
        }
    }
}
