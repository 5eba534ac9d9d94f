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
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        super.onTextChanged(charSequence, i, i2, i3);
        // Same as LeaderEventSearchWatcher but passes false as the first argument. A true result
        // skips resetAndLoad().
        if (AppUtils2.validateDateRange(false, this.activity.startTimeView, this.activity.endTimeView)) {
            return;
        }
        this.activity.resetAndLoad();
    }
}
