/*
 * Touch handler for one edit field of the task detail fragment. Each touch first records that
 * field as the fragment's active edit text. A press then either hides the shared popup or clears
 * the popup holder's binding.
 */
package app.ui.callback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zenrira.bririlia.fragment.AssistTaskDetailFragment;

import app.listener.OutsideTouchListener;
import app.listener.ValueHolder;

import app.util.popup.PopupHelper;

/**
 * 记录当前输入框，按下时根据弹窗状态进行隐藏或重新绑定
 */
public class EditTextTouchListener extends OutsideTouchListener {
    public final AssistTaskDetailFragment fragment;
    public final EditText editText;

    public EditTextTouchListener(AssistTaskDetailFragment fragment, Context ctx, EditText editText) {
        super(ctx);
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // This is set before the action check, so every touch event, not only a press, marks this
        // field as active.
        fragment.activeEditText = this.editText;
        // On ACTION_DOWN a showing popup is hidden; otherwise the holder is unbound.
        // Only non-down actions reach the superclass.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (fragment.getPopupHolder().isShowing()) {
                PopupHelper.getInstance(fragment.getHostActivity()).hide();
            } else {
                fragment.getPopupHolder().bind((ValueHolder) null);
            }
        } else {
            super.onTouch(view, event);
        }
        // Returning false leaves the event unconsumed, so the EditText still handles the touch
        // itself.
        return false;
    }
}
