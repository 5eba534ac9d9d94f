/*
 * A RecyclerView that shows either itself or an optional empty view depending on whether its
 * adapter has items. setAdapter moves one shared observer from the old adapter to the new one, and
 * that observer re-runs updateEmptyView on change, insert and remove notifications; setAdapter and
 * setEmptyView also call it directly. While the empty view or the adapter is null, visibility is
 * left untouched.
 */
package com.lzy.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SelfRecyclerView extends RecyclerView {

    public View mEmptyView;

    public final AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmptyView(SelfRecyclerView.this);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmptyView(SelfRecyclerView.this);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmptyView(SelfRecyclerView.this);
        }
    };

    public SelfRecyclerView(Context context) {
        super(context);
    }

    public static void checkEmptyView(SelfRecyclerView SelfRecyclerView) {
        SelfRecyclerView.updateEmptyView();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // Detaching the observer from the old adapter stops that adapter's later changes from
            // toggling this view's visibility.
            oldAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
        }
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
        updateEmptyView();
    }

    public final void updateEmptyView() {
        if (mEmptyView != null && getAdapter() != null) {
            // An item count of 0 shows the empty view and hides the list (GONE); a count of 3 does
            // the reverse.
            boolean emptyViewVisible = getAdapter().getItemCount() == 0;
            mEmptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            setVisibility(emptyViewVisible ? GONE : VISIBLE);
        }
    }

    public SelfRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
