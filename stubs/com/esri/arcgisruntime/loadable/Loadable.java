// Stand-in for the ArcGIS Runtime map renderer: the stand-in has nothing to fetch, so loading
// finishes at once (LOADED) and tells the listeners.
package com.esri.arcgisruntime.loadable;

import java.util.ArrayList;
import java.util.List;

/**
 * Loading here finishes synchronously inside loadAsync and never fails, firing LOADING, LOADED and
 * the done listeners on the caller's thread; the runtime loads in the background and notifies
 * later.
 */
public abstract class Loadable {
    private LoadStatus loadStatus = LoadStatus.NOT_LOADED;
    private final List<LoadStatusChangedListener> statusListeners = new ArrayList<>();
    private final List<Runnable> doneListeners = new ArrayList<>();

    public LoadStatus getLoadStatus() {
        return loadStatus;
    }

    public void loadAsync() {
        if (loadStatus == LoadStatus.LOADED) {
            return;
        }
        setLoadStatus(LoadStatus.LOADING);
        setLoadStatus(LoadStatus.LOADED);
        for (Runnable r : new ArrayList<>(doneListeners)) {
            r.run();
        }
    }

    public void retryLoadAsync() {
        loadAsync();
    }

    private void setLoadStatus(LoadStatus status) {
        loadStatus = status;
        for (LoadStatusChangedListener l : new ArrayList<>(statusListeners)) {
            l.loadStatusChanged(new LoadStatusChangedEvent(status));
        }
    }

    public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
        statusListeners.add(listener);
    }

    public void addDoneLoadingListener(Runnable listener) {
        doneListeners.add(listener);
        if (loadStatus == LoadStatus.LOADED) {
            listener.run();
        }
    }
}
