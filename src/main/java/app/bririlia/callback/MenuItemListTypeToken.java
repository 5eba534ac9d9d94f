/*
 * Gson TypeToken subclass that captures the generic type List<MenuItem>, so Gson can deserialize
 * JSON into that list type.
 */
package app.bririlia.callback;

import com.google.gson.reflect.TypeToken;
import com.zenrira.bririlia.activity.ReportVerifyActivity;
import com.zenrira.bririlia.model.MenuItem;

import java.util.List;

public class MenuItemListTypeToken extends TypeToken<List<MenuItem>> {
    public MenuItemListTypeToken(ReportVerifyActivity activity) {
    }
}
