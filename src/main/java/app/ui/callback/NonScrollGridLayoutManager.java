/*
 * A GridLayoutManager whose canScrollVertically returns false, so a RecyclerView using it does not
 * scroll vertically. The context and spanCount go to the GridLayoutManager constructor.
 */
package app.ui.callback;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zenrira.bririlia.fragment.MainHomeTabFragment;

public class NonScrollGridLayoutManager extends GridLayoutManager {
    public NonScrollGridLayoutManager(MainHomeTabFragment mainHomeFragment, Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
