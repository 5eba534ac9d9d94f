/*
 * Turns a stream of cubic curves into SVG path markup. Consecutive curves that join end to start
 * and share a rounded stroke width are grouped into one sub-path. Only finished sub-paths live in
 * path; the open one stays in currentSegment until flush appends it, so a final flush is needed
 * for complete output.
 */
package app.svg;

/**
 * SVG 路径构造器。
 * 只使用曲线指令。
 * 每个point记为相对于上一个point的偏移量；起点或线宽变化时开始新的 sub path，最后将所有 sub path拼接起来，形成最终的绘制结果。
 */
public class SvgPathBuilder {
    public final StringBuilder path = new StringBuilder();
    public SvgPath currentSegment = null;

    public final boolean hasSegment() {
        return currentSegment != null;
    }

    public final void flush() {
        path.append(currentSegment);
    }

    /**
     * @param curve  贝塞尔曲线
     * @param strokeWidth 线宽
     * @return 当前对象
     */
    public SvgPathBuilder appendCurve(CubicBezier curve, float strokeWidth) {
        Integer sw = Math.round(strokeWidth);
        IntPoint start = new IntPoint(curve.start);
        Integer cp1X = Math.round(curve.control1.posX);
        Integer cp1Y = Math.round(curve.control1.posY);
        Integer cp2X = Math.round(curve.control2.posX);
        Integer cp2Y = Math.round(curve.control2.posY);
        IntPoint end = new IntPoint(curve.end);

        if (!hasSegment()) {
            currentSegment = new SvgPath(start, sw);
        }
        // 确保当前信息和上一个相同，否则 flush 后开始绘制新的子路径
        if (!start.equals(currentSegment.current) || !sw.equals(currentSegment.strokeWidth)) {
            flush();
            currentSegment = new SvgPath(start, sw);
        }

        // 相对偏移
        SvgPath p = currentSegment;
        // Every offset is taken from the curve's start point, as SVG's lowercase c requires. For
        // example, current 10,20, controls 12,25 and 15,25, and end 18,20 give "2,5 5,5 8,0 ".
        // Triples after the first reuse the single c by SVG's implicit command repetition.
        String segment = (cp1X - p.current.xCoord) + "," + (cp1Y - p.current.yCoord) + " "
                + (cp2X - p.current.xCoord) + "," + (cp2Y - p.current.yCoord) + " "
                + end.offsetFrom(p.current) + " ";
        // 末尾插入
        p.data.append("c0 0 0 0 0 0".equals(segment) ? "" : segment);
        // 移动
        p.current = end;

        return this;
    }
}
