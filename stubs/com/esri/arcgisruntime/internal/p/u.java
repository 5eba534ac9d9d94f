// Stand-in for the ArcGIS Runtime map renderer (utility network internals used by UtilityTraversability).
package com.esri.arcgisruntime.internal.p;

import com.esri.arcgisruntime.internal.jni.CoreArray;

import java.util.AbstractList;

/** A list view over a core array. */
public class u<T> extends AbstractList<T> {
    private final CoreArray array;

    public u(CoreArray array) {
        this.array = array;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get(int index) {
        return (T) array.get(index);
    }

    @Override
    public int size() {
        return array.size();
    }

    @Override
    public void add(int index, T element) {
        array.add(index, element);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T remove(int index) {
        return (T) array.remove(index);
    }
}
