/*
 * Handles the household save response: a non-zero code shows the server message; otherwise a
 * success toast is shown and the fragment reloads its employee list.
 */
package app.ui.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.HouseholdInfoFragment;
import com.zenrira.bririlia.model.BaseResponse;

/** Handles the household save result and reloads the fragment's data. */
public class HouseholdSaveSubscriber extends BaseSubscriber {
  public final HouseholdInfoFragment fragment;

  public HouseholdSaveSubscriber(HouseholdInfoFragment fragment, Activity activity) {
    // The activity is passed to the base subscriber, unlike the subscribers here that are built
    // with no arguments.
    super(activity);
    this.fragment = fragment;
  }

  @Override
  public void handleResponse(Object response) {
    BaseResponse<Object> base = (BaseResponse<Object>) response;
    if (base.getCode() != 0) {
      AppUtils.showToast(base.getMsg());
    } else {
      AppUtils.showToast("保存成功");
      HouseholdInfoFragment.reloadEmployees(fragment);
    }
  }
}
