/*
 * Click listener bound to an AssistTaskSponsorAdapter00 and one fill bean, both fixed at
 * construction.
 */
package app.sponsor.view;

import android.view.View;

import com.zenrira.bririlia.adapter.AssistTaskSponsorAdapter00;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillBean;

public class SponsorClickListener implements View.OnClickListener {
    public final AssistTaskSponsorAdapter00 adapter;
    public final AssiginTaskSponsorFillBean fillBean;

    public SponsorClickListener(AssistTaskSponsorAdapter00 adapter, AssiginTaskSponsorFillBean fillBean) {
        this.adapter = adapter;
        this.fillBean = fillBean;
    }

    @Override
    public void onClick(View v) {
        AssistTaskSponsorAdapter00.OnClickCallListener listener = adapter.clickCallListener;
    }
}
