package app.bririlia.callback;

import com.google.gson.reflect.TypeToken;
import com.zenrira.bririlia.activity.SearchIntentActivity;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.IntentApplicationBean;

import java.util.List;

/**
 * Anonymous TypeToken class.
 */
public class IntentApplicationTypeToken extends TypeToken<BaseResponse<List<IntentApplicationBean>>>
{
    /**
     * @param activity The activity.
     */
    public IntentApplicationTypeToken(final SearchIntentActivity activity)
    {
        // Do nothing.
    }
}
