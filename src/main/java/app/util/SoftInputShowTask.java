package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/**
 * 显示软键盘的 TimerTask
 */
public final class SoftInputShowTask extends TimerTask {
    
    public final Activity activity;
    public final EditText editText;
    
    public SoftInputShowTask(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }
    
    @Override
    public void run() {
        // A TimerTask runs on the Timer's thread, not on the UI thread.
        InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean shown = im.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        // Toggling only when showSoftInput was not accepted asks a second time to force the keyboard open.
        if (!shown) {
            im.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
