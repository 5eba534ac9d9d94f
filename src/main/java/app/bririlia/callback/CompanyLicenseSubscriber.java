/*
 * Handles a license recognition result on the company search screen. On success the recognized
 * registration number is placed into the search text through the activity's static helper.
 */
package app.bririlia.callback;

import android.app.Activity;
import android.text.TextUtils;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.CompanySearchListActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.LicenseInfo;

public class CompanyLicenseSubscriber extends BaseSubscriber{

    public final CompanySearchListActivity activity;

    public CompanyLicenseSubscriber(CompanySearchListActivity activity, Activity appActivity) {
        super(appActivity);
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object o) {
        BaseResponse<LicenseInfo> response = (BaseResponse<LicenseInfo>) o;
        if (response.getCode() != 0) {
            String msg = response.getMsg();
            // TextUtils.isEmpty is true for both null and "", so a failure without a message still
            // shows the fixed fallback text.
            if (TextUtils.isEmpty(msg)) {
                AppUtils.showToast("识别失败");
            }
            else {
                AppUtils.showToast(msg);
            }
        }
        else {
            LicenseInfo info = response.getData();
            // A zero code with no data leaves the search text as it was and shows nothing.
            if (info != null) {
                CompanySearchListActivity.setSearchText(activity, info.getRegistration_number());
            }
        }
    }

}
