/*
 * Result holder filled by computeAxis: read only the first count entries of values.
 */
package app.chart.axis;

public class AxisTicks {

    public int count;
    public int decimals;
    public float[] values = {};

    public AxisTicks() {
    }
}
