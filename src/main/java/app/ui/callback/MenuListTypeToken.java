/*
 * Gson type token that keeps the generic List<ApplicationMenuBean> type at runtime for parsing
 * menu JSON.
 */
package app.ui.callback;

import com.google.gson.reflect.TypeToken;
import com.zenrira.bririlia.fragment.MainHomeTabFragment;
import com.zenrira.bririlia.model.ApplicationMenuBean;

import java.util.List;

/**
 * GSON TypeToken for parsing menu items.
 */
public class MenuListTypeToken extends TypeToken<List<ApplicationMenuBean>> {
  /**
   * Subclassing captures the generic type, and the constructor adds no state.
   */
  public MenuListTypeToken(MainHomeTabFragment fragment) {}
}
