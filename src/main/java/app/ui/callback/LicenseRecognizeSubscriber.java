/*
 * Handles a business licence recognition result for the collection form. On failure it toasts the
 * server message, or a generic failure text when that message is empty. On success with data, the
 * registration number goes into the current input view. The licence details then fill the info
 * bean whose resource code matches codeValue, or the main info bean when codeValue is null.
 */
package app.ui.callback;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.BasicInfoCollectionFragmentNew;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.InfoByQABean;
import com.zenrira.bririlia.model.LicenseInfo;

/**
 * 营业证识别订阅者
 */
public class LicenseRecognizeSubscriber extends BaseSubscriber {
    public final BasicInfoCollectionFragmentNew fragment;
    /**
     * This value is compared by its toString against resource codes, and null selects the main
     * info bean.
     */
    public final Object codeValue;

    public LicenseRecognizeSubscriber(BasicInfoCollectionFragmentNew fragment, Activity activity, Object codeValue) {
        super(activity);
        this.fragment = fragment;
        this.codeValue = codeValue;
    }

    @Override
    public void handleResponse(Object t) {
        BaseResponse response = (BaseResponse) t;
        if (response.getCode() != 0) {
            final String msg = response.getMsg();
            if (TextUtils.isEmpty(msg)) {
                AppUtils.showToast("识别失败");
            } else {
                AppUtils.showToast(msg);
            }
        } else {
            final LicenseInfo info = (LicenseInfo) response.getData();
            if (info != null) {
                AppUtils.showToast("识别成功");
                TextView editText = fragment.currentInputView;
                editText.setText(info.getRegistration_number());
                if (codeValue != null) {
                    if (fragment.infoBean.getResCode().equals(codeValue.toString())) {
                        fragment.fillLicenseInfo(info, fragment.infoBean);
                    } else {
                        // Every matching bean in the type list is filled, not only the first; if
                        // none match, only the input view has changed.
                        for (InfoByQABean bean : fragment.typeInfoList) {
                            if (bean.getResCode().equals(codeValue.toString())) {
                                fragment.fillLicenseInfo(info, bean);
                            }
                        }
                    }
                } else {
                    fragment.fillLicenseInfo(info, fragment.infoBean);
                }
            }
        }
    }
}
