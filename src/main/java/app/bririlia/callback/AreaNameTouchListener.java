/*
 * Touch handler for the area-name search field. A press opens the app-wide popup when permissions
 * are granted, or requests them otherwise. Every other touch goes to the outside-touch base
 * behavior.
 */
package app.bririlia.callback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.zenrira.bririlia.activity.AreaNameActivity;

import app.listener.OutsideTouchListener;
import app.listener.ValueHolder;
import app.util.popup.PopupHelper;

public class AreaNameTouchListener extends OutsideTouchListener {
    public final AreaNameActivity activity;

    public AreaNameTouchListener(AreaNameActivity activity, Context context){
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs on every touch event, before the action check, so the activity's input target is
        // the search field whatever action arrived.
        activity.inputEdit = activity.searchEdit;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if(activity.hasRequiredPermissions()){
                PopupHelper.getInstance(activity.getBaseApplication()).show();
            }
            else {
                // The null is cast to ValueHolder to pick that overload; no value holder is
                // passed.
                activity.requestPermissionGroup802((ValueHolder) null);
            }

        } else {
            // 处理其他触摸事件
            super.onTouch(v, event);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // after this listener.
        return false;
    }

}
