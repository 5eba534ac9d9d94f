/*
 * Text watcher that stores non-empty field text as the value of the fill bean's first extend
 * entry.
 */
package app.sponsor.view;

import android.text.TextUtils;

import com.zenrira.bririlia.adapter.AssistTaskSponsorAdapter;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillBean;

import app.listener.ClearIconWatcher;

public class ExtendTextWatcher extends ClearIconWatcher {
    public final AssiginTaskSponsorFillBean fillBean;

    public ExtendTextWatcher(AssistTaskSponsorAdapter assistTaskSponsorAdapter, AssiginTaskSponsorFillBean fillBean) {
        this.fillBean = fillBean;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Empty text is ignored, so clearing the field keeps the last non-empty value. getExtend()
        // must hold at least one entry, or get(0) throws.
        if (!TextUtils.isEmpty(s)) {
            fillBean.getExtend().get(0).setExtendValue(s.toString());
        }
    }
}
