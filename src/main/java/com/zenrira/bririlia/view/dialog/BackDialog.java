/*
 * Builds an alert dialog from a sent-back task, with the reason and the description as the
 * message. The button only dismisses the dialog.
 */
package com.zenrira.bririlia.view.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zenrira.bririlia.model.TaskBackBean;

import app.listener.MarkerCallback;

/** Shows why a collection task was sent back: the reason and its description. */
public class BackDialog extends DialogFragment {
    public final MarkerCallback callback;
    public final TaskBackBean taskBack;

    /**
     * The no-argument constructor lets the fragment be recreated. Fields are then null, so the
     * message is empty.
     */
    public BackDialog() {
        this(null, null);
    }

    public BackDialog(MarkerCallback callback, TaskBackBean taskBack) {
        this.callback = callback;
        this.taskBack = taskBack;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        StringBuilder text = new StringBuilder();
        if (taskBack != null) {
            if (taskBack.rollbackReason != null) text.append(taskBack.rollbackReason);
            // A newline is added only between two present parts. For example, reason "A" and
            // description "B" give "A\nB", while a description alone gives "B".
            if (taskBack.rollbackReasonDesc != null) text.append(text.length() > 0 ? "\n" : "").append(taskBack.rollbackReasonDesc);
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle("退回原因")
                .setMessage(text.toString())
                .setPositiveButton("知道了", (d, w) -> dismiss())
                .create();
    }
}
