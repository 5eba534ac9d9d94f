/*
 * Presents one flat list of header holders, then the wrapped adapter's items, then footer holders,
 * and converts positions between the outer list and the wrapped adapter. A view type marks each
 * header and footer by its index, so onCreateViewHolder can hand back the prebuilt holder, and any
 * other type goes to the wrapped adapter. Changes the wrapped adapter reports are forwarded
 * shifted by the header count.
 */
package com.talmerex.base.view;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Wraps a list adapter with header rows before its items and footer rows after them. Header and
 * footer rows get view types below Integer.MIN_VALUE / 2 so they never meet the wrapped adapter's.
 */
public class HeaderViewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header i gets view type Integer.MIN_VALUE + i, so two headers use MIN_VALUE and MIN_VALUE +
     * 1.
     */
    private static final int HEADER_BASE = Integer.MIN_VALUE;
    /**
     * Footer j gets view type Integer.MIN_VALUE / 2 + j, far above the header range but still
     * negative.
     */
    private static final int FOOTER_BASE = Integer.MIN_VALUE / 2;

    private final List<HeaderViewHolder> headers;
    private final List<HeaderViewHolder> footers;
    private final RecyclerView.Adapter adapter;

    public HeaderViewRecyclerAdapter(List<HeaderViewHolder> headers, List<HeaderViewHolder> footers,
                                     RecyclerView.Adapter adapter) {
        this.headers = headers;
        this.footers = footers;
        this.adapter = adapter;
        if (adapter != null) {
            // Relays the wrapped adapter's change events to this adapter's observers; without it
            // the outer list would not redraw when the wrapped data changes.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    // Inner positions become outer ones by adding the header count: with two
                    // headers, inner 3..4 becomes outer 5..6.
                    notifyItemRangeChanged(start + headers.size(), count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + headers.size(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + headers.size(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }
    }


    private int innerCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return headers.size() + innerCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return HEADER_BASE + position;
        }
        // Positions past the wrapped items fall to footers: with 2 headers and 5 items, position 8
        // is inner 6, footer 1, type FOOTER_BASE + 1.
        int inner = position - headers.size();
        if (inner < innerCount()) {
            return adapter.getItemViewType(inner);
        }
        return FOOTER_BASE + inner - innerCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= HEADER_BASE && viewType < HEADER_BASE + headers.size()) {
            return headers.get(viewType - HEADER_BASE);
        }
        if (viewType >= FOOTER_BASE && viewType < FOOTER_BASE + footers.size()) {
            return footers.get(viewType - FOOTER_BASE);
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int inner = position - headers.size();
        // Only wrapped items are bound; header and footer holders keep the content they were built
        // with.
        if (inner >= 0 && inner < innerCount()) {
            adapter.onBindViewHolder(holder, inner);
        }
    }
}
