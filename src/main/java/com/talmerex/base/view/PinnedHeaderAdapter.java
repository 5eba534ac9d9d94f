/*
 * Base adapter for lists with a pinned header: subclasses decide which positions may be pinned,
 * and by default the pinned header view is created and bound through the adapter's normal view
 * holder path.
 */
package com.talmerex.base.view;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PinnedHeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * 标识这个item是否应该固定,拥有操作权
     */
    public abstract boolean isPinnedPosition(int position);

    /**
     * 顶部悬浮栏
     */
    public void onBindPinnedViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position);
    }

    public RecyclerView.ViewHolder onCreatePinnedViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType);
    }
}
