/*
 * Routes a scanned patrol QR code in MainTabActivity to the page its lookup result names. A
 * non-zero code shows the server message, and a null result does nothing. Type 2 opens
 * MultiViewpagerActivity with the result's ids, name, resource code and redirect URL. Any other
 * type records a scan-based patrol in the preferences. It then opens MultiViewpagerActivity for
 * the existing place, or ChooseCodePlaceActivity with the scanned otherId. On error the exception
 * text is shown and the stored last scan time is reset to 0.
 */
package app.bririlia.callback;

import android.os.Bundle;

import app.util.TextUtil;
import app.util.AppUtils;

import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.activity.ChooseCodePlaceActivity;
import com.zenrira.bririlia.activity.MainTabActivity;
import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.PatrolQrInfo;

import app.helper.ViewHelper;

/**
 * Subscriber that opens the page for a scanned patrol QR code of {@link MainTabActivity}.
 */
public class PatrolQrSubscriber extends BaseSubscriber
{
    /**
     * Activity.
     */
    public final MainTabActivity activity;

    /**
     * Other ID.
     */
    public final String otherId;

    /**
     * @param activity      Activity.
     * @param otherId       Other ID.
     */
    public PatrolQrSubscriber(final MainTabActivity activity, final String otherId)
    {
        super();
        this.activity = activity;
        this.otherId = otherId;
    }


    @Override
    public void handleResponse(final Object object)
    {
        final BaseResponse<?> response = (BaseResponse<?>) object;
        final boolean success = response.getCode() == 0;

        if (!success)
        {
            AppUtils.showToast(response.getMsg());
        }
        else
        {
            final PatrolQrInfo info = (PatrolQrInfo) response.getData();

            if (info != null)
            {
                if (info.getType() == 2)
                {
                    // Type 2 passes from as 1073 and PAGE as 2 through createBundle; the other
                    // branch below sets from to 8 or 9.
                    Bundle bundle = ViewHelper.createBundle("from", 1073, "PAGE", 2);
                    bundle.putString("id", info.getId());
                    bundle.putString("ITEM_IDS", info.getItemId());
                    bundle.putString("name", info.getName());
                    bundle.putString("path", info.getResCode());
                    bundle.putString("url", info.getRedirectUrl());

                    BaseActivity baseActivity = activity;
                    baseActivity.launchActivity(baseActivity, MultiViewpagerActivity.class, bundle);
                }
                else
                {
                    // The flag is written before the id check, so both of the following branches
                    // run with it set.
                    activity.prefs.put("AGAIN_PATROL", "scan");

                    // With an ID the existing place is opened, otherwise a place has to be chosen.
                    if (TextUtil.hasText(info.getId()))
                    {
                        Bundle bundle = new Bundle();
                        // A resource code of company_base selects from 8; any other code,
                        // including null, selects 9.
                        int from = "company_base".equals(info.getResCode()) ? 8 : 9;
                        bundle.putInt("from", from);
                        bundle.putInt("PAGE", 2);
                        bundle.putString("id", info.getId());
                        bundle.putString("path", info.getResCode());
                        BaseActivity baseActivity = activity;
                        baseActivity.launchActivity(baseActivity, MultiViewpagerActivity.class, bundle);
                    }
                    else
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString("OTHER_ID", otherId);
                        BaseActivity baseActivity = activity;
                        baseActivity.launchActivity(baseActivity, ChooseCodePlaceActivity.class, bundle);
                    }
                }
            }
        }
    }


    @Override
    public void onError(final Throwable throwable)
    {
        super.onError(throwable);
        // The exception's toString is shown in addition to whatever the base class does on error.
        AppUtils.showToast(throwable.toString());

        activity.prefs.put("SCAN_LAST_TIME", 0L);
    }
}
