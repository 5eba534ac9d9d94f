package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

/**
 * Stand-in for CymChad's MultiTypeDelegate (BaseRecyclerViewAdapterHelper, not served by any
 * registry): item type of a row and the layout of each type. Decompiled names: a(item) is
 * getItemType, a(type, layout) is registerItemType.
 */
public abstract class MultiTypeDelegate<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    public int getItemType(T t) {
        return a(t);
    }

    public int a(T t) {
        return 0;
    }

    public final int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    public MultiTypeDelegate<T> a(int type, int layoutResId) {
        return registerItemType(type, layoutResId);
    }
}
