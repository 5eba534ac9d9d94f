package com.gyf.immersionbar.components;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for gyf's ImmersionFragment: a fragment that styles the status bar through
 * initImmersionBar() once its activity exists, and again whenever it is shown. Hooks under the
 * decompiled names the app overrides: b() before the first styling (onLazyBeforeView), f() after
 * it (onLazyAfterView), e() when the fragment is hidden (onInvisible).
 */
public abstract class ImmersionFragment extends Fragment {

    public void initImmersionBar() {
    }

    public boolean immersionBarEnabled() {
        return true;
    }

    public void b() {
    }

    public void f() {
    }

    public void e() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        b();
        if (immersionBarEnabled() && getUserVisibleHint() && !isHidden()) {
            initImmersionBar();
        }
        f();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            e();
        } else if (immersionBarEnabled() && getActivity() != null) {
            initImmersionBar();
        }
    }
}
