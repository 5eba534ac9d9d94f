/*
 * Clickable text span for one row of a building list; a tap forwards that row's position to the
 * adapter's address click listener.
 */
package app.sponsor.view;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.zenrira.bririlia.adapter.BuildingListAdapter;

public class BuildingNameSpan extends ClickableSpan {

    public final BuildingListAdapter adapter;
    public final int position;

    public BuildingNameSpan(BuildingListAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // The position is captured at construction and never updated afterwards.
        adapter.addressClickListener.onItemClick(position);
    }
}
