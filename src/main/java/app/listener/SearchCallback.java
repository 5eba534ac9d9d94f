package app.listener;

import androidx.annotation.Nullable;

import java.util.Map;

import l.w;

/**
 * Both the result map and the layer name passed in may be null.
 */
public interface SearchCallback {
    public void onSearchResult(@Nullable Map<String, String> results);
    public w.b_2 findItem(@Nullable String layerName);
    public void onSearchCleared();
}
