// Stand-in for the ArcGIS Runtime map renderer: the stand-in computes its results at once, so each
// future is done when made and runs its done listeners as they are added.
package com.esri.arcgisruntime.concurrent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class DoneFuture<V> implements ListenableFuture<V> {
    private final V value;
    private final Throwable error;
    private boolean cancelled;

    public DoneFuture(V value) {
        this(value, null);
    }

    public DoneFuture(V value, Throwable error) {
        this.value = value;
        this.error = error;
    }

    @Override
    public void addDoneListener(Runnable listener) {
        listener.run();
    }

    @Override
    public void removeDoneListener(Runnable listener) {
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public V get() throws ExecutionException {
        if (error != null) {
            throw new ExecutionException(error);
        }
        return value;
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws ExecutionException {
        return get();
    }
}
