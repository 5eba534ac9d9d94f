/*
 * Gson type token that captures the generic type List<MenuItem>, so Gson can deserialize a JSON
 * array into that list type.
 */
package app.ui.callback;

import com.google.gson.reflect.TypeToken;
import com.zenrira.bririlia.fragment.BasicInfoCollectionFragmentNew;
import com.zenrira.bririlia.model.MenuItem;

import java.util.List;

/**
 * Gson TypeToken，用于解析 List<MenuItem>
 */
public class MenuItemListTypeToken extends TypeToken<List<MenuItem>> {
    public MenuItemListTypeToken(BasicInfoCollectionFragmentNew fragment) {}
}
