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
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        super.onTextChanged(charSequence, i, i2, i3);
        // A true result from validateDateRange skips the reload. Here the first argument is true;
        // the Alt watcher passes false.
        if (AppUtils2.validateDateRange(true, this.activity.startTimeView, this.activity.endTimeView)) {
            return;
        }
        this.activity.resetAndLoad();
    }
}
