/*
 * refresh asks the activity to request a permission group and hands it a callback. That callback's
 * refresh clears the activity's pending callback, and its clearValue reports changed location
 * providers to the activity.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.MainTabActivity;

import app.listener.ValueHolder;

public class MainTabActionCallback extends ValueHolder {
    public final MainTabActivity activity;

    public MainTabActionCallback(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh() {
        activity.requestPermissionGroup804(new ValueHolder() {
            @Override
            public void refresh() {
                MainTabActionCallback.this.activity.setPendingCallback((ValueHolder) null);
            }

            @Override
            public void clearValue() {
                MainTabActivity.onLocationProvidersChanged(MainTabActionCallback.this.activity);
            }
        });
    }
}
