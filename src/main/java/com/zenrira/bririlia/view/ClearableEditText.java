/*
 * Adds a clear icon to the end compound-drawable slot. A focus listener and a text watcher show or
 * hide the icon, and onTouchEvent treats a touch released over the icon's strip as a clear. The
 * icon comes from the layout's end drawable or falls back to a system icon.
 */
package com.zenrira.bririlia.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit box with a clear icon at its end while it holds text and has focus; a tap on the icon
 * empties it.
 */
public class ClearableEditText extends AppCompatEditText {
    private Drawable clearIcon;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the end slot; an end drawable set in the layout becomes the clear icon.
        clearIcon = getCompoundDrawablesRelative()[2];
        if (clearIcon == null) {
            clearIcon = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // Bounds are required by setCompoundDrawablesRelative, and they give the icon's width for
        // the hit test.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // Starts hidden, because a new box has no focus.
        showClearIcon(false);
        setOnFocusChangeListener((v, hasFocus) -> showClearIcon(hasFocus && length() > 0));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClearIcon(hasFocus() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showClearIcon(boolean show) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Only the end slot changes; the start, top and bottom drawables are kept.
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The icon counts as tappable only while it is shown. The hit strip is the icon's width
        // just inside the end padding; for example, with width 400, end padding 20 and a 48px
        // icon, it is x ≥ 332.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] != null
                && event.getX() >= getWidth() - getPaddingEnd() - clearIcon.getBounds().width()) {
            // Clearing fires the text watcher, which hides the icon again.
            setText("");
            // Consumed, so the release does not also move the cursor.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
