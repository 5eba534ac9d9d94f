/*
 * Builds a themed dialog from a loading layout, starts that layout's frame animation as soon as
 * the dialog is constructed, and makes the main container visible only once the dialog has shown.
 * newInstance applies the loading style, and withText sets the message and returns the same dialog
 * so setup calls can chain.
 */
package com.talmerex.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.talmerex.base.R;

/**
 * 等待dialog
 *
 */
public final class LoadingDialog extends Dialog {

    /**
     * Container whose visibility the show listener sets to VISIBLE.
     */
    public LinearLayout mMainLayoutView;
    public TextView mText;

    public LoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        View rootView = View.inflate(context, R.layout.common_dialog_loading, null);
        mMainLayoutView = (LinearLayout) rootView.findViewById(R.id.common_dialog_trans_main);
        mText = (TextView) rootView.findViewById(R.id.common_dialog_trans_text);
        // The cast assumes the image's drawable is an AnimationDrawable; any other drawable throws
        // ClassCastException while the dialog is being constructed.
        AnimationDrawable background = (AnimationDrawable) ((ImageView)
                rootView.findViewById(R.id.common_dialog_anim)).getDrawable();
        background.start();
        setContentView(rootView);
        //在显示出来之后，显示背景色
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mMainLayoutView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Factory that applies the loading style, so callers need not pass a theme id.
     */
    public static LoadingDialog newInstance(Context context) {
        return new LoadingDialog(context, R.style.Common_LoadingDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets the text on the already inflated view, so it works before or after show, and returns
     * this so it can follow newInstance in one chain.
     */
    public LoadingDialog withText(CharSequence text) {
        mText.setText(text);
        return this;
    }
}
