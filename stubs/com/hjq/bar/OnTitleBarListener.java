package com.hjq.bar;

import android.view.View;

/** Stand-in for hjq's OnTitleBarListener (TitleBar library, not served by any registry). */
public interface OnTitleBarListener {
    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
