/*
 * Sets the given view to GONE once the animation ends, so that it stops taking layout space; the
 * fragment argument is accepted but not stored.
 */
package app.ui.callback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.zenrira.bririlia.fragment.HomeNewTabFragment;

public class HideViewAnimatorListener extends AnimatorListenerAdapter {
    public final View view;
    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
    }
    public HideViewAnimatorListener(HomeNewTabFragment fragment, View view) {
        this.view = view;
    }
}
