/*
 * On each text change in a LeaderEventListActivity search field, resets and reloads the list. No
 * reload happens when AppUtils2.validateDateRange, called with true and the activity's start and
 * end time views, returns true.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.LeaderEventListActivity;

import app.listener.ClearIconWatcher;
import app.util.AppUtils2;

public class LeaderEventSearchWatcher extends ClearIconWatcher {

    public final LeaderEventListActivity activity;


    public LeaderEventSearchWatcher(LeaderEventListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        if (AppUtils2.validateDateRange(true, this.activity.startTimeView, this.activity.endTimeView)) {
            return;
        }
        this.activity.resetAndLoad();
    }
}
