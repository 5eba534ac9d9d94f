package com.bravotro.common.core.utils;

/**
 * Holds one value and tells observers when it is set. With onlyOnChange, setting an equal value
 * again notifies nobody.
 */
public class NgnObservableEntity<T> extends NgnObservableObject {
    private final boolean mOnlyOnChange;
    private T mData;

    public NgnObservableEntity(boolean onlyOnChange) {
        mOnlyOnChange = onlyOnChange;
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        boolean changed = mData == null ? data != null : !mData.equals(data);
        mData = data;
        if (changed || !mOnlyOnChange) {
            setChangedAndNotifyObservers(data);
        }
    }
}
