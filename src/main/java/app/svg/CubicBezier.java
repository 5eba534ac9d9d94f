package app.svg;

/**
 * 三次贝塞尔曲线公式：P(t) = P0 * (1-t)^3 + P1 * 3 * (1-t)^2 * t + P2 * 3 * (1-t) * t^2 + P3 * t^3
 */
public class CubicBezier {
    /**
     * evaluate does not read these points; it works on one coordinate per call.
     */
    public TimedPoint start;
    public TimedPoint end;
    public TimedPoint control1;
    public TimedPoint control2;

    /**
     * 三次贝塞尔曲线求值
     *
     * @param t     当前时刻
     * @param start 起点P0
     * @param cp1   控制点P1
     * @param cp2   控制点P2
     * @param end   终点P3
     * @return 三次贝塞尔曲线上P(t)值
     */
    public double evaluate(float t, float start, float cp1, float cp2, float end) {
        // At t=0 this returns start and at t=1 it returns end; at t=0.5 the four weights are 1/8,
        // 3/8, 3/8 and 1/8.
        return start * (1.0 - t) * (1.0 - t) * (1.0 - t)
                + 3.0 * cp1 * (1.0 - t) * (1.0 - t) * t
                + 3.0 * cp2 * (1.0 - t) * t * t
                + end * t * t * t;
    }
}
