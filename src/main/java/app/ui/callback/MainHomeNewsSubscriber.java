/*
 * Fills the home screen news list from a news reply. On code 0 with a non-empty rows list, the
 * fragment's newsItems are replaced with those rows and newsListAdapter is notified. A failure,
 * null data, null rows or empty rows leave the list and its display unchanged, and no message is
 * shown.
 */
package app.ui.callback;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.MainHomeTabFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.NewsInfoAll;
import com.zenrira.bririlia.model.NewsItem;

import java.util.List;

/**
 * 首页的新闻加载
 */
public class MainHomeNewsSubscriber extends BaseSubscriber {
    public final MainHomeTabFragment mainHomeFragment;

    public MainHomeNewsSubscriber(MainHomeTabFragment mainHomeFragment) {
        super();
        this.mainHomeFragment = mainHomeFragment;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse responseBase = (BaseResponse) response;
        boolean isFailed = responseBase.getCode() != 0;
        if (!isFailed) {
            NewsInfoAll itemBean = (NewsInfoAll) responseBase.getData();
            if (itemBean == null) {
                return;
            }
            List<NewsItem> list = itemBean.rows;
            if (list == null) {
                return;
            }
            if (list.size() > 0) {
                // Each fragment field is checked for null separately, so the adapter is still
                // notified when newsItems is null.
                if (mainHomeFragment.newsItems != null) {
                    mainHomeFragment.newsItems.clear();
                    mainHomeFragment.newsItems.addAll(list);
                }
                if (mainHomeFragment.newsListAdapter != null) {
                    mainHomeFragment.newsListAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
