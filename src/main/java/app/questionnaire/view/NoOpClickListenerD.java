/*
 * A shared click listener that ignores every click; its constructor is private, so use INSTANCE.
 */
package app.questionnaire.view;

import android.view.View;

public final class NoOpClickListenerD implements View.OnClickListener {
    public static final NoOpClickListenerD INSTANCE = new NoOpClickListenerD();

    private NoOpClickListenerD() {
    }

    @Override
    public final void onClick(View view) {
        // No-op
    }
}
