package com.talmerex.base.interfaces;

import android.content.Context;
import android.os.Bundle;

/**
 * A page (activity or fragment) as its presenter sees it.
 */
public interface IActivity extends IActive {
    Context context();

    Bundle getIntentData();

    void toast(String msg);

    void showCancelableProgress();

    void showProgress(int messageId);

    void dismissProgressDialog();
}
