/*
 * Calls reset on the held sponsor tree item whenever the attached view is clicked.
 */
package app.questionnaire.view;

import android.view.View;

import com.zenrira.bririlia.util.treeitem.SponsorTreeItem;

public class SponsorItemClickListener implements View.OnClickListener {
    public final SponsorTreeItem item;

    public SponsorItemClickListener(SponsorTreeItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.reset();
    }
}
