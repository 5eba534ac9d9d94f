/*
 * Applies an OCR result to the collection form, taking one of two paths by the fragment's resource
 * code. Failures toast the server message, or a generic text when it is empty. For "person_base",
 * the whole response goes to fillOcrInfo for the info bean matching codeValue, or for the main
 * bean when codeValue is null. For other codes, the recognized number goes into the current input
 * view. For the company legal person card column, the name and number are also stored and the
 * columns refreshed.
 */
package app.ui.callback;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.BasicInfoCollectionFragmentNew;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.ColumnBean;
import com.zenrira.bririlia.model.InfoByQABean;
import com.zenrira.bririlia.model.OcrBean;

/**
 * OCR识别订阅者
 */
public class OcrRecognizeSubscriber extends BaseSubscriber {
    public final BasicInfoCollectionFragmentNew fragment;
    public final Object codeValue;
    /**
     * The column is read only on the non-person path, to check whether the field being filled is
     * the legal person card number.
     */
    public final ColumnBean column;

    public OcrRecognizeSubscriber(BasicInfoCollectionFragmentNew fragment, Activity activity, Object codeValue, ColumnBean column) {
        super(activity);
        this.fragment = fragment;
        this.codeValue = codeValue;
        this.column = column;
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
            AppUtils.showToast("识别成功");
            // The success toast above is shown before any data check, so it appears even when the
            // non-person path finds no OcrBean.
            if ("person_base".equals(fragment.resCode)) {
                if (codeValue != null) {
                    if (fragment.infoBean.getResCode().equals(codeValue.toString())) {
                        fragment.fillOcrInfo(response, fragment.infoBean);
                    } else {
                        for (InfoByQABean info : fragment.typeInfoList) {
                            if (info.getResCode().equals(codeValue.toString())) {
                                fragment.fillOcrInfo(response, info);
                            }
                        }
                    }
                } else {
                    fragment.fillOcrInfo(response, fragment.infoBean);
                }
            } else {
                final OcrBean ocrBean = (OcrBean) response.getData();
                if (ocrBean != null) {
                    TextView editText = fragment.currentInputView;
                    editText.setText(ocrBean.getNumber());
                    if ("company_base".equals(fragment.resCode) && "legal_person_card_no".equals(column.getFieldName())) {
                        fragment.infoBean.getData().put("legal_person_name", ocrBean.getName());
                        fragment.infoBean.getData().put("legal_person_card_no", ocrBean.getNumber());
                        fragment.refreshColumns();
                    }
                }
            }
        }
    }
}
