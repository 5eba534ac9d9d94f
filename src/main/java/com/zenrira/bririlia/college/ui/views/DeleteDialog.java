/*
 * Shows a confirmation dialog with a caller-supplied title and cancel and confirm buttons. Callers
 * set the title, listeners, cancelability and overlay flag on a Builder, then call create, which
 * inflates the layout, fills in the title, wires both buttons, applies the settings, shows the
 * dialog and returns it. All settings are read during create, so they must be made before it. The
 * builder remembers the last dialog it created so that its dismiss can close it from outside the
 * button handlers.
 */
package com.zenrira.bririlia.college.ui.views;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenrira.bririlia.college.R;

public class DeleteDialog extends BaseDialogCopy {

    public static final int BUTTON_POSITIVE = 1;
    public static final int BUTTON_NEGATIVE = 2;

    public DeleteDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        /**
         * Most recent dialog from create; stays null until create is called.
         */
        public DeleteDialog dialog;
        public Context context;

        public boolean isSetType = false;
        public boolean isCanceledOnTouchOutside = true;

        public DialogInterface.OnClickListener onConfirmListener;
        public DialogInterface.OnClickListener onCancelListener;
        /**
         * Title text; left null, the title view shows nothing, since TextView treats null text as
         * empty.
         */
        public String titleText;


        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 创建弹窗
         */
        public DeleteDialog create() {
            // One-step build that shows and returns the dialog.
            return create(3);
        }

        /**
         * 关闭弹窗
         */
        public void dismiss() {
            // Has no effect before create has run.
            if (dialog != null) dialog.dismiss();
        }

        // 点击边缘是否可关闭
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            isCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * 取消按钮回调
         */
        public Builder setNegativeListener(DialogInterface.OnClickListener onClickListener) {
            onCancelListener = onClickListener;
            return this;
        }

        /**
         * 确认按钮回调
         */
        public Builder setPositiveListener(DialogInterface.OnClickListener onClickListener) {
            onConfirmListener = onClickListener;
            return this;
        }

        /**
         * 弹窗标题
         *
         * @param text 要显示的文本内容
         */
        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        /**
         * When true, create moves the window to a system overlay type, which needs the overlay
         * permission to show.
         */
        public Builder setType(boolean isSetType) {
            this.isSetType = isSetType;
            return this;
        }

        /**
         * 创建弹窗
         * TYPE_TOAST               2005
         * <p>
         * TYPE_PHONE               2002
         * <p>
         * TYPE_PRIORITY_PHONE      2007
         * <p>
         * TYPE_SYSTEM_DIALOG       2008
         * <p>
         * TYPE_SYSTEM_ALERT        2003
         * <p>
         * TYPE_SYSTEM_OVERLAY      2006
         */
        public DeleteDialog create(int type) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new dialog is made on every call and replaces the one stored before.
            dialog = new DeleteDialog(context, R.style.Theme_AlertBox_Dialog);

            // Inflated without a parent; its size is set by the layout parameters given to
            // setContentView.
            ViewGroup layout = (ViewGroup) inflater.inflate(
                    R.layout.dialog_common_delete, null);
            TextView txtTitle = layout.findViewById(R.id.txt_dialog_title);
            TextView txtCancel = layout.findViewById(R.id.txt_dialog_cancel);
            TextView txtConfirm = layout.findViewById(R.id.txt_dialog_confirm);

            txtTitle.setText(titleText);
            // Confirm closes the dialog, then reports BUTTON_POSITIVE to the listener if one was
            // set.
            txtConfirm.setOnClickListener(v -> {
                dialog.dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            // Cancel closes the dialog, then reports BUTTON_NEGATIVE to the listener if one was
            // set.
            txtCancel.setOnClickListener(v -> {
                dialog.dismiss();
                if (onCancelListener != null) {
                    onCancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });

            // 设置点击边缘是否关闭
            dialog.setCancelable(isCanceledOnTouchOutside);
            // Content spans the window's width, which BaseDialogCopy limits to 80% of the display
            // when attached.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            if (isSetType) {
                // Android O and later accept only TYPE_APPLICATION_OVERLAY for app overlays;
                // earlier releases use TYPE_SYSTEM_ALERT.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }

            // The dialog is already visible, with its width adjusted, when it is returned.
            dialog.show();
            return dialog;
        }
    }
}
