/*
 * Search callback: takes a nullable result map, returns a multipart part for a layer name, and is
 * told when the search is cleared.
 */
package app.listener;

import androidx.annotation.Nullable;

import java.util.Map;

import okhttp3.MultipartBody;

public interface SearchCallback {
    public void onSearchResult(@Nullable Map<String, String> results);
    public MultipartBody.Part findItem(@Nullable String layerName);
    public void onSearchCleared();
}
