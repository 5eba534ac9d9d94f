package app.bririlia.callback;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenrira.bririlia.activity.ModifyPasswordActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

/**
 * Subscriber of {@link ModifyPasswordActivity} that handles the result on success and on error alike.
 */
public class ModifyPasswordSubscriber2 extends BaseSubscriber
{
    /**
     * Activity.
     */
    public final ModifyPasswordActivity activity;

    /**
     * Progress HUD.
     */
    public final KProgressHUD progressHud;

    /**
     * @param activity   Activity.
     * @param progressHud Progress HUD.
     */
    public ModifyPasswordSubscriber2(final ModifyPasswordActivity activity, final KProgressHUD progressHud)
    {
        super();
        this.activity = activity;
        this.progressHud = progressHud;
    }


    /**
     * The response code is not checked, so success and failure both end in handleLogoutResult.
     */
    @Override
    public void handleResponse(final Object response)
    {
        BaseResponse<?> result = (BaseResponse<?>) response;
        ModifyPasswordActivity.handleLogoutResult(activity, progressHud);
    }


    @Override
    public void onError(final Throwable error)
    {
        // An error ends the same way as a response, after the base error handling. The progress
        // HUD is passed on both paths.
        super.onError(error);
        ModifyPasswordActivity.handleLogoutResult(activity, progressHud);
    }
}
