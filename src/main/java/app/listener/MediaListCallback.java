/*
 * Callback delivering a list of common media files and a selected position.
 */
package app.listener;

import com.zenrira.bririlia.model.CommonMediaFile;

import java.util.List;

public interface MediaListCallback {
    public void onMediaSelected(List<CommonMediaFile> files, int position);
}
