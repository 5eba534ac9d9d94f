/*
 * Holds the state and click handlers for a single-choice dialog. onRadioChecked records the
 * group's latest checked id. The positive handler refuses a negative value, and otherwise closes
 * the dialog and passes that value on. The negative and neutral handlers close the dialog and
 * report their button constant.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;

import app.util.AppUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RadioDialog extends ScaledDialog {

    public RadioDialog(Context context, int theme) {
        super(context, theme);

    }

    public static class RadioDialogBuilder {

        public Context context;
        public String title, positiveText, negativeText, neutralText;
        /**
         * Starts at 0, so the positive handler accepts it before anything has been checked.
         */
        public int selectedIndex;
        public CharSequence message;
        public int messageSize = 16, titleSize = 18, gravity = Gravity.CENTER, paddingTop, paddingBottom, minHeight = 100;
        public boolean systemOverlay, cancelable = true;
        public List<JSONObject> items = new ArrayList<>();

        public DialogInterface.OnClickListener positiveListener, negativeListener, neutralListener;

        public RadioDialog dialog;

        public RadioDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Has the RadioGroup.OnCheckedChangeListener signature. checkedId is the checked button's
         * view id, or -1 when the group is cleared.
         */
        public void onRadioChecked(RadioGroup group, int checkedId) {
            selectedIndex = checkedId;
        }


        /**
         * Each handler uses dialog, so that field must be set before any click arrives.
         */
        public void onNegativeClick(View v) {
            dialog.dismiss();
            if (negativeListener != null) {
                negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        }

        public void onNeutralClick(View v) {
            dialog.dismiss();
            if (neutralListener != null) {
                neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
            }
        }

        public void onPositiveClick(View v) {
            // A negative value, such as -1 after clearCheck, shows a toast and leaves the dialog
            // open.
            if (selectedIndex < 0) {
                AppUtils.showToast("请选择");
                return;
            }
            dialog.dismiss();
            if (positiveListener != null) {
                // The stored id is passed as the which argument in place of a BUTTON_ constant.
                positiveListener.onClick(dialog, selectedIndex);
            }
        }
    }

}
