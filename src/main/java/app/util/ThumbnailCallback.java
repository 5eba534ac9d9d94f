/*
 * Receives the JPEG file that VideoThumbnailTask saved, or null if none was saved.
 */
package app.util;

import java.io.File;

public interface ThumbnailCallback {
    void onSaved(File file);
}
