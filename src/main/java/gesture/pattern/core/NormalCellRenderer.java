/*
 * Paints an unhit cell as a fill-colour disc with an outline ring in the normal colour. It uses
 * the same half-stroke inset as the hit renderer.
 */
package gesture.pattern.core;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Draws a cell that is not hit: a filled circle with an outline. */
public class NormalCellRenderer {
    public final IndicatorStyle style;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NormalCellRenderer(IndicatorStyle style) {
        this.style = style;
        paint.setStrokeWidth(style.lineWidth);
    }

    public void draw(Canvas canvas, Cell cell) {
        // Style and colour are set before each pass because one Paint serves every cell and call.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(style.fillColor);
        canvas.drawCircle(cell.x, cell.y, cell.radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(style.color);
        canvas.drawCircle(cell.x, cell.y, cell.radius - style.lineWidth / 2, paint);
    }
}
