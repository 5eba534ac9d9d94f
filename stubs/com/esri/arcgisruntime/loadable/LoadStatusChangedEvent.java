// Stand-in for the ArcGIS Runtime map renderer: a change of load state.
package com.esri.arcgisruntime.loadable;

public class LoadStatusChangedEvent {
    private final LoadStatus newLoadStatus;

    public LoadStatusChangedEvent(LoadStatus newLoadStatus) {
        this.newLoadStatus = newLoadStatus;
    }

    public LoadStatus getNewLoadStatus() {
        return newLoadStatus;
    }
}
