/*
 * Gives empty implementations of both callback interfaces, so one object can be passed wherever
 * either is expected; its activity field is only read through the getter.
 */
package com.zenrira.bririlia.ui.signature;

import common.widget.signature.callback.SignatureListener;
import core.common.app.callback.ActionCallback;

public class SignaturePadEmptyListener implements ActionCallback, SignatureListener {

    public SignaturePadMainA activity;

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
    }

    public SignaturePadMainA getActivity() {
        return activity;
    }

    @Override
    public void onSign() {
    }

    @Override
    public void onFinishSign() {
    }
}
