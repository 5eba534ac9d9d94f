package gesture.pattern.core;

import java.util.ArrayList;
import java.util.List;

/** Lays out the 3x3 cells of a pattern grid in a width x height area. */
public final class CellFactory {

    private CellFactory() {
    }

    public static List<Cell> create(int width, int height) {
        List<Cell> cells = new ArrayList<>(9);
        float side = Math.min(width, height);
        float step = side / 3f;
        float left = (width - side) / 2f;
        float top = (height - side) / 2f;
        float radius = step / 3f;
        for (int i = 0; i < 9; i++) {
            float x = left + step * (i % 3) + step / 2f;
            float y = top + step * (i / 3) + step / 2f;
            cells.add(new Cell(i, x, y, radius));
        }
        return cells;
    }
}
