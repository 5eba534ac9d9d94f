/*
 * Handles the remove-employee response: on success it shows a toast, drops the row at the stored
 * position and refreshes the adapter; otherwise it shows the server message.
 */
package app.ui.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.HouseholdInfoFragment;
import com.zenrira.bririlia.model.BaseResponse;

/** Removes household employee at confirmed position. */
public class HouseholdRemoveSubscriber2 extends BaseSubscriber {
  public final HouseholdInfoFragment fragment;
  /**
   * The row index is captured at request time, and the list must stay unchanged until the response
   * arrives.
   */
  public final int position;

  public HouseholdRemoveSubscriber2(HouseholdInfoFragment fragment, int position) {
    this.fragment = fragment;
    this.position = position;
  }

  @Override
  public void handleResponse(Object response) {
    BaseResponse<Object> base = (BaseResponse<Object>) response;
    if (base.getCode() != 0) {
      AppUtils.showToast(base.getMsg());
    } else {
      AppUtils.showToast("解除成功");
      fragment.items.remove(position);
      fragment.adapter.notifyDataSetChanged();
    }
  }
}
