package com.talmerex.base.interfaces;

import android.os.Bundle;

/**
 * The presenter of a page: the page hands it every lifecycle step, before (willOn) and after (didOn) its own.
 */
public interface PagePresenter<T extends IActivity> extends IActive {
    void init(T page);

    void release();

    void doInitData();

    boolean willOnBackPressed();

    boolean didOnBackPressed();

    void willOnCreate(Bundle savedInstanceState);

    void didOnCreate(Bundle savedInstanceState);

    void willOnStart();

    void didOnStart();

    void willOnResume();

    void didOnResume();

    void willOnPause();

    void didOnPause();

    void willOnStop();

    void didOnStop();

    void willOnDestroy();

    void didOnDestroy();

    void willOnHiddenChange(boolean isSupportHidden);

    void didOnHiddenChange(boolean isSupportHidden);

    void willOnSaveInstanceState(Bundle savedInstanceState);

    void didOnSaveInstanceState(Bundle savedInstanceState);
}
