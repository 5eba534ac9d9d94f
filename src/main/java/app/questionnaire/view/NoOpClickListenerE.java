/*
 * A shared click listener that ignores every click; its constructor is private, so use INSTANCE.
 */
package app.questionnaire.view;

import android.view.View;

public final class NoOpClickListenerE implements View.OnClickListener {
    public static final NoOpClickListenerE INSTANCE = new NoOpClickListenerE();

    private NoOpClickListenerE() {
    }

    @Override
    public final void onClick(View view) {
        // No-op
    }
}
