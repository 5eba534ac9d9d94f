package app.bririlia.callback;

import com.zenrira.bririlia.activity.ReportVerifyActivity;

import app.listener.ValueHolder;
import app.util.ActivityLauncher;

/**
 * Value holder that opens the image picker for {@link ReportVerifyActivity}.
 */
public class ReportVerifyStartTask extends ValueHolder
{
    /**
     * Activity.
     */
    public final ReportVerifyActivity activity;

    /**
     * @param activity Activity.
     */
    public ReportVerifyStartTask(final ReportVerifyActivity activity)
    {
        super();
        this.activity = activity;
    }


    /**
     * Calling clearValue opens the image picker with no item ID, passing true and 10 as they
     * stand. No value is reset.
     */
    @Override
    public void clearValue()
    {
        ActivityLauncher.INSTANCE.startImagePicker(activity, null, true, 10);
    }
}
