/*
 * Wraps one ArrayList of GridInfo entries. The getter returns the stored list itself, and it is
 * null until set.
 */
package com.zenrira.bririlia.model;

import java.util.ArrayList;

public class GridList extends BaseBean{
    public ArrayList<GridInfo> gridInfo;

    public ArrayList<GridInfo> getGridInfo() {
        return gridInfo;
    }

    public void setGridInfo(ArrayList<GridInfo> gridInfo) {
        this.gridInfo = gridInfo;
    }
}
