/*
 * A Runnable that, when run, calls MainTabActivity.resetServices on the activity it was built
 * with.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.MainTabActivity;

public class MainTabRefreshRunnable implements Runnable {
    public final MainTabActivity activity;

    public MainTabRefreshRunnable(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainTabActivity.resetServices(activity);
    }
}
