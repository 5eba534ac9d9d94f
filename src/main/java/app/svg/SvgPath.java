/*
 * One SVG sub-path: a fixed origin and stroke width plus a growing run of relative curve
 * coordinates, with current tracking the pen after the last curve.
 */
package app.svg;

public class SvgPath {
    public static final Character CURVE_COMMAND = 'c';
    public static final Character MOVE_COMMAND = 'M';
    public final Integer strokeWidth;
    public final IntPoint origin;
    public final StringBuilder data;
    public IntPoint current;

    public SvgPath(IntPoint origin, Integer strokeWidth) {
        this.strokeWidth = strokeWidth;
        this.origin = origin;
        this.current = origin;
        this.data = new StringBuilder();
        this.data.append(CURVE_COMMAND);
    }

    @Override
    public String toString() {
        // Origin 10,20, width 3 and data "c2,5 5,5 8,0 " give <path stroke-width="3" d="M10,20c2,5
        // 5,5 8,0 "/>.
        return new StringBuilder("<path ").append("stroke-width=\"").append(strokeWidth).append("\" ")
                .append("d=\"").append(MOVE_COMMAND).append(origin).append(this.data).append("\"/>")
                .toString();
    }
}
