/*
 * Handles the archive-count response. On code 0 with data, each key/value pair updates the
 * fragment's menu entry with that key. Any other response changes nothing.
 */
package app.grid.base.callback;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.BasicInfoCollectionFragmentNew;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.KeyValueBean;

import java.util.List;

/** Puts the archive counts of the record (menu id, count) on the "more" menu's entries. */
public class ArchivesCountSubscriber extends BaseSubscriber {
    public final BasicInfoCollectionFragmentNew fragment;

    public ArchivesCountSubscriber(BasicInfoCollectionFragmentNew fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleResponse(Object object) {
        BaseResponse response = (BaseResponse) object;
        if (response.getCode() == 0 && response.getData() != null) {
            // The data is cast to a list of KeyValueBean.
            for (KeyValueBean kv : (List<KeyValueBean>) response.getData()) {
                if (kv.getKey() != null && kv.getValue() != null) {
                    // Pairs with a null key or value are skipped. The value is parsed as a decimal
                    // and truncated, so "12.0" gives 12 and "3.9" gives 3.
                    BasicInfoCollectionFragmentNew.updateMenuCount(fragment, kv.getKey(), (int) Double.parseDouble(kv.getValue()));
                }
            }
        }
    }
}
