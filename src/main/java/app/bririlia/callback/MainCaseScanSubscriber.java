/*
 * Routes the result of a scanned-code lookup from MainCaseTabA to the next screen. A PatrolQrInfo
 * of type 2 opens MultiViewpagerActivity with its id, item ids, name, resource code and redirect
 * url. Any other type first records AGAIN_PATROL as "scan". It then opens MultiViewpagerActivity
 * when the info has an id, or ChooseCodePlaceActivity with otherId when the id is empty. Error
 * codes and thrown errors show a toast, and a thrown error also writes 0 to SCAN_LAST_TIME.
 */
package app.bririlia.callback;

import android.os.Bundle;

import app.util.AppUtils;
import app.util.StringUtils;

import com.zenrira.bririlia.activity.ChooseCodePlaceActivity;
import com.zenrira.bririlia.activity.MainCaseTabA;
import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.PatrolQrInfo;

import app.helper.ViewHelper;

public class MainCaseScanSubscriber extends BaseSubscriber {

    public final MainCaseTabA activity;
    /**
     * otherId is read only in the empty-id branch, where it is forwarded as OTHER_ID.
     */
    public final String otherId;

    public MainCaseScanSubscriber(MainCaseTabA activity, String otherId) {
        this.activity = activity;
        this.otherId = otherId;
    }

    @Override
    public void handleResponse(Object t) {
        BaseResponse baseResponse = (BaseResponse) t;

        boolean isError = baseResponse.getCode() != 0;

        if (isError) {
            AppUtils.showToast(baseResponse.getMsg());
        } else {
            PatrolQrInfo info = (PatrolQrInfo) baseResponse.getData();

            // A successful response with null data opens nothing and shows no message.
            if (info != null) {

                // getType() is unboxed here, so a null type throws NullPointerException before any
                // screen opens.
                if (info.getType().intValue() == 2) {
                    Bundle bundle = ViewHelper.bundleOf("from", 1073, "PAGE", 2);
                    bundle.putString("id", info.getId());
                    bundle.putString("ITEM_IDS", info.getItemId());
                    bundle.putString("name", info.getName());
                    bundle.putString("path", info.getResCode());
                    bundle.putString("url", info.getRedirectUrl());

                    this.activity.launchActivity(this.activity, MultiViewpagerActivity.class, bundle);
                } else {
                    // This is written before the id check, so it is stored on both the
                    // MultiViewpagerActivity path and the ChooseCodePlaceActivity path of this
                    // branch.
                    this.activity.prefs.put("AGAIN_PATROL", "scan");

                    if (StringUtils.isNotEmpty(info.getId())) {
                        String path = info.getResCode();
                        Bundle bundle = new Bundle();
                        // equals is called on the literal, so a null resCode does not throw. For
                        // example, "company_base" gives from 8, and any other value, including
                        // null, gives 9.
                        bundle.putInt("from", "company_base".equals(path) ? 8 : 9);
                        bundle.putInt("PAGE", 2);
                        bundle.putString("id", info.getId());
                        bundle.putString("path", path);
                        this.activity.launchActivity(this.activity, MultiViewpagerActivity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("OTHER_ID", otherId);
                        this.activity.launchActivity(this.activity, ChooseCodePlaceActivity.class, bundle);
                    }
                }

            }
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        AppUtils.showToast(e.toString());
        // Runs after BaseSubscriber's own error handling and the toast. handleResponse never
        // touches this key, so only the failure path resets it.
        this.activity.prefs.put("SCAN_LAST_TIME", 0L);
    }

}
