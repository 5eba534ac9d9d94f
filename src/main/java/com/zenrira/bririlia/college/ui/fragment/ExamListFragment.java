/*
 * Reuses the practice list screen with the presenter's exam adapter.
 */
package com.zenrira.bririlia.college.ui.fragment;

import com.zenrira.bririlia.college.ui.adapter.PracticeListAdapter;

public class ExamListFragment extends PracticeListFragment {
    @Override
    public PracticeListAdapter getAdapter() {
        return getPresenter().getExamAdapter();
    }
}
