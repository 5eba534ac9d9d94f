/*
 * A dialog click listener whose onClick does nothing, shared through one instance that the private
 * constructor keeps unique.
 */
package app.firefighting;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {

    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    private NoOpDialogListener() {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        return;
    }
}
