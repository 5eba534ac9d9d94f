/*
 * Touch listener that tells the shared PopupHelper whether a drag is inside or outside the touched
 * view, and finishes the touch on release.
 */
package app.listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import app.util.popup.PopupHelper;

/** 根据触点是否在视图范围内通知触摸状态
 */
public class OutsideTouchListener implements View.OnTouchListener {
    public Context context;

    public OutsideTouchListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Keeps a scrolling parent from taking over the gesture.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int[] location = new int[2];
                v.getLocationOnScreen(location);

                // Outside means left or right of the view, or more than 40 px above its top.
                // Example: view at (100, 500) with width 200: raw (350, 520) is outside, and (150,
                // 470) is inside.
                if (event.getRawX() < location[0] || event.getRawX() > location[0] + v.getWidth() || event.getRawY() < location[1] - 40) {
                    // 触发外部滑动事件
                    PopupHelper.getInstance(context.getApplicationContext()).setTouchState(3);
                } else {
                    // 触发内部滑动事件
                    PopupHelper.getInstance(context.getApplicationContext()).setTouchState(4);
                }

                break;
            case MotionEvent.ACTION_UP:
                // 触发滑动完成事件
                PopupHelper.getInstance(context.getApplicationContext()).setTouchState(5);
                // Called only after the release state has been set.
                PopupHelper.getInstance(context.getApplicationContext()).finishTouch();
                break;
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // Not consuming the event leaves it to the view.
        return false;
    }
}
