/*
 * Dialog base that, once attached to its window, widens or narrows that window to 80% of the
 * default display's width, leaving the height and other attributes as the theme set them.
 */
package com.zenrira.bririlia.college.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

public class BaseDialogCopy extends Dialog {

    public BaseDialogCopy(Context context) {
        // A theme of 0 lets Dialog fall back to the context's default dialog theme.
        this(context, 0);
    }


    public BaseDialogCopy(Context context, int theme) {
        super(context, theme);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        WindowManager wm = getWindow() == null ? null : getWindow().getWindowManager();
        if (null == wm) {
            return;
        }
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // A 1080-pixel-wide display gives an 864-pixel window; the float product is truncated
        // toward zero.
        params.width = (int) (d.getWidth() * 0.8F);
        getWindow().setAttributes(params);
    }
}
