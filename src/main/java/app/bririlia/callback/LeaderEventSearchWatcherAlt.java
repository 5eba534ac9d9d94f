/*
 * On each text change, resets and reloads the LeaderEventListActivity list unless
 * AppUtils2.validateDateRange returns true. It differs from LeaderEventSearchWatcher only in
 * passing false as the first argument.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.LeaderEventListActivity;

import app.listener.ClearIconWatcher;
import app.util.AppUtils2;

public class LeaderEventSearchWatcherAlt extends ClearIconWatcher {

    public final LeaderEventListActivity activity;


    public LeaderEventSearchWatcherAlt(LeaderEventListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        if (AppUtils2.validateDateRange(false, this.activity.startTimeView, this.activity.endTimeView)) {
            return;
        }
        this.activity.resetAndLoad();
    }
}
