package com.gyf.immersionbar.components;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for gyf's ImmersionFragment: a fragment that styles the status bar through
 * initImmersionBar() once its activity exists, and again whenever it becomes visible.
 */
public abstract class ImmersionFragment extends Fragment {

    public void initImmersionBar() {
    }

    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (immersionBarEnabled() && getUserVisibleHint() && !isHidden()) {
            initImmersionBar();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && immersionBarEnabled() && getActivity() != null) {
            initImmersionBar();
        }
    }
}
