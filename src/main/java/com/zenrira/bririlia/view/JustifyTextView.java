/*
 * Draws its text justified: on every line of the platform layout except the last, characters are
 * painted one at a time with equal extra spacing so the line fills the width between the paddings.
 * Lines ending in a newline, and the last line, are drawn unchanged. Leading indents are drawn
 * first and left out of the stretched run. Each baseline starts at top padding plus text size and
 * moves down by font height times the layout's spacing multiplier plus its spacing add.
 */
package com.zenrira.bririlia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class JustifyTextView extends AppCompatTextView {
	/** 设置缩进：
	   两个汉字单位合成2个全角空格
	   这样每段的第一个"汉字"就是全角空格*/
	private final static String SUBSTITUTE_INDENT = "　　";

	/**
	 * Both fields are recomputed on every onDraw; baseline advances line by line during the draw.
	 */
	public int availableWidth;
	public int baseline;
	@Override
	public void onLayout(boolean changed, int left, int top, int right,
	                        int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	public JustifyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		availableWidth = getMeasuredWidth() - getPaddingLeft()
		                 - getPaddingRight();
		String text = getText().toString();
		baseline = (int) (getPaddingTop() + getTextSize());
		Layout mLayout = getLayout();
		// Before the view has a layout nothing is drawn.
		if (mLayout == null) {
			return;
		}

		Paint.FontMetrics metrics = paint.getFontMetrics();
		// Font height is rounded up, so 21.4 gives 22; with multiplier 1.2 and add 0 the line step
		// is 26.4, truncated to 26 px.
		float singleLineHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
		int mLineHeight = (int) (singleLineHeight
		                         * mLayout.getSpacingMultiplier()
		                         + mLayout.getSpacingAdd());
		for (int i = 0; i < mLayout.getLineCount(); i++) {
			int lineStart = mLayout.getLineStart(i);
			int lineEnd = mLayout.getLineEnd(i);


			// The width is measured over the whole line, indent included, and the spare space
			// availableWidth - width is what gets spread between characters.
			float width = StaticLayout.getDesiredWidth(text, lineStart,
			                                               lineEnd, getPaint());
			String line = text.substring(lineStart, lineEnd);
			// 最后一行不均匀拉伸
			if (i < mLayout.getLineCount() - 1) {
				
				// A line ending in a newline closes a paragraph, so it is drawn without
				// stretching.
				boolean needScale =
						line != null && line.length() != 0
								&& line.charAt(line.length() - 1) != '\n';

				if (needScale) {
					float x = getPaddingLeft();
					if (hasIndent(line)) {
						canvas.drawText(" ", x, baseline, getPaint());
						x += StaticLayout.getDesiredWidth(" ", getPaint());
						line = line.substring(SUBSTITUTE_INDENT.length());
					}

					// gap count is recounted after a leading full-width indent is removed
					int gapCount = line.length() - 1;
					if (line.length() > 2) {
						if (line.charAt(0) == '　' && line.charAt(1) == '　') {
							String beginStr = line.substring(0, 2);
							float width_begin = StaticLayout.getDesiredWidth(beginStr,
							                                                 getPaint());
							canvas.drawText(beginStr, x, baseline, getPaint());
							x += width_begin;
							line = line.substring(2);
							gapCount = line.length() - 1;
						}
					}

					// The spare space is split evenly between gaps: 300 px available, 280 px
					// measured and 11 characters give 10 gaps of 2 px each.
					float d = (availableWidth - width) / gapCount;
					for (int j = 0; j < line.length(); j++) {
						String sub = String.valueOf(line.charAt(j));
						float cw = StaticLayout.getDesiredWidth(sub, getPaint());
						canvas.drawText(sub, x, baseline, getPaint());
						// Each character advances x by its own width plus the equal gap.
						x = x + cw + d;
					}
				} else {
					canvas.drawText(line, getPaddingLeft(), baseline, paint);

				}
			} else {
				canvas.drawText(line, getPaddingLeft(), baseline, paint);
			}
			// The next line's baseline is one line step lower.
			baseline += mLineHeight;
		}

	}



	public final boolean hasIndent(String line) {
		// True only when the line is longer than the indent plus one character and starts with two
		// ASCII spaces.
		return line.length() > SUBSTITUTE_INDENT.length() + 1
		       && line.charAt(0) == ' ' && line.charAt(1) == ' ';
	}

}
