/*
 * Paints a hit cell in three passes with one reused Paint. First a fill-colour disc, then an
 * outline ring, then a solid centre dot one third of the radius. The ring and dot use the error or
 * the hit colour.
 */
package gesture.pattern.core;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Draws a hit cell in the hit colour, or in the error colour when the pattern is wrong. */
public class HitCellRenderer {
    public final IndicatorStyle style;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HitCellRenderer(IndicatorStyle style) {
        this.style = style;
        paint.setStrokeWidth(style.lineWidth);
    }

    public void draw(Canvas canvas, Cell cell, boolean isError) {
        int color = isError ? style.errorColor : style.hitColor;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(style.fillColor);
        canvas.drawCircle(cell.x, cell.y, cell.radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        // The ring is inset by half the stroke so it stays within the radius: radius 30 and width
        // 4 draw at 28, covering 26 to 30.
        canvas.drawCircle(cell.x, cell.y, cell.radius - style.lineWidth / 2, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cell.x, cell.y, cell.radius / 3, paint);
    }
}
