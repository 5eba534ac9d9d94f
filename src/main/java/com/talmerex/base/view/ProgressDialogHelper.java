/*
 * Runs a piece of work behind an optional confirm dialog and a loading dialog. Callers configure
 * the helper with chained setters and then call show. With confirm text set, an AlertDialog is
 * shown, and its positive button calls doing(); without it, doing() runs at once. doing() either
 * hands control to confirmClick, or shows the LoadingDialog and then runs runnable and consumer.
 * The loading dialog closes only through dismiss(). Cancelling either dialog cancels handleObject
 * and then notifies cancelListener.
 */
package com.talmerex.base.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talmerex.base.R;
import com.talmerex.base.interfaces.Cancelable;
import com.talmerex.base.interfaces.Consumer;

/**
 * 用于交互时，显示等待框的帮助类
 *
 */
public class ProgressDialogHelper {
    /**
     * Main-looper handler. Only the confirm dialog's show call is posted through it; the dialog
     * itself is built on the caller's thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int titleResId = R.string.app_lanxin_notify;
    /**
     * Read only when the loading dialog is first built, so a change made while pd exists has no
     * effect until dismiss clears pd.
     */
    public int messageResId = R.string.com_waiting_ellipsis;
    public int positiveButtonTextId = android.R.string.ok;
    public int negativeButtonTextId = android.R.string.cancel;
    //能否用back取消， true可以取消，反之，不可取消
    public boolean cancelable;
    public DialogInterface.OnCancelListener cancelListener;
    //确认框显示内容
    public String dialogMsg;
    public Cancelable handleObject;
    /**
     * When set, it replaces the whole loading path: no loading dialog is shown, and neither
     * runnable nor consumer runs.
     */
    public Consumer<ProgressDialogHelper> confirmClick;
    public final Context context;
    public Runnable runnable;
    public Consumer<ProgressDialogHelper> consumer;
    /**
     * Created lazily by showProgress and reset to null by dismiss.
     */
    public LoadingDialog pd;
    /**
     * Backing out of the confirm or the loading dialog cancels the running work, then tells
     * cancelListener.
     */
    private final DialogInterface.OnCancelListener cancelWork = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (handleObject != null) {
                handleObject.cancel();
            }
            if (cancelListener != null) {
                cancelListener.onCancel(dialog);
            }
        }
    };

    public ProgressDialogHelper(Context context) {
        this.context = context;
    }

    /**
     * confirmClick takes precedence. Otherwise the loading dialog is shown first, then runnable
     * and consumer run synchronously in that order on the thread that called doing().
     */
    private void doing() {
        if (confirmClick != null) {
            confirmClick.accept(this);
        } else {
            showProgress();
            if (runnable != null)
                runnable.run();
            if (consumer != null)
                consumer.accept(this);
        }
    }

    private void showProgress() {
        // cancelable and the message are applied only here, at creation, so later changes apply
        // only to a freshly built dialog.
        if (pd == null) {
            // 显示LoadingDialog
            pd = LoadingDialog.newInstance(context);
            pd.withText(context.getString(messageResId));
            pd.setCanceledOnTouchOutside(cancelable);
            pd.setCancelable(cancelable);
            pd.setOnCancelListener(cancelWork);
        }
        // Unlike the confirm dialog, this show is not posted through handler; it runs on whatever
        // thread reached doing().
        pd.show();
    }

    public void dismiss() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        // Cleared even when the dialog is already hidden, for example after a back-press cancel,
        // so the next showProgress builds a new dialog with the current settings instead of
        // reopening the old one.
        pd = null;
    }

    public boolean isShowing() {
        return pd != null && pd.isShowing();
    }

    public ProgressDialogHelper setCancel(boolean cancel) {
        cancelable = cancel;
        return this;
    }

    public ProgressDialogHelper setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public ProgressDialogHelper setConfirmClick(Consumer<ProgressDialogHelper> confirmClick) {
        this.confirmClick = confirmClick;
        return this;
    }

    /**
     * Resolves the string immediately, so the resource must exist when this is called.
     */
    public ProgressDialogHelper setConfirmDialog(int id) {
        dialogMsg = context.getString(id);
        return this;
    }

    public ProgressDialogHelper setConfirmDialog(String dialogMsg) {
        this.dialogMsg = dialogMsg;
        return this;
    }

    public ProgressDialogHelper setHandleTask(Cancelable handleObject) {
        this.handleObject = handleObject;
        return this;
    }

    public ProgressDialogHelper setMessage(int message) {
        messageResId = message;
        return this;
    }

    public ProgressDialogHelper setNegativeButtonText(int text) {
        negativeButtonTextId = text;
        return this;
    }

    /**
     * Both callbacks can be set at once; doing() runs this Runnable before the Consumer.
     */
    @Deprecated
    public ProgressDialogHelper setOnProgress(Runnable runnable) {
        this.runnable = runnable;
        return this;
    }

    public ProgressDialogHelper setOnProgress(Consumer<ProgressDialogHelper> consumer) {
        this.consumer = consumer;
        return this;
    }

    public ProgressDialogHelper setPositiveButtonText(int text) {
        positiveButtonTextId = text;
        return this;
    }

    public ProgressDialogHelper setTitle(int title) {
        titleResId = title;
        return this;
    }

    public ProgressDialogHelper show() {
        // TextUtils.isEmpty treats null and "" alike, so either one skips the confirm step.
        if (!TextUtils.isEmpty(dialogMsg)) {
            final AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(titleResId)
                    .setMessage(dialogMsg)
                    .setPositiveButton(positiveButtonTextId, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            doing();
                        }
                    })
                    .setNegativeButton(negativeButtonTextId, null)
                    .setOnCancelListener(cancelWork)
                    .create();
            // One flag controls both the back key and touches outside the dialog.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            });
        } else {
            doing();
        }
        return this;
    }

    /**
     * Overwrites messageResId on this helper, so the loading text stays in effect for later shows
     * as well.
     */
    public ProgressDialogHelper showAtLoading() {
        messageResId = R.string.com_loading;
        return showAtProgress();
    }

    /**
     * The same as show(): the confirm dialog first, or doing() at once without confirm text.
     */
    public ProgressDialogHelper showAtProgress() {
        return show();
    }
}
