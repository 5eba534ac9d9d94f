/*
 * Gson type token that captures the generic type List<ApplicationMenuBean>, so JSON can be parsed
 * into that list.
 */
package app.ui.callback;

import com.google.gson.reflect.TypeToken;
import com.zenrira.bririlia.fragment.MainMineFragment;
import com.zenrira.bririlia.model.ApplicationMenuBean;

import java.util.List;

public class MainMineApplicationMenuToken extends TypeToken<List<ApplicationMenuBean>> {
    public MainMineApplicationMenuToken(MainMineFragment fragment) {
    }
}
