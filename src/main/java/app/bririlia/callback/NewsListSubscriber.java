/*
 * Loads the column list of a NewsListActivity. A reply with code 0 passes its data list to
 * setupColumns, and a nonzero code calls nothing. An error runs the BaseSubscriber handling first
 * and then calls setupColumns with null. The host activity and showProgress flag go only to the
 * base class.
 */
package app.bririlia.callback;

import android.app.Activity;

import com.zenrira.bririlia.activity.NewsListActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.List;

public class NewsListSubscriber extends BaseSubscriber {

    public final NewsListActivity activity;

    public NewsListSubscriber(NewsListActivity newsListActivity, Activity hostActivity, boolean showProgress) {
        super(hostActivity, showProgress);
        this.activity = newsListActivity;
    }

    @Override
    public void handleResponse(Object result) {
        BaseResponse response = (BaseResponse) result;
        if (response.getCode() == 0) {
            List data = (List) response.getData();
            NewsListActivity.setupColumns(activity, data);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        NewsListActivity.setupColumns(activity, null);
    }
}
