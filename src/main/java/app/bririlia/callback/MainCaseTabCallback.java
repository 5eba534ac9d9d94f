/*
 * On refresh, asks the case tab activity for permission group 804. It passes a holder whose
 * refresh moves on to the next step with a null argument and whose clearValue refreshes the home
 * tab avatar.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.MainCaseTabA;

import app.listener.ValueHolder;

public class MainCaseTabCallback extends ValueHolder {
    public final MainCaseTabA activity;
    public MainCaseTabCallback(MainCaseTabA activity) {
        this.activity = activity;
    }

    @Override
    public void refresh() {
        activity.requestPermissionGroup804(new ValueHolder() {
            @Override
            public void refresh() {
                activity.handleNextStep(null);
            }

            @Override
            public void clearValue() {
                activity.refreshHomeTabAvatar(activity);
            }
        });
    }
}
