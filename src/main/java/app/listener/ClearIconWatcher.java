/*
 * Text watcher that hides the attached clear icon while the text is empty and shows it otherwise.
 */
package app.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

public class ClearIconWatcher implements TextWatcher {
    /**
     * Set by the owner after construction; while it is null, text changes do nothing.
     */
    public ImageView clearIcon;
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (clearIcon != null) {
            clearIcon.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
