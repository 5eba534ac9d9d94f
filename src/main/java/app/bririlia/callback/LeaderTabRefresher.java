/*
 * A ValueHolder whose clearValue passes its LeaderTabActivity to the static registerListener, so
 * clearing the value registers that activity again.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.LeaderTabActivity;

import app.listener.ValueHolder;

public class LeaderTabRefresher extends ValueHolder {

    public final LeaderTabActivity activity;

    public LeaderTabRefresher(LeaderTabActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void clearValue() {
        LeaderTabActivity.registerListener(activity);
    }
}
