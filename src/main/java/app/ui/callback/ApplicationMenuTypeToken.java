/*
 * Gson type token that captures the generic type List<ApplicationMenuBean>, so Gson can
 * deserialize a JSON array into that list type despite type erasure.
 */
package app.ui.callback;

import com.google.gson.reflect.TypeToken;
import com.zenrira.bririlia.fragment.MainWorkbenchFragment;
import com.zenrira.bririlia.model.ApplicationMenuBean;

import java.util.List;

/**
 * Gson TypeToken，用于解析 List<ApplicationMenuBean>
 */
public class ApplicationMenuTypeToken extends TypeToken<List<ApplicationMenuBean>> {
    public ApplicationMenuTypeToken(MainWorkbenchFragment fragment) {}
}
