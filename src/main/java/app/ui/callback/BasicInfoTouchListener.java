/*
 * Touch handler for the basic-info collection fragment. On a finger-down it shows the popup if the
 * host activity reports the required permissions, and asks for a permission group if not; that
 * down event is not passed to the parent. Every other action goes to the outside-touch parent
 * handler.
 */
package app.ui.callback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.zenrira.bririlia.fragment.BasicInfoCollectionFragmentNew;

import app.listener.OutsideTouchListener;
import app.listener.ValueHolder;
import app.util.popup.PopupHelper;

/**
 * 基本信息采集页面的触摸监听
 */
public class BasicInfoTouchListener extends OutsideTouchListener {

    private final BasicInfoCollectionFragmentNew fragment;
    public BasicInfoTouchListener(BasicInfoCollectionFragmentNew fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (fragment.getBaseActivity().hasRequiredPermissions()) {
                PopupHelper.with(fragment.getContext()).show();
            } else {
                // Without the recording permissions, they are asked for first.
                fragment.getBaseActivity().requestPermissionGroup802((ValueHolder) null);
            }
        } else {
            super.onTouch(v, event);
        }
        // Always returns false, so the listener never reports the event as consumed.
        return false;
    }
}
