/*
 * Base for the app's dialogs: once attached to a window, it sets the dialog width to 80% of the
 * default display width.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

public class ScaledDialog extends Dialog {

	public ScaledDialog(Context context, int theme) {
		super(context, theme);
		
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		WindowManager manager = getWindow() == null ? null : getWindow().getWindowManager();
        if (manager == null) {
            return;
        }
        Display d = manager.getDefaultDisplay(); //为获取屏幕宽、高
		WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        // For example, a display 1080px wide gives 864px; the height keeps its theme value.
        p.width = (int) (d.getWidth() * 0.8f); //宽度设置
		getWindow().setAttributes(p); //设置生效
	}
}
