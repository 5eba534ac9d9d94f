package app.refresh;

import android.content.Context;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

/**
 * The app's pull-to-refresh header/footer style for BGARefreshLayout (one class for the many
 * names the screens import it under).
 */
public class RefreshViewHolder extends BGANormalRefreshViewHolder {
    public RefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }
}
