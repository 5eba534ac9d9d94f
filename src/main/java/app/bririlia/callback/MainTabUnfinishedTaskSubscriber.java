/*
 * Stores the unfinished task summary from a response on MainTabActivity and passes it to the home
 * fragment when that fragment exists. Only code 0 is handled; other codes are ignored without a
 * message.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.MainTabActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.UnfinishedTask;

/**
 * Subscriber that loads the unfinished tasks of {@link MainTabActivity}.
 */
public class MainTabUnfinishedTaskSubscriber extends BaseSubscriber
{
    /**
     * Activity.
     */
    public final MainTabActivity activity;

    /**
     * @param activity Activity.
     */
    public MainTabUnfinishedTaskSubscriber(final MainTabActivity activity)
    {
        super();
        this.activity = activity;
    }


    @Override
    public void handleResponse(final Object object)
    {
        BaseResponse<?> response = (BaseResponse<?>) object;

        if (response.getCode() == 0)
        {
            // The value is stored on the activity before the fragment check, so it is kept even
            // when no fragment exists yet; null data is stored too.
            activity.unfinishedTask = (UnfinishedTask) response.getData();

            if (activity.homeFragment != null)
            {
                activity.homeFragment.setUnfinishedTask(activity.unfinishedTask);
            }
        }
    }
}
