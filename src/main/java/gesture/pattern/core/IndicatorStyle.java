package gesture.pattern.core;

/** Colours and line width shared by the cell and line renderers. */
public class IndicatorStyle {
    public final int color;
    public final int fillColor;
    public final int hitColor;
    public final int errorColor;
    public final float lineWidth;

    public IndicatorStyle(int color, int fillColor, int hitColor, int errorColor, float lineWidth) {
        this.color = color;
        this.fillColor = fillColor;
        this.hitColor = hitColor;
        this.errorColor = errorColor;
        this.lineWidth = lineWidth;
    }
}
