/*
 * Animator listener that sets the held view to GONE once the animation it listens to ends.
 */
package app.ui.callback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.zenrira.bririlia.fragment.DailyPatrolDetailFragment;

/** Hides a view once hide animation completes. */
public class AnimationEndHider extends AnimatorListenerAdapter {
  public final View view;

  public AnimationEndHider(DailyPatrolDetailFragment fragment, View view) {
    this.view = view;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // GONE also frees the view's layout space, unlike INVISIBLE.
    view.setVisibility(View.GONE);
  }
}
