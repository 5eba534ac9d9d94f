package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

/**
 * Stand-in for CymChad's MultiTypeDelegate (BaseRecyclerViewAdapterHelper, not served by any
 * registry): item type of a row and the layout of each type.
 */
public abstract class MultiTypeDelegate<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    public abstract int getItemType(T t);

    public final int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }
}
