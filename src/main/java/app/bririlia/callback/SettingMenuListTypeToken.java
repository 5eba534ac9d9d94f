/*
 * A Gson type token that captures List<ApplicationMenuBean>, so JSON can be parsed into that
 * generic list; the activity argument is unused.
 */
package app.bririlia.callback;

import com.google.gson.reflect.TypeToken;
import com.zenrira.bririlia.activity.SettingMenuActivity;
import com.zenrira.bririlia.model.ApplicationMenuBean;

import java.util.List;

public class SettingMenuListTypeToken extends TypeToken<List<ApplicationMenuBean>> {
    public SettingMenuListTypeToken(SettingMenuActivity activity) {
    }
}
