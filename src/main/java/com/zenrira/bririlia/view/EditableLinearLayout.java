/*
 * Linear layout that can be made to swallow every touch: while editable is false,
 * dispatchTouchEvent reports the event as handled without passing it on, so no child in the
 * subtree gets any input.
 */
package com.zenrira.bririlia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class EditableLinearLayout extends LinearLayout {
	public boolean editable = true;

	public EditableLinearLayout(Context context) {
		super(context);
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (!editable) {
			return true;
		}

		return super.dispatchTouchEvent(ev);
	}

	public EditableLinearLayout(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}
}
