package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for bingoogolapple's BGARefreshViewHolder (BGARefreshLayout library, not served by any
 * registry): makes the header and footer views that the refresh layout shows.
 */
public abstract class BGARefreshViewHolder {
    protected final Context mContext;
    protected final boolean mIsLoadingMoreEnabled;
    protected final String mLoadingMoreText = "加载中...";
    protected final String mPullDownRefreshText = "下拉刷新";
    protected final String mRefreshingText = "加载中...";
    TextView mHeader, mFooter;

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mIsLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    public boolean isLoadingMoreEnabled() {
        return mIsLoadingMoreEnabled;
    }




    /**
     * The header here is a plain centered TextView made on the first call, whereas the library
     * leaves getRefreshHeaderView abstract for subclasses to supply; onRefreshing only swaps its
     * text.
     */
    public View getRefreshHeaderView() {
        if (mHeader == null) {
            mHeader = makeText(mPullDownRefreshText);
        }
        return mHeader;
    }

    public View getLoadMoreFooterView() {
        if (!mIsLoadingMoreEnabled) {
            return null;
        }
        if (mFooter == null) {
            mFooter = makeText(mLoadingMoreText);
        }
        return mFooter;
    }

    void onRefreshing(boolean refreshing) {
        getRefreshHeaderView();
        mHeader.setText(refreshing ? mRefreshingText : mPullDownRefreshText);
    }

    private TextView makeText(String text) {
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(text);
        return tv;
    }
}
