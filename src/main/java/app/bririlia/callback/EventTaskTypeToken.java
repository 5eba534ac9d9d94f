package app.bririlia.callback;

import com.google.gson.reflect.TypeToken;
import com.zenrira.bririlia.activity.SearchAppActivity;
import com.zenrira.bririlia.model.EventTask;

/**
 * Anonymous TypeToken class.
 */
public class EventTaskTypeToken extends TypeToken<EventTask> {
    /**
     * @param activity The activity.
     */
    public EventTaskTypeToken(final SearchAppActivity activity) {
        // Do nothing.
    }
}
