package com.zenrira.bririlia.ui.signature;

import core.common.app.callback.ActionCallback;

/**
 * Both callbacks are no-ops; the activity field is not read within this class.
 */
public class SignaturePadEmptyListener implements ActionCallback {

    public SignaturePadMainA activity;

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
    }
}
