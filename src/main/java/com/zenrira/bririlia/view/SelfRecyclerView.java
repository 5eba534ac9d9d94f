/*
 * Keeps a RecyclerView and an optional placeholder view in opposite visibility. Whenever an
 * adapter is attached or reports inserts, removals or a full change, toggleEmptyView shows the
 * placeholder and hides the list if the adapter has zero items, and does the reverse otherwise.
 * setAdapter moves the observer field from the old adapter to the new one, so only the current
 * adapter drives the toggle.
 */
package com.zenrira.bririlia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class SelfRecyclerView extends RecyclerView {
    public View emptyView;

    public SelfRecyclerView(@NonNull Context context) {
        super(context);
    }

    public SelfRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only these three callbacks are overridden, because they are the notifications here that can
     * change the item count; each one re-runs the visibility check.
     */
    public final RecyclerView.AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {

        @Override
        public void onChanged() {
            onAdapterDataChanged(SelfRecyclerView.this);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onAdapterDataChanged(SelfRecyclerView.this);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onAdapterDataChanged(SelfRecyclerView.this);
        }
    };

    public static void onAdapterDataChanged(SelfRecyclerView recyclerView) {
        recyclerView.toggleEmptyView();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter must be read before super.setAdapter replaces it, otherwise its observer
        // could not be unregistered and its later notifications would still toggle this view.
        RecyclerView.Adapter previousAdapter = getAdapter();
        if (previousAdapter != null) {
            previousAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }

        super.setAdapter(adapter);

        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
        }

        toggleEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        toggleEmptyView();
    }


    public final void toggleEmptyView() {
        // Does nothing until both the placeholder and an adapter exist; setEmptyView and
        // setAdapter each call this, so they may be called in either order.
        if (emptyView == null || getAdapter() == null) {
            return;
        }

        boolean emptyViewVisible = getAdapter().getItemCount() == 0;
        emptyView.setVisibility(emptyViewVisible ? View.VISIBLE : View.GONE);
        setVisibility(emptyViewVisible ? View.GONE : View.VISIBLE);
    }
}
