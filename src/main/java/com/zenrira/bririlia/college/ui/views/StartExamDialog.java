/*
 * Shows a summary of an exam (name, question count, total and pass score, and time limit) with a
 * confirm button and a close icon. Callers configure a Builder with the exam data, listeners and
 * flags, then call create. create inflates the layout, fills it, wires the clicks, shows the
 * dialog and keeps it, so Builder.dismiss can close it later. examBean has to be set before
 * create, because its getters are called without a null check.
 */
package com.zenrira.bririlia.college.ui.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmerex.buz.bean.ExamBean;
import com.zenrira.bririlia.college.R;

public class StartExamDialog extends BaseDialogCopy {

    public static final int BUTTON_NEGATIVE = 2;
    public static final int BUTTON_POSITIVE = 1;

    public static class Builder {

        public Context context;
        public StartExamDialog dialog;

        // 默认按钮可以取消
        public boolean isCanceledOnTouchOutside = true;

        public DialogInterface.OnClickListener onCancelListener;
        public DialogInterface.OnClickListener onConfirmListener;

        public ExamBean examBean;

        // 是否指定窗口类型
        public boolean isSetType;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Delegates to create(int) with a fixed argument.
         */
        public StartExamDialog create() {
            return create(3);
        }

        /**
         * Does nothing until create has run, since dialog is only assigned there.
         */
        public void dismiss() {
            if (dialog != null)
                dialog.dismiss();
        }


        /**
         * 设置按钮是否可以取消
         */
        public Builder setCanceledOnTouchOutside(boolean isCanceled) {
            this.isCanceledOnTouchOutside = isCanceled;
            return this;
        }


        public Builder setExamBean(ExamBean examBean) {
            this.examBean = examBean;
            return this;
        }


        public Builder setNegativeListener(DialogInterface.OnClickListener listener) {
            this.onCancelListener = listener;
            return this;
        }


        public Builder setPositiveListener(DialogInterface.OnClickListener listener) {
            this.onConfirmListener = listener;
            return this;
        }


        public Builder setType(boolean isSetType) {
            this.isSetType = isSetType;
            return this;
        }

        /**
         * Each call builds and shows a new dialog and overwrites the dialog field, so dismiss only
         * reaches the most recent one.
         */
        public StartExamDialog create(int type) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new StartExamDialog(context, R.style.Theme_AlertBox_Dialog);

            ViewGroup mDialogView = (ViewGroup) inflater.inflate(R.layout.dialog_start_exam, null);
            TextView title = mDialogView.findViewById(R.id.txt_dialog_title);
            TextView tvQuestionNum = mDialogView.findViewById(R.id.txt_question_count);

            TextView tvTotalScore = mDialogView.findViewById(R.id.txt_exam_total_score);
            TextView tvPassScore = mDialogView.findViewById(R.id.txt_exam_pass_score);
            TextView tvExamTime = mDialogView.findViewById(R.id.txt_exam_time);

            TextView tvConfirm = mDialogView.findViewById(R.id.txt_dialog_confirm);

            ImageView close = mDialogView.findViewById(R.id.img_close);


            // 设置提示
            title.setText(examBean.getName());

            // Each line joins a label from string resources with its value in a fixed dark font
            // color, and Html.fromHtml turns the font tag into styled text. The appended units are
            // 题 (questions) and 分 (points, or minutes for the time limit, which also notes that
            // the exam is auto-submitted on timeout).
            tvQuestionNum.setText(Html.fromHtml(context.getString(R.string.text_question_count) + "<font color='#17233D'>" + examBean.getQuestionTotal() + "题" + "</font>"));
            tvTotalScore.setText(Html.fromHtml(context.getString(R.string.text_exam_total_score) + "<font color='#17233D'>" + examBean.getTotalScore() + "分" + "</font>"));
            tvPassScore.setText(Html.fromHtml(context.getString(R.string.text_exam_pass_score) + "<font color='#17233D'>" + examBean.getPassScore() + "分" + "</font>"));
            tvExamTime.setText(Html.fromHtml(context.getString(R.string.text_exam_time) + "<font color='#17233D'>" + examBean.getExamTime() + "分（超时自动交卷）" + "</font>"));


            // 点击 取消按钮
            close.setOnClickListener(view -> {
                // The dialog is dismissed before the callback runs, so the listener sees it
                // already closed. It receives the platform's DialogInterface.BUTTON_NEGATIVE, not
                // this class's own constant.
                dialog.dismiss();
                if (null != onCancelListener) {
                    onCancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });


            // 点击 确定按钮
            tvConfirm.setOnClickListener(view -> {
                // As with close, the dialog is dismissed first, and the listener gets
                // DialogInterface.BUTTON_POSITIVE rather than the class constant.
                dialog.dismiss();
                if (null != onConfirmListener) {
                    onConfirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });


            // dialog 是否可以取消
            dialog.setCancelable(this.isCanceledOnTouchOutside);

            // The flag named for touching outside is passed to setCancelable above, so it decides
            // whether the dialog can be cancelled at all, for example with Back. The content fills
            // the width and wraps its height.
            dialog.setContentView(mDialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));


            // An overlay window type lets the dialog appear above other windows. From API 26 on,
            // TYPE_APPLICATION_OVERLAY takes the place of TYPE_SYSTEM_ALERT.
            if (isSetType) {
                int target = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                // The window type must be set before show(). Overlay types also need the app to
                // hold the draw-over-other-apps permission.
                dialog.getWindow().setType(target);
            }
            dialog.show();

            return dialog;
        }

    }

    public StartExamDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

}
