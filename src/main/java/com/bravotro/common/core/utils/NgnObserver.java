package com.bravotro.common.core.utils;

import java.util.Observable;
import java.util.Observer;

/**
 * Observer of the SDK's observables; onUpdate is delivered on the main thread.
 */
public abstract class NgnObserver implements Observer {

    @Override
    public void update(Observable observable, Object data) {
        NgnThreadTask.executeOnMainThread(() -> onUpdate(observable, data));
    }

    public abstract void onUpdate(Observable observable, Object data);
}
