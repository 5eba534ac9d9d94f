/*
 * Fills the type spinner of SearchBuildingActivity with object classifications from a response,
 * picks a starting type by page, and then starts loading the area types. On success, non-null data
 * is appended to the activity's list and the whole list is set as the spinner items. loadAreaTypes
 * runs in onComplete, after handleResponse has already chosen the resource code.
 */
package app.bririlia.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.SearchBuildingActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.Collection;

/**
 * Subscriber that loads the object classifications of {@link SearchBuildingActivity}.
 */
public class SearchBuildingSubscriber extends BaseSubscriber
{
    /**
     * Activity.
     */
    public final SearchBuildingActivity activity;

    /**
     * @param activity Activity.
     */
    public SearchBuildingSubscriber(final SearchBuildingActivity activity)
    {
        super();
        this.activity = activity;
    }


    @Override
    public void handleResponse(final Object any)
    {
        BaseResponse<?> response = (BaseResponse<?>) any;

        boolean success = response.getCode() == 0;
        if (!success)
        {
            AppUtils.showToast(response.getMsg());
        }
        else
        {
            if (response.getData() != null)
            {
                // Any collection is accepted by the cast. The list is not cleared first, so a
                // repeated response adds the same classifications again.
                activity.objectClassifications.addAll((Collection) response.getData());
                activity.typeSpinner.setItems(activity.objectClassifications);

                // A building page selects the first type, a house base page selects the "house_base" type.
                if ("building".equals(SearchBuildingActivity.getPage(activity)))
                {
                    if (activity.objectClassifications.size() > 0)
                    {
                        activity.typeSpinner.setSelectedIndex(0);
                        SearchBuildingActivity.setResCode(activity, activity.objectClassifications.get(0).getResCode());
                    }
                }
                else if ("house_base".equals(SearchBuildingActivity.getPage(activity)))
                {
                    // The first entry whose resource code is house_base is selected. If none
                    // matches, the spinner selection and resCode stay as they were.
                    for (int i = 0; i < activity.objectClassifications.size(); i++)
                    {
                        if ("house_base".equals(activity.objectClassifications.get(i).getResCode()))
                        {
                            activity.typeSpinner.setSelectedIndex(i);
                            SearchBuildingActivity.setResCode(activity, activity.objectClassifications.get(i).getResCode());
                            break;
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onComplete()
    {
        super.onComplete();
        SearchBuildingActivity.loadAreaTypes(activity, false);
    }
}
