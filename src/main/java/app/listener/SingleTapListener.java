package app.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that reads the touches as gestures; subclasses take the gestures they need,
 * such as onSingleTapConfirmed (a tap that is not part of a double tap).
 */
public class SingleTapListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    private GestureDetector detector;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (detector == null) {
            detector = new GestureDetector(view.getContext(), this);
        }
        return detector.onTouchEvent(event);
    }
}
