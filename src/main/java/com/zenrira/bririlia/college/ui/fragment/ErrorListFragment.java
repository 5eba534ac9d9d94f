/*
 * Reuses the practice list screen but shows the presenter's error-list adapter instead.
 */
package com.zenrira.bririlia.college.ui.fragment;

import com.zenrira.bririlia.college.ui.adapter.PracticeListAdapter;

public class ErrorListFragment extends PracticeListFragment {

    @Override
    public PracticeListAdapter getAdapter() {
        return getPresenter().getErrorAdapter();
    }
}
