/*
 * Gson type token for List<MenuItem>, giving the generic type needed to read JSON into a list of
 * menu items.
 */
package app.bririlia.callback;

import com.google.gson.reflect.TypeToken;
import com.zenrira.bririlia.activity.ReportEventActivity;
import com.zenrira.bririlia.model.MenuItem;

import java.util.List;

public class MenuItemListToken extends TypeToken<List<MenuItem>> {
    public MenuItemListToken(ReportEventActivity activity) {
    }
}
