// Stand-in for the ArcGIS Runtime map renderer: a map layer (draws nothing; keeps its name and visibility).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.loadable.Loadable;

public abstract class Layer extends Loadable {
    private String name;
    private boolean visible = true;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The layer's spatial reference, or null where it has none of its own. */
    public SpatialReference getSpatialReference() {
        return null;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
