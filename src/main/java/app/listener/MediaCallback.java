package app.listener;

import media.picker.base.model.entity.PickedMedia;

public interface MediaCallback {
    /**
     * It has a single method, so a lambda can implement it.
     */
    public void onMediaPicked(PickedMedia media);
}
