/*
 * A one-entry screen whose click opens HistoryCourseActivity with the base URL and headers read
 * from BuzPreferenceHelper, where MyFavouritesFragment also saves them.
 */
package com.zenrira.bririlia.college.ui.fragment;

import com.talmerex.base.BaseFragment;
import com.talmerex.buz.utils.BuzPreferenceHelper;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.ui.activity.HistoryCourseActivity;

public class MyHistoryFragment extends BaseFragment {

    public void onHistoryCourseClick() {
        HistoryCourseActivity.toMe(context(), BuzPreferenceHelper.baseUrl(), BuzPreferenceHelper.headers());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history;
    }
}
