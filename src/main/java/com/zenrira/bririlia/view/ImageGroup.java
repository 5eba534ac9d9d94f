/*
 * Composite view that inflates a fixed layout into itself, showing a horizontally scrolling row of
 * images led by an add button, plus a label and an image limit read from styled attributes.
 * Tapping the add button calls attachListener if one is set. getCount treats every child of the
 * image row except the add button as an image.
 */
package com.zenrira.bririlia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrira.bririlia.R;

public class ImageGroup extends LinearLayout {

	public OnAttachClickListener attachListener;
	public int limit;
	public ImageView addButton;
	public LinearLayout imageContainer;
	public TextView label;



	public ImageGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The hierarchy is then walked by child index, so the layout must keep this order: a
		// container whose first child is the scroll view and third child is the label, with the
		// image row inside the scroll and the add button as its first child.
		View.inflate(context, 2131493466, this);

		LinearLayout container = (LinearLayout) getChildAt(0);
		HorizontalScrollView scroll = (HorizontalScrollView) container.getChildAt(0);
		imageContainer = (LinearLayout) scroll.getChildAt(0);

		label = (TextView) container.getChildAt(2);

		addButton = (ImageView) imageContainer.getChildAt(0);

		TypedArray a= context.obtainStyledAttributes(attrs, R.styleable.ImageGroup);
		if(a!=null){
			// Indices are positions within R.styleable.ImageGroup; the limit defaults to 0 when
			// unset.
			limit=a.getInt(1, 0);
			int colorRes=a.getInt(0, 10);
			String name=a.getString(2);
			if(name!=null){
				label.setText(name);
			}
			// The typed array goes back to its pool here and must not be read afterwards.
			a.recycle();
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		int buttonWidth = addButton.getLayoutParams().width;
		int buttonHeight = addButton.getLayoutParams().height;

		// attachListener is read at click time, so a listener assigned later still takes effect.
		addButton.setOnClickListener(new OnClickListener() {

			@Override public void onClick(View v) {
				if(attachListener!=null){
					attachListener.onAttachClick();
				}
			}
		});
	}

	public void setOnAttachClickListener(OnAttachClickListener listener){

	}

	public interface OnAttachClickListener {
		/**
		 * 添加图片回调接口
		 */
		void onAttachClick();
	}

	public int getCount() {
		// Subtracts one for the add button; three images plus the button give 3.
		return imageContainer.getChildCount() - 1;
	}

	public int getLimits() {
		return limit;
	}

	public void setAddButttonVisiable(boolean visiable) {

	}

	public interface OnItemClickListener2 {
	}

	public void setOnItemClickListener(OnItemClickListener2 listener) {

	}

	public interface OnDeleteListener {
	}

	public void setOnDeleteListener(OnDeleteListener listener) {

	}

	public interface OnLimitsExceedListener {
	}

	public void setOnLimitsExceedListener(OnLimitsExceedListener listener) {

	}
}
