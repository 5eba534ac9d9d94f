// Stand-in for the step counter library (not served by any registry), written from its callers.
// Saves the day's steps when the screen goes off or the phone shuts down, and starts a new day when
// the date changes.
package step.counter.lib.core.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.garteno.dylan.step.step.service.StepService;

public class ScreenReceiver extends BroadcastReceiver {
    private final StepService service;

    public ScreenReceiver(StepService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action) || Intent.ACTION_SHUTDOWN.equals(action)
                || Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            StepService.save(service);
        } else if (Intent.ACTION_DATE_CHANGED.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action)
                || Intent.ACTION_TIME_TICK.equals(action)) {
            StepService.checkNewDay(service);
        }
    }
}
