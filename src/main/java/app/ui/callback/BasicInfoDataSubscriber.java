/*
 * Handles a key–value response by merging it into the fragment's info bean and then redrawing the
 * columns; a non-zero code only shows the server message as a toast.
 */
package app.ui.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.BasicInfoCollectionFragmentNew;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.Map;

/** Applies collected data payload into info bean and refreshes editors. */
public class BasicInfoDataSubscriber extends BaseSubscriber {
  public final BasicInfoCollectionFragmentNew fragment;

  public BasicInfoDataSubscriber(BasicInfoCollectionFragmentNew fragment) {
    this.fragment = fragment;
  }

  @Override
  public void handleResponse(Object response) {
    BaseResponse<Map<String, String>> base = (BaseResponse<Map<String, String>>) response;
    if (base.getCode() != 0) {
      AppUtils.showToast(base.getMsg());
    } else {
      Map<String, String> data = base.getData();
      if (data != null) {
        // Entries overwrite same-named keys, and keys absent from the response keep their previous
        // values.
        for (String key : data.keySet()) {
          String value = data.get(key);
          if (value == null) {
            // Null values are stored as empty strings instead.
            value = "";
          }
          fragment.infoBean.getData().put(key, value);
        }
        // Runs only when the data was non-null.
        BasicInfoCollectionFragmentNew.refreshColumnsFor(fragment);
      }
    }
  }
}
