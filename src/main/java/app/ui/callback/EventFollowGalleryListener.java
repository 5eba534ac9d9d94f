/*
 * Value-holder callback whose clearValue opens the image picker from the follow-up screen's host
 * activity.
 */
package app.ui.callback;

import com.zenrira.bririlia.fragment.EventFollowVerifyFragment;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

/** Opens gallery picker for follow-up images. */
public class EventFollowGalleryListener extends ValueHolder {
  public final EventFollowVerifyFragment fragment;

  public EventFollowGalleryListener(EventFollowVerifyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void clearValue() {
    // Each call opens a fresh picker with the fixed arguments 3, true and 101, and no state is
    // kept.
    ActivityLauncher.INSTANCE.startImagePicker(fragment.getHostActivity(), 3, true, 101);
  }
}
