/*
 * Click listener that dismisses the given InputDialog on any click; InputDialog's cancel button
 * uses it.
 */
package app.dialog;

import android.view.View;

public final class DismissOnClickListener implements View.OnClickListener {
    private final InputDialog dialog;

    public DismissOnClickListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
