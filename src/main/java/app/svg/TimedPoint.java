/*
 * A mutable point with float coordinates and a millisecond timestamp.
 */
package app.svg;

public class TimedPoint {
    public float posX;
    public float posY;
    public long timeMillis;
}
