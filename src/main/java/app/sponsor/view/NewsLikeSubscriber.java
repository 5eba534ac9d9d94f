/*
 * Handles the result of a like toggle on a news row: it shows the server's message as a toast,
 * flips the item's liked flag and like count depending on that message, puts the item back at its
 * position and asks the adapter to redraw that row.
 */
package app.sponsor.view;


import com.zenrira.bririlia.adapter.NewsListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.NewsItem;
import app.util.AppUtils;

public class NewsLikeSubscriber extends BaseSubscriber {
    public final NewsListAdapter adapter;
    public final int position;
    public final NewsItem item;

    public NewsLikeSubscriber(NewsListAdapter adapter,
                       int position,
                       NewsItem item) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void handleResponse(Object data) {
        BaseResponse bean = (BaseResponse) data;
        String dataBean = (String) bean.getData();
        AppUtils.showToast(dataBean);
        try {
            // The item is removed and reinserted at the same index; any exception, such as from an
            // out-of-range position, is swallowed.
            NewsListAdapter.getNewsList(adapter).remove(position);
            // Only this exact message counts as an unlike and any other text counts as a like. The
            // count is floored at 0, so 0 stays 0 instead of becoming -1.
            if ("已取消点赞".equals(dataBean)) {
                item.isEvaluates = 0;
                if (item.fabulous > 0) {
                    item.fabulous = item.fabulous - 1;
                } else {
                    item.fabulous = 0;
                }
            } else {
                item.isEvaluates = 1;
                item.fabulous = item.fabulous + 1;
            }
            NewsListAdapter.getNewsList(adapter).add(position, item);
            adapter.notifyItemChanged(position);
        } catch (Exception ignore) {
        }
    }
}
