/*
 * Forwards a tap on this link span to the adapter's laws-notice listener when one is set; adapter
 * must be assigned before any click, since onClick dereferences it.
 */
package com.zenrira.bririlia.adapter;

import android.view.View;

import com.zenrira.bririlia.interfaces.UrlSpanNoUnderline;

public class AssistTaskSponsorAdapter00$10 extends UrlSpanNoUnderline {
    public AssistTaskSponsorAdapter00 adapter;

    @Override
    public void onClick(View view) {
        if(null!=adapter.lawsNoticeListener){
            adapter.lawsNoticeListener.onLawsNoticeClick();
        }
    }

    protected AssistTaskSponsorAdapter00$10() {
        super(null);
    }
}
