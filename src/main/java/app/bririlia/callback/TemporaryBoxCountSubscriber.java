/*
 * Shows four temporary box counts from a response map on the right side of TemporaryBoxActivity's
 * item views. Only code 0 with a non-null map is handled; any other response leaves the views
 * unchanged.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.TemporaryBoxActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.Map;

/**
 * Subscriber that loads the temporary box counts of {@link TemporaryBoxActivity}.
 */
public class TemporaryBoxCountSubscriber extends BaseSubscriber
{
    /**
     * Activity.
     */
    public final TemporaryBoxActivity activity;

    /**
     * @param activity Activity.
     */
    public TemporaryBoxCountSubscriber(final TemporaryBoxActivity activity)
    {
        super();
        this.activity = activity;
    }


    @Override
    public void handleResponse(final Object object)
    {
        BaseResponse<?> response = (BaseResponse<?>) object;
        boolean success = response.getCode() == 0;

        if (success)
        {
            Map<String, Integer> result = (Map<String, Integer>) response.getData();

            if (result != null)
            {
                // The keys map to views as follows: collectTempCount to pending, inspectTempCount
                // to total, taskTempCount to handled and digitalTempCount to digital manage. A
                // missing key yields null, which is passed to formatCount as it is.
                Integer collectTempCount = result.get("collectTempCount");
                Integer inspectTempCount = result.get("inspectTempCount");
                Integer taskTempCount = result.get("taskTempCount");
                Integer digitalTempCount = result.get("digitalTempCount");

                activity.pendingItemView.setRightText(activity.formatCount(collectTempCount));
                activity.totalItemView.setRightText(activity.formatCount(inspectTempCount));
                activity.handledItemView.setRightText(activity.formatCount(taskTempCount));
                activity.digitalManageItemView.setRightText(activity.formatCount(digitalTempCount));
            }
        }
    }
}
