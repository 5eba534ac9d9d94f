/*
 * A shared click listener that ignores every click; its constructor is private, so use INSTANCE.
 */
package app.questionnaire.view;

import android.view.View;

public final class NoOpClickListenerC implements View.OnClickListener {
    public static final NoOpClickListenerC INSTANCE = new NoOpClickListenerC();

    private NoOpClickListenerC() {
    }

    @Override
    public final void onClick(View view) {
        // No-op
    }
}
