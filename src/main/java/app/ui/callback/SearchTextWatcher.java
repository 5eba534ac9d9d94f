/*
 * Watches the bind popup's search field and reloads the object list with an empty keyword once the
 * field becomes empty. It reuses the type code, show-all flag and id captured at construction.
 */
package app.ui.callback;

import android.text.Editable;

import app.listener.ClearIconWatcher;

import com.zenrira.bririlia.fragment.TubeAndWholeRateListFragment;

/**
 * Clearing the search text of the bind popup lists every object of the type again.
 */
public class SearchTextWatcher extends ClearIconWatcher {
    public final TubeAndWholeRateListFragment fragment;
    public final String resCode;
    public final boolean showAll;
    public final String addId;

    public SearchTextWatcher(TubeAndWholeRateListFragment fragment, String resCode, boolean showAll, String addId) {
        this.fragment = fragment;
        this.resCode = resCode;
        this.showAll = showAll;
        this.addId = addId;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only an empty field triggers a reload. Non-empty text triggers nothing from this
        // watcher.
        if (s.length() == 0) {
            fragment.loadBuildingList(resCode, "", showAll, addId, true);
        }
    }
}
