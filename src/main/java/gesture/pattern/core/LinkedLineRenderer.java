package gesture.pattern.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.List;

/** Draws the line that links the hit cells in order (and on to the finger while drawing). */
public class LinkedLineRenderer {
    public final IndicatorStyle style;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinkedLineRenderer(IndicatorStyle style) {
        this.style = style;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(style.lineWidth);
    }

    public void draw(Canvas canvas, List hitIndexes, List<Cell> cells, boolean isError) {
        draw(canvas, hitIndexes, cells, Float.NaN, Float.NaN, isError);
    }

    /** endX/endY: the finger's position, or NaN when the line ends at the last hit cell. */
    public void draw(Canvas canvas, List hitIndexes, List<Cell> cells, float endX, float endY, boolean isError) {
        Path path = new Path();
        boolean first = true;
        for (Object o : hitIndexes) {
            int i = (Integer) o;
            if (i < 0 || i >= cells.size()) {
                continue;
            }
            Cell cell = cells.get(i);
            if (first) {
                path.moveTo(cell.x, cell.y);
                first = false;
            } else {
                path.lineTo(cell.x, cell.y);
            }
        }
        if (first) {
            return;
        }
        if (!Float.isNaN(endX) && !Float.isNaN(endY)) {
            path.lineTo(endX, endY);
        }
        paint.setColor(isError ? style.errorColor : style.hitColor);
        canvas.drawPath(path, paint);
    }
}
