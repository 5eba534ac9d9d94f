/*
 * Value holder whose refresh callback makes the LeaderTabActivity run its permission check again,
 * passing null as the argument.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.LeaderTabActivity;

import app.listener.ValueHolder;

public class LeaderTabPermissionCallback extends ValueHolder {

    public final LeaderTabActivity activity;

    public LeaderTabPermissionCallback(LeaderTabActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void refresh() {
        activity.checkPermissions(null);
    }
}
