/*
 * Gesture listener for the home tab that opens DayTraceActivity from the fragment's host activity
 * when a single tap is confirmed.
 */
package app.ui.callback;

import android.view.MotionEvent;

import com.zenrira.bririlia.activity.DayTraceActivity;
import com.zenrira.bririlia.fragment.HomeNewTabFragment;

import app.listener.SingleTapListener;

public class HomeDoubleTapListener extends SingleTapListener {
    public final HomeNewTabFragment fragment;

    public HomeDoubleTapListener(HomeNewTabFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent ev) {
        fragment.startActivity2(fragment.getHostActivity(), DayTraceActivity.class);
        // Returning true marks the tap as handled.
        return true;
    }
}
