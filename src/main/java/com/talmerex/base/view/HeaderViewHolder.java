/*
 * Minimal ViewHolder that only holds a given view, used for the header and footer rows of
 * HeaderRecyclerView.
 */
package com.talmerex.base.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    public HeaderViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
