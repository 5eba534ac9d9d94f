/*
 * Animator listener that sets the given view to GONE when an animation ends, so the view stops
 * taking layout space afterwards.
 */
package app.firefighting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.zenrira.bririlia.ui.taskFireFighting.CheckItemFireFightingF;

public class HideViewListener extends AnimatorListenerAdapter {
    public final View view;

    public HideViewListener(CheckItemFireFightingF checkItemFireFightingF, View value) {
        view = value;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
    }
}
