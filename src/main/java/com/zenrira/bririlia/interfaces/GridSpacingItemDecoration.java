/*
 * Computes each item's offsets in a grid RecyclerView so every one of spanCount columns gets an
 * equal share of the horizontal gaps. The top and bottom gaps are set by row. includeEdge decides
 * whether the outer edges of the grid also get spacing.
 */
package com.zenrira.bririlia.interfaces;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的间距装饰，按列均分左右间距
 */

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;
    public boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The column comes from position % spanCount, which assumes every item takes exactly one
        // span; spanCount must be nonzero.
        int column = position % spanCount;
        if (includeEdge) {
            // With edges, the gap between neighbours always adds up to spacing. For example, with
            // spanCount 3 and spacing 30, columns 0, 1 and 2 get left 30, 20 and 10 and right 10,
            // 20 and 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row (positions below spanCount) gets a top gap, while every row gets
            // a bottom gap.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges, the outer sides get nothing. For example, with spanCount 3 and
            // spacing 30, left is 0, 10 and 20 and right is 20, 10 and 0, so each inner gap still
            // adds up to 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Every row after the first gets a top gap, so rows are separated but nothing is added
            // above the first row or below the last.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
