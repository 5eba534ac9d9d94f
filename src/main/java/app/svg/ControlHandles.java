/*
 * Holds two timed points, first and second, with no behaviour.
 */
package app.svg;

public class ControlHandles {
    public TimedPoint first;
    public TimedPoint second;
}
