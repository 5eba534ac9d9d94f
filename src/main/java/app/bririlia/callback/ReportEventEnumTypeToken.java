package app.bririlia.callback;

import com.google.gson.reflect.TypeToken;
import com.zenrira.bririlia.activity.ReportEventActivity;
import com.zenrira.bririlia.model.EnumTypeBean;

import java.util.List;

/**
 * Anonymous TypeToken class.
 */
public class ReportEventEnumTypeToken extends TypeToken<List<EnumTypeBean>>
{
    /**
     * @param activity The activity.
     */
    public ReportEventEnumTypeToken(final ReportEventActivity activity)
    {
        // Do nothing.
    }
}
