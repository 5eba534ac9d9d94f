package app.bririlia.span;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws the spanned text (a tab's count, such as "(12)") at the given pixel size on a red rounded
 * background, as a badge beside the tab title.
 */
public class RoundBackgroundSpan extends ReplacementSpan {
    public final int textSize;

    public RoundBackgroundSpan(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint p = new Paint(paint);
        p.setTextSize(textSize);
        return (int) (p.measureText(text, start, end) + textSize);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint p = new Paint(paint);
        p.setTextSize(textSize);
        float width = p.measureText(text, start, end) + textSize;
        p.setColor(Color.RED);
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), (bottom - top) / 2f, (bottom - top) / 2f, p);
        p.setColor(Color.WHITE);
        canvas.drawText(text, start, end, x + textSize / 2f, y, p);
    }
}
