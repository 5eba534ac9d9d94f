/*
 * Link span without underline over part of a question title; it keeps the owning SponsorTreeItem
 * and the question's sorted number, and on click reads the owner's lawsNoticeListener.
 */
package com.zenrira.bririlia.util.treeitem;

import android.view.View;

import com.zenrira.bririlia.interfaces.UrlSpanNoUnderline;

public class LawsNoticeSpan extends UrlSpanNoUnderline {
    private final SponsorTreeItem owner;
    private final int sorted;

    public LawsNoticeSpan(SponsorTreeItem owner, String text, int sorted) {
        super(text);
        this.owner = owner;
        this.sorted = sorted;
    }

    @Override
    public void onClick(View widget) {
        SponsorTreeItem.OnLawsNoticeClickListener listener = owner.lawsNoticeListener;
    }
}
