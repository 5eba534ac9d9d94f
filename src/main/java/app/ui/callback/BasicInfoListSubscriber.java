/*
 * Handles the child info list response by replacing the contents of the fragment's list and
 * re-rendering the cards; non-zero codes are ignored without a message.
 */
package app.ui.callback;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.BasicInfoCollectionFragmentNew;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/** Loads child info list payload into card container. */
public class BasicInfoListSubscriber extends BaseSubscriber {
  public final BasicInfoCollectionFragmentNew fragment;

  public BasicInfoListSubscriber(BasicInfoCollectionFragmentNew fragment) {
    this.fragment = fragment;
  }

  @Override
  public void handleResponse(Object response) {
    BaseResponse base = (BaseResponse) response;
    if (base.getCode() == 0) {
      // This is a raw cast, and the payload's elements are not checked here.
      List data = (List) base.getData();
      if (data == null) {
        // A null payload is treated as empty, so the old cards are cleared rather than kept.
        data = new ArrayList<>();
      }
      fragment.childInfoList.clear();
      fragment.childInfoList.addAll(data);
      fragment.renderChildInfo(fragment.childInfoContainer, fragment.childInfoList);
    }
  }
}
