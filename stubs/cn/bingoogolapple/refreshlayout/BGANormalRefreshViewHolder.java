package cn.bingoogolapple.refreshlayout;

import android.content.Context;

/** Stand-in for bingoogolapple's BGANormalRefreshViewHolder (plain text header and footer). */
public class BGANormalRefreshViewHolder extends BGARefreshViewHolder {
    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }
}
