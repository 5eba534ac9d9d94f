/*
 * A shared click listener that ignores every click; its constructor is private, so use INSTANCE.
 */
package app.questionnaire.view;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    private NoOpClickListener() {
    }

    @Override
    public final void onClick(View view) {
        // No-op
    }
}
