package app.bririlia.callback;

import com.zenrira.bririlia.activity.MainCaseTabA;

/**
 * Defers MainCaseTabA.startBackgroundTasks until run is called, such as when posted to a handler.
 */
public class MainCaseTabRunnable implements Runnable {

    public final MainCaseTabA activity;

    public MainCaseTabRunnable(MainCaseTabA activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.startBackgroundTasks();
    }

}
