/*
 * Reuses PracticeListFragment but shows the presenter's favourite-exam adapter.
 */
package com.zenrira.bririlia.college.ui.fragment;

import com.zenrira.bririlia.college.ui.adapter.PracticeListAdapter;

public class FavouriteExamListFragment extends PracticeListFragment {
    @Override
    public PracticeListAdapter getAdapter() {
        return getPresenter().getFavouriteAdapter();
    }
}
