// Stand-in for the ArcGIS Runtime map renderer: a layer of graphics drawn over the map.
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.util.ListenableList;

import java.util.ArrayList;
import java.util.List;

/**
 * The rendering mode argument is dropped; the runtime overlay draws in the chosen mode, and this
 * one draws nothing.
 */
public class GraphicsOverlay {
    public enum RenderingMode { DYNAMIC, STATIC }

    private final ListenableList<Graphic> graphics = new ListenableList<>();
    private boolean visible = true;

    public GraphicsOverlay() {
    }

    public GraphicsOverlay(RenderingMode renderingMode) {
    }

    public ListenableList<Graphic> getGraphics() {
        return graphics;
    }

    public List<Graphic> getSelectedGraphics() {
        List<Graphic> list = new ArrayList<>();
        for (Graphic g : graphics) {
            if (g.isSelected()) {
                list.add(g);
            }
        }
        return list;
    }

    public void clearSelection() {
        for (Graphic g : graphics) {
            g.setSelected(false);
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
