/*
 * Text watcher that copies field text into one extend bean whenever AppUtils.hasText accepts it.
 */
package app.sponsor.view;

import com.zenrira.bririlia.adapter.AssistTaskSponsorAdapter;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillExtendBean;

import app.listener.ClearIconWatcher;
import app.util.AppUtils;

public class ExtendValueWatcher extends ClearIconWatcher {
    public final AssiginTaskSponsorFillExtendBean extendBean;

    public  ExtendValueWatcher(AssistTaskSponsorAdapter assistTaskSponsorAdapter, AssiginTaskSponsorFillExtendBean extendBean) {
        this.extendBean = extendBean;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // When hasText rejects the text, the bean keeps its previous value, so erasing the field
        // does not clear it.
        if (AppUtils.hasText(s)){
            extendBean.setExtendValue(s.toString());
        }
    }
}
