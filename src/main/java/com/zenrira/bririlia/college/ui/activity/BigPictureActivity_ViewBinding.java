/*
 * Binds BigPictureActivity's views. It finds the photo view and the back button under a root view
 * and assigns the photo view to the activity. Back-button clicks go to onViewClicked through a
 * debouncing listener. unbind undoes all of this and may run only once.
 */
package com.zenrira.bririlia.college.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrira.bririlia.college.R;

import uk.co.senab.photoview.PhotoView;

public class BigPictureActivity_ViewBinding implements Unbinder {
    public BigPictureActivity target;

    /**
     * Kept only so that unbind can detach the click listener.
     */
    public View ivBtnBack;

    @UiThread
    public BigPictureActivity_ViewBinding(BigPictureActivity target) {
        // Uses the window's decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BigPictureActivity_ViewBinding(final BigPictureActivity target, View source) {
        this.target = target;

        View view;
        target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
        // findRequiredView throws if the layout has no view with this id.
        view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
        ivBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BigPictureActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoView = null;

        ivBtnBack.setOnClickListener(null);
        ivBtnBack = null;
    }
}
