/*
 * Wraps the given adapter in HeaderViewRecyclerAdapter whenever header or footer views exist. It
 * also shows or hides an optional empty view as the adapter's data changes. The observer is
 * registered on the adapter actually set, and the empty check subtracts the header and footer
 * counts from that adapter's item count.
 */
package com.talmerex.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class HeaderRecyclerView extends RecyclerView {

    public View emptyView;
    public ArrayList<HeaderViewHolder> mHeaderViews = new ArrayList<>();
    public ArrayList<HeaderViewHolder> mFooterViews = new ArrayList<>();
    public RecyclerView.Adapter mAdapter;

    public HeaderRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every change notification reruns the empty check, so the empty view is not updated until the
     * first notification after setEmptyView.
     */
    public AdapterDataObserver dataObserver = new AdapterDataObserver() {

        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            checkEmpty();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            checkEmpty();
        }
    };


    private void checkEmpty() {
        if (emptyView == null) {
            return;
        }

        if (mAdapter == null) {
            emptyView.setVisibility(GONE);
            return;
        }

        // Example: a wrapped adapter reporting 3 items with 2 headers and 1 footer gives 0, so the
        // empty view shows.
        int adapterCount = mAdapter.getItemCount() - mHeaderViews.size() - mFooterViews.size();
        if (adapterCount == 0) {
            emptyView.setVisibility(VISIBLE);
        } else {
            emptyView.setVisibility(GONE);
        }
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void addHeaderView(View v) {
        mHeaderViews.add(new HeaderViewHolder(v));
        if (mAdapter != null) {
            // Setting a plain adapter again wraps it with the new header list; an adapter already
            // wrapped is left as it is.
            if (!(mAdapter instanceof HeaderViewRecyclerAdapter)) {
                setAdapter(mAdapter);
            }
        }
    }

    public void addFooterView(View v) {
        mFooterViews.add(new HeaderViewHolder(v));
        if (mAdapter != null) {
            if (!(mAdapter instanceof HeaderViewRecyclerAdapter)) {
                setAdapter(mAdapter);
            }
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() != null) {
            // Detaches the observer from the old adapter so its changes stop toggling the empty
            // view.
            getAdapter().unregisterAdapterDataObserver(dataObserver);
        }

        // Headers and footers added before this call go into the wrapper; those added later cause
        // a rewrap through addHeaderView or addFooterView.
        if (mHeaderViews.size() > 0 || mFooterViews.size() > 0) {
            mAdapter = new HeaderViewRecyclerAdapter(mHeaderViews, mFooterViews, adapter);
        } else {
            mAdapter = adapter;
        }
        if (mAdapter != null) {
            mAdapter.registerAdapterDataObserver(dataObserver);
        }
        super.setAdapter(mAdapter);
    }
}
