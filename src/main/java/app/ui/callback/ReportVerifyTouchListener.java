package app.ui.callback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.zenrira.bririlia.fragment.ReportVerifyEventFollowFragment;

import app.listener.OutsideTouchListener;
import app.listener.ValueHolder;
import app.util.popup.PopupHelper;

/**
 * Press on the microphone of the follow-up popup: shows the recorder when the permissions are
 * held, otherwise asks for them; other touches go to the outside-touch handling.
 */
public class ReportVerifyTouchListener extends OutsideTouchListener {
    public final ReportVerifyEventFollowFragment fragment;

    public ReportVerifyTouchListener(ReportVerifyEventFollowFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (fragment.getBaseActivity().hasRequiredPermissions()) {
                PopupHelper.getInstance(fragment.getBaseApplication()).show();
            } else {
                fragment.getBaseActivity().requestPermissionGroup802((ValueHolder) null);
            }
        } else {
            super.onTouch(v, event);
        }
        return false;
    }
}
