/*
 * Mirrors AppBarLayout offsets into an AppBarState's atTop and atBottom flags. The target is
 * stored as a RefreshMarker but must be an AppBarState for the cast.
 */
package app.refresh.appbar;

import com.google.android.material.appbar.AppBarLayout;

import app.refresh.impl.AppBarState;
import app.refresh.listener.RefreshMarker;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final RefreshMarker target;

    public AppBarOffsetListener(RefreshMarker target) {
        this.target = target;
    }

    @Override public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        boolean atTop = offset >= 0;
        // With a 200 px scroll range, offset -200 gives atBottom and offset 0 gives atTop.
        boolean atBottom = offset + appBarLayout.getTotalScrollRange() <= 0;
        AppBarState appBarState = (AppBarState) target;
        appBarState.atTop = atTop;
        appBarState.atBottom = atBottom;
    }
}
