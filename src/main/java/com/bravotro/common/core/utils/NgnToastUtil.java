package com.bravotro.common.core.utils;

import android.widget.Toast;

import com.bravotro.common.core.RdsContext;

public final class NgnToastUtil {

    private NgnToastUtil() {
    }

    public static void show(String message) {
        if (message == null || RdsContext.getApplication() == null) {
            return;
        }
        NgnThreadTask.executeOnMainThread(() -> Toast.makeText(RdsContext.getContext(), message, Toast.LENGTH_SHORT).show());
    }
}
