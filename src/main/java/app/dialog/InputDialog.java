/*
 * Single-line text input dialog. The builder's public fields give the hint, the message, the
 * button texts and an optional length limit with a live counter. build() wires the buttons and
 * returns the dialog unshown. OK accepts only non-blank trimmed text, which goes to
 * OnInputListener before the dialog closes. Cancel just dismisses it through
 * DismissOnClickListener.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.util.AppUtils;
import app.listener.ClearIconWatcher;
import app.util.StringUtils;

import com.talmerex.base.R;

public class InputDialog extends ScaledDialog {

    public InputDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        WindowManager manager = getWindow() == null ? null : getWindow().getWindowManager();
        if (manager == null) {
            return;
        }
        Display d = manager.getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        // Runs after super, so this 76% width replaces ScaledDialog's 80%; a display 1080px wide
        // gives 820px.
        p.width = (int) (d.getWidth() * 0.76f); //宽度设置

        getWindow().setAttributes(p); //设置生效
    }

    public interface OnInputListener {
        void onTextConfirmed(String text);
    }

    public static class InputDialogBuilder {
        public Context context;
        public String hint, message, positiveText, negativeText;
        public OnInputListener listener;
        /**
         * Null turns off both the limit and the counter; otherwise the counter reads typed/max,
         * starting at 0/max.
         */
        public Integer maxLength;

        public InputDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Each call creates a new dialog and view tree, and the builder keeps no reference to
         * either.
         */
        public InputDialog build() {
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final InputDialog dialog = new InputDialog(context, R.style.custom_dialog);
            @SuppressLint("InflateParams")
            View layout = inflater.inflate(R.layout.dialog_input, null);

            final EditText etIn = (EditText) layout.findViewById(R.id.dialog_input_in);
            final TextView txtIn = (TextView) layout.findViewById(R.id.txt_length);

            etIn.setHint(hint);
            ((TextView) layout.findViewById(R.id.dialog_input_message)).setText(message);

            Button btnOk = (Button) layout.findViewById(R.id.alert_dialog_ok_btn);
            Button btnCancel = (Button) layout.findViewById(R.id.alert_dialog_cancel_btn);
            if (StringUtils.hasText(positiveText)) {
                btnOk.setText(positiveText);
            }
            if (StringUtils.hasText(negativeText)) {
                btnCancel.setText(negativeText);
            }

            if (maxLength != null) {
                txtIn.setText(String.format("%s/%s", 0, maxLength));
                etIn.addTextChangedListener(new ClearIconWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        super.onTextChanged(s, start, before, count);
                        // Overlong text is cut to maxLength, for example a 7-character paste with
                        // max 5. setText fires this callback again with 5 characters, setSelection
                        // moves the cursor to the end, and the counter shows 5/5.
                        if (s.length() > maxLength) {
                            s = s.subSequence(0, maxLength);
                            etIn.setText(s);
                            etIn.setSelection(s.length());
                            txtIn.setText(String.format("%s/%s", maxLength, maxLength));
                        } else {
                            txtIn.setText(String.format("%s/%s", s.length(), maxLength));
                        }
                    }
                });
            }

            // set the cancel button
            btnCancel.setOnClickListener(new DismissOnClickListener(dialog));
            // set the okay button
            btnOk.setOnClickListener(v -> {
                // The input is trimmed, so whitespace-only text counts as empty. In that case a
                // toast shows the hint, or a generic prompt when there is no hint, and the dialog
                // stays open.
                String in = etIn.getText().toString().trim();
                if (TextUtils.isEmpty(in)) {
                    AppUtils.showToast(TextUtils.isEmpty(hint) ? "请输入内容" : hint);
                } else {
                    // Here the listener gets the trimmed text before dismiss runs, the reverse of
                    // the order in the other dialogs' handlers.
                    if (listener != null) listener.onTextConfirmed(in);
                    dialog.dismiss();
                }
            });

            // Touches outside the dialog do not close it, but the back key still can, because
            // cancelable is left at its default.
            dialog.setCanceledOnTouchOutside(false);
            // set the content view
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Returned unshown; the caller must call show().
            return dialog;
        }
    }
}
