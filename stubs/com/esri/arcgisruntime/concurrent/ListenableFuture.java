// Stand-in for the ArcGIS Runtime map renderer: a future that reports when it is done.
package com.esri.arcgisruntime.concurrent;

import java.util.concurrent.Future;

public interface ListenableFuture<V> extends Future<V> {
    void addDoneListener(Runnable listener);

    void removeDoneListener(Runnable listener);
}
