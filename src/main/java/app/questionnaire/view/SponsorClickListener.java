/*
 * Adds another input row to a sponsor tree item's layout on each click, with the row list held by
 * reference.
 */
package app.questionnaire.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.zenrira.bririlia.util.treeitem.SponsorTreeItem;

import java.util.List;

public class SponsorClickListener implements View.OnClickListener {
    public final SponsorTreeItem item;
    public final ViewHolder holder;
    public final Context context;
    public final LinearLayout layout;
    public final List list;

    public SponsorClickListener(SponsorTreeItem item, ViewHolder holder, Context context, LinearLayout layout, List list) {
        this.item = item;
        this.holder = holder;
        this.context = context;
        this.layout = layout;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        // The list's current size is passed as the position, so with 3 entries the call gets 3;
        // the size is read at click time, not at construction.
        item.addInputLayout(context, layout, list, list.size());
    }
}
