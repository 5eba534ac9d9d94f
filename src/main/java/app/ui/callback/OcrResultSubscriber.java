/*
 * Handles an OCR response by copying the recognized identity fields into a new household record
 * and opening the fragment's edit dialog with it; failures show the server message or a fixed
 * fallback text.
 */
package app.ui.callback;

import android.app.Activity;
import android.text.TextUtils;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.HouseholdInfoFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.CollectionAndPatrolListBean;
import com.zenrira.bririlia.model.OcrBean;

/** Parses OCR result and pre-fills household dialog. */
public class OcrResultSubscriber extends BaseSubscriber {
  public final HouseholdInfoFragment fragment;

  public OcrResultSubscriber(HouseholdInfoFragment fragment, Activity activity) {
    super(activity);
    this.fragment = fragment;
  }

  @Override
  public void handleResponse(Object response) {
    BaseResponse<OcrBean> base = (BaseResponse<OcrBean>) response;
    if (base.getCode() != 0) {
      String msg = base.getMsg();
      // A null or empty server message falls back to a fixed failure text.
      if (TextUtils.isEmpty(msg)) {
        AppUtils.showToast("识别失败");
      } else {
        AppUtils.showToast(msg);
      }
    } else {
      OcrBean data = base.getData();
      // A success with no data shows nothing and opens no dialog.
      if (data != null) {
        AppUtils.showToast("识别成功");
        CollectionAndPatrolListBean item = new CollectionAndPatrolListBean();
        item.setName(data.getName());
        item.setHouseholdAddress(data.getAddress());
        item.setBirthDay(data.getBirth());
        // Ethnicity is stored in the national code field.
        item.setNationalCode(data.getEthnicity());
        item.setCardNo(data.getNumber());
        // Sex becomes "1" only for the literal "男"; any other value, including null, becomes "0",
        // while sexStr keeps the raw text.
        item.setSex("男".equals(data.getSex()) ? "1" : "0");
        item.setSexStr(data.getSex());
        HouseholdInfoFragment.showEditDialog(fragment, item);
      }
    }
  }
}
