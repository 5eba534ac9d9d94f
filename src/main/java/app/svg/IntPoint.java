/*
 * Rounds a timed point to integer coordinates and compares, hashes and prints them by value.
 * SvgPathBuilder uses this to test whether a curve starts where the last one ended.
 */
package app.svg;

public class IntPoint {
    public final Integer xCoord;
    public final Integer yCoord;

    public IntPoint(TimedPoint point) {
        // Math.round rounds halves upward: 2.5 gives 3 and -2.5 gives -2.
        this.xCoord = Math.round(point.posX);
        this.yCoord = Math.round(point.posY);
    }

    /**
     * Gives this minus p2 as "dx,dy"; for example, (10,5) from (3,8) is "7,-3".
     */
    public String offsetFrom(IntPoint p2) {
        return (this.xCoord - p2.xCoord) + "," + (this.yCoord - p2.yCoord);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || IntPoint.class != o.getClass()) return false;

        IntPoint intPoint = (IntPoint) o;

        if (!xCoord.equals(intPoint.xCoord)) {
            return false;
        }
        return yCoord.equals(intPoint.yCoord);
    }

    @Override
    public int hashCode() {
        int result = xCoord.hashCode();
        result = 31 * result + yCoord.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return xCoord + "," + yCoord;
    }
}
