package app.bririlia.callback;

import android.app.Activity;

import com.zenrira.bririlia.activity.EventAddressTdtActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.TdtPageInfo;

/**
 * Subscriber that loads the address search results of {@link EventAddressTdtActivity}.
 */
public class EventAddressTdtSubscriber extends BaseSubscriber
{
    /**
     * Activity.
     */
    public final EventAddressTdtActivity activity;
    private boolean pageLoaded;
    
    /**
     * @param activity       Activity.
     * @param baseViewObject Parent component.
     * @param showProgress   Whether to show progress dialog.
     */
    public EventAddressTdtSubscriber(final EventAddressTdtActivity activity, final Activity baseViewObject, final boolean showProgress)
    {
        super(baseViewObject, showProgress);
        this.activity = activity;
    }

    
    @Override
    public void handleResponse(final Object any)
    {
        TdtPageInfo tdtPageInfo = (TdtPageInfo) any;

        if (tdtPageInfo != null)
        {
            // The count arrives as text. A null count gives a total of 0, and a non-numeric count
            // throws NumberFormatException.
            int total = tdtPageInfo.getCount() != null ? Integer.parseInt(tdtPageInfo.getCount()) : 0;

            // Page 1 replaces the list; later pages append to it.
            if (activity.pageNo == 1)
            {
                activity.addressList.clear();
            }

            if (tdtPageInfo.getPois() != null)
            {
                activity.addressList.addAll(tdtPageInfo.getPois());
            }

            if (activity.adapter != null)
            {
                // Every load moves the selection back to position 0.
                activity.adapter.setSelectedPosition(0);
                activity.adapter.notifyDataSetChanged();
            }

            // Stays true while the server total exceeds the rows held, e.g. total 25 with 20
            // loaded.
            activity.isLoading = total > activity.addressList.size();
            pageLoaded = true;
        }
    }


    @Override
    public void onComplete()
    {
        super.onComplete();

        if (activity.pageNo == 1)
        {
            activity.refreshLayout.endRefreshing();
        }

        if (activity.refreshLayout.isLoadingMore())
        {
            activity.refreshLayout.endLoadingMore();
        }

        // pageNo advances only after a page loaded and when more rows remain, so the next request
        // asks for the following page.
        if (pageLoaded && activity.isLoading)
        {
            ++ activity.pageNo;
        }

        if (activity.progressHud != null && activity.progressHud.isShowing())
        {
            activity.progressHud.dismiss();
        }
    }
}
