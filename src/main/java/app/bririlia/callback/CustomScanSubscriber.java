/*
 * Routes the user after a scanned QR code has been looked up. On a nonzero code it shows the
 * message and resumes the scanner view so scanning can go on. On success it opens either the
 * multi-page detail screen or the code-place chooser, chosen by the record's type and whether it
 * has an id, and then finishes the scan activity. A failed request shows the error and resets the
 * stored last-scan time to zero.
 */
package app.bririlia.callback;

import android.app.Activity;
import android.os.Bundle;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.ChooseCodePlaceActivity;
import com.zenrira.bririlia.activity.CustomScanActivity;
import com.zenrira.bririlia.activity.MultiViewpagerActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.PatrolQrInfo;

import app.helper.ViewHelper;
import app.util.ConfigStore;
import app.util.TextUtil;

public class CustomScanSubscriber extends BaseSubscriber {
    public final CustomScanActivity activity;
    public final String otherId;

    public CustomScanSubscriber(CustomScanActivity activity, Activity mActivity, String otherId) {
        super(mActivity);
        this.activity = activity;
        this.otherId = otherId;
    }

    @Override
    public void handleResponse(Object object) {
        BaseResponse response = (BaseResponse) object;
        if (response.getCode() != 0) {
            AppUtils.showMessage(response.getMsg());
            activity.remoteView.onResume();
        } else {

            PatrolQrInfo data = (PatrolQrInfo) response.getData();
            // Null data returns before finish, so the scan screen stays open but the scanner view
            // is not resumed.
            if (data == null) return;
            // The type is boxed, so the null check comes first. Type 2 opens the detail screen
            // with from set to 1073 and also carries the item ids, name and redirect url.
            if (data.getType() != null && data.getType() == 2) {
                Bundle bundle1 = ViewHelper.bundleOf("from", 1073, "PAGE", 2);
                bundle1.putString("id", data.getId());
                bundle1.putString("path", data.getResCode());
                bundle1.putString("ITEM_IDS", data.getItemId());
                bundle1.putString("name", data.getName());
                bundle1.putString("url", data.getRedirectUrl());

                activity.openActivity(activity, MultiViewpagerActivity.class, bundle1);

            } else {

                ConfigStore.getInstance(activity.getApplicationContext()).put("AGAIN_PATROL", "scan");
                if (TextUtil.hasText(data.getId())) {
                    // 跳转到详情，id存在说明扫描的是二维码内具有id的数据
                    Bundle bundle1 = new Bundle();
                    // A resCode of company_base gives from 8 and any other value gives 9. Because
                    // equals is called on the literal, a null resCode gives 9.
                    bundle1.putInt("from", "company_base".equals(data.getResCode()) ? 8 : 9);
                    bundle1.putInt("PAGE", 2);
                    bundle1.putString("id", data.getId());
                    bundle1.putString("path", data.getResCode());
                    activity.openActivity(activity, MultiViewpagerActivity.class, bundle1);
                } else {
                    // 跳转到选择编码界面（id不存在的话只能选择编码）
                    Bundle bundle1 = new Bundle();
                    // otherId is passed on unchanged to the chooser only when the scanned record
                    // has no id.
                    bundle1.putString("OTHER_ID", otherId);
                    activity.openActivity(activity, ChooseCodePlaceActivity.class, bundle1);
                }
            }

            // This line is reached after any of the three navigations, so the scanner closes once
            // a destination is opened.
            activity.finish();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        AppUtils.showMessage(throwable.toString());
        activity.prefs.put("SCAN_LAST_TIME", 0L);
    }
}
