package app.bririlia.callback;

import com.zenrira.bririlia.activity.AssistTaskSponsorFromA;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

/**
 * Value holder that opens the image picker for {@link AssistTaskSponsorFromA}.
 */
public class AssistSponsorStartTask extends ValueHolder
{
    /**
     * Activity.
     */
    public final AssistTaskSponsorFromA activity;

    /**
     * Item ID.
     */
    public final int itemId;

    /**
     * @param activity Activity.
     * @param itemId   Item ID.
     */
    public AssistSponsorStartTask(final AssistTaskSponsorFromA activity, final int itemId)
    {
        super();
        this.activity = activity;
        this.itemId = itemId;
    }


    /**
     * Calling clearValue opens the image picker for itemId, and no value is reset. The last
     * argument 606 is passed as it stands.
     */
    @Override
    public void clearValue()
    {
        ActivityLauncher.INSTANCE.startImagePicker(activity, itemId, true, 606);
    }
}
