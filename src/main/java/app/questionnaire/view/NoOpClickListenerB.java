/*
 * A shared click listener that ignores every click; its constructor is private, so use INSTANCE.
 */
package app.questionnaire.view;

import android.view.View;

public final class NoOpClickListenerB implements View.OnClickListener {
    public static final NoOpClickListenerB INSTANCE = new NoOpClickListenerB();

    private NoOpClickListenerB() {
    }

    @Override
    public final void onClick(View view) {
        // No-op
    }
}
