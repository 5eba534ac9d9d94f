package gesture.pattern.core;

/**
 * One of the nine points of a pattern grid: its index (0..8, row by row), centre and radius.
 */
public class Cell {
    public final int index;
    public final float x;
    public final float y;
    public final float radius;
    public boolean isHit;

    public Cell(int index, float x, float y, float radius) {
        this.index = index;
        this.x = x;
        this.y = y;
        this.radius = radius;
    }

    /** True when the point (px, py) lies inside this cell's circle. */
    public boolean contains(float px, float py) {
        float dx = px - x;
        float dy = py - y;
        return dx * dx + dy * dy <= radius * radius;
    }
}
