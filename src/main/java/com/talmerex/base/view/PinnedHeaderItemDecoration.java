package com.talmerex.base.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The decoration BaseListFragment adds to every list; the app's lists have no pinned section headers,
 * so it leaves the rows as they are.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
}
