/*
 * Captures List<ApplicationMenuBean> as a Gson TypeToken so Gson can read a JSON array into that
 * list type; the constructor ignores its activity argument.
 */
package app.bririlia.callback;

import com.google.gson.reflect.TypeToken;
import com.zenrira.bririlia.activity.ToolsBoxActivity;
import com.zenrira.bririlia.model.ApplicationMenuBean;

import java.util.List;

public class ApplicationMenuTypeToken extends TypeToken<List<ApplicationMenuBean>> {
    public ApplicationMenuTypeToken(ToolsBoxActivity toolsBoxActivity) {

    }
}
