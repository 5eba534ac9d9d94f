/*
 * On any click, opens the app's time picker for the held text view; which view was clicked does
 * not matter.
 */
package app.questionnaire.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.util.AppUtils;

public final class ContextTextClickListener implements View.OnClickListener {
    private final TextView textView;
    private final Context context;

    public ContextTextClickListener(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.showTimePicker(context, textView);
    }
}
