/*
 * Touch listener for the report screen's description box. Every touch first makes descEdit the
 * voice-input target. A first finger-down then shows the PopupHelper popup when the activity has
 * its permissions, or requests the permission group when it does not. All other actions go to the
 * OutsideTouchListener base. The method always returns false, so the view still handles the event
 * itself.
 */
package app.solvero;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementReportEventActivity;

import app.listener.OutsideTouchListener;
import app.listener.ValueHolder;
import app.util.popup.PopupHelper;

/**
 * 描述输入框的触摸监听器
 * 主要功能：
 * 1. 记录描述输入框为当前输入框
 * 2. 按下时根据菜单状态调用菜单帮助器或弹出选择窗口
 * 3. 其他事件交给父类处理
 */
public class ActivityTouchListener extends OutsideTouchListener {

    // 关联的DigitalCityManagementReportEventActivity实例
    public final SolveRoManagementReportEventActivity activity;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // 步骤1：记录描述输入框为当前输入框
        activity.voiceInputEdit = activity.descEdit;

        // 步骤2：检查是否是ACTION_DOWN事件（手指第一次触碰屏幕）
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // 步骤3：菜单正在显示时交给菜单帮助器处理
            if (activity.hasRequiredPermissions()) {
                // Only ACTION_DOWN reaches this branch, and the base listener is never called for
                // that action.
                PopupHelper.getInstance(activity.getBaseApplication()).show();
            } else {
                // 否则显示选择弹窗
                activity.requestPermissionGroup802((ValueHolder) null);
            }
        } else {
            // 步骤4：如果不是ACTION_DOWN事件，则调用父类的处理
            super.onTouch(view, motionEvent);
        }

        // 返回false表示事件未被完全消费，允许事件继续传播
        return false;
    }

    // 构造函数：初始化触摸监听器
    public ActivityTouchListener(final SolveRoManagementReportEventActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }
}
