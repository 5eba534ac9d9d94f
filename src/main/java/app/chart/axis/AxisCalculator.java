/*
 * Turns a value range into evenly spaced axis ticks. It picks a step of roughly one significant
 * digit and snaps both ends inward to multiples of that step. It then writes the tick count, the
 * tick values and the label decimals into the caller's AxisTicks.
 */
package app.chart.axis;

public class AxisCalculator {
    public static final int[] STEPS = {1, 10, 100, 1000, 10000, 100000, 1000000};

    public static void computeAxis(float start, float stop, int maxSteps, AxisTicks out) {
        double range = stop - start;
        if (maxSteps != 0 && !(range <= 0.0D)) {
            // 1. 计算每步的大致间隔
            double rawStep = range / (double) maxSteps;

            // 2. 基础步长
            int decimals = (int) (float) Math.ceil((float) Math.log10(rawStep < 0.0 ? -rawStep : rawStep));
            // Scaling by mag makes rounding keep about one significant digit: rawStep 2.5 gives
            // decimals 1, mag 1 and step 3, while rawStep 0.25 gives decimals 0, mag 10 and step
            // 0.3.
            float mag = (float) Math.pow(10.0, (double) (1 - decimals)); // 精度的倒数（例如：10, 100, 1000）
            double step = Math.round(rawStep * mag) / mag; // 精确到下一级精度，四舍五入
            double midstep = (Math.log10(step));
            double intpord = Math.pow(10.0, (int) midstep);
            double fractional =  (step / intpord);
            // A leading digit above 5 is raised to the next power of ten, so a step of 7 becomes
            // 10.
            if ((int) (fractional) > 5) {
                step = Math.floor(intpord * 10.0);
            }

            // 3. 确定起始值和结束值
            double start2 = Math.ceil(start / step) * step;
            double stop2 = Math.floor(stop / step) * step;
            if (!Double.isNaN(stop2) && stop2 != Double.POSITIVE_INFINITY) {
                // 结束值取下一个可表示的 double，防止浮点误差漏掉最后一个刻度
                double sup = stop2 + 0.0D;
                // Moves stop2 one representable double upward so that the <= loops keep a last
                // tick that floating error put just below it. Adding 0.0 first turns -0.0 into
                // +0.0, so the bit step goes up there too.
                stop2 = Double.longBitsToDouble(Double.doubleToRawLongBits(sup) + (sup >= 0.0D ? 1L : -1L));
            }

            // 4. 计算有多少步长
            int i = 0;
            double dd = start2;
            // For 0..10 with maxSteps 4 the step is 3, which gives ticks 0, 3, 6 and 9 and a count
            // of 4.
            for (; dd <= stop2; ++i, dd += step) {
            }
            out.count = i;

            // 5. 填充刻度
            if (out.values.length < i) {
                // An existing array that is large enough is reused, so values can be longer than
                // count.
                out.values = new float[i];
            }
            i = 0;

            for (dd = start2; dd <= stop2; dd += step) {
                out.values[i++] = (float) start2;
                start2 += step;
            }

            // 6. 确定小数位数
            if (step < 1.0D) {
                out.decimals = (int) Math.ceil(-Math.log10(step));
            } else {
                out.decimals = 0;
            }
        } else {
            // Zero maxSteps or a non-positive range yields no ticks, and decimals keeps its
            // earlier value.
            out.values = new float[0];
            out.count = 0;
        }
    }
}
