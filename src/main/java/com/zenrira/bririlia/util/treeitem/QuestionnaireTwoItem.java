/*
 * Renders a form category as a collapsible group of question groups. The title can be hidden
 * entirely, can use a combined name when the form is in chronological order, and can carry a count
 * of unanswered items. init takes the starting state from the bean, but a tap toggles only the
 * item.
 */
package com.zenrira.bririlia.util.treeitem;

import android.view.View;

import androidx.annotation.NonNull;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.QuestionnaireTwoBean;

import java.util.List;

/**
 * A category of the patrol form: its name (with the count of unanswered items when the form
 * counts them) above its groups of questions; a tap opens or closes the category.
 */
public class QuestionnaireTwoItem extends TreeItemGroup<QuestionnaireTwoBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_tree_node;
    }

    @Override
    public List<TreeItem> initChildList(QuestionnaireTwoBean data) {
        return ItemHelperFactory.createItems(data.getItems(), this);
    }

    @Override
    public void init() {
        setExpand(data.isExpand());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        // Returning early leaves the row GONE. TreeNodeRow sets VISIBLE on every other bind, so a
        // recycled view shows again when it is reused for a visible row.
        if (data.isTitleHide()) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        // The combined name is used only in chronological order and only when it is present;
        // otherwise the small type name is shown.
        String name = data.isChronologicalOrder() && data.getBigAndSmallName() != null ? data.getBigAndSmallName() : data.getSmallTypeName();
        // A negative count is not shown. For example, a name of "Fire" with 3 unanswered items
        // becomes "Fire（3）".
        if (data.isShowStatueCount() && data.getUnChooseNumber() >= 0) {
            name = name + "（" + data.getUnChooseNumber() + "）";
        }
        TreeNodeRow.bind(holder, this, name, false, !getChilds().isEmpty());
        holder.setVisible(R.id.tree_node_choose, false);
        // Unlike the contact tree, this tap does not write the new state back to the bean, so a
        // rebuilt tree opens as the bean says.
        holder.itemView.setOnClickListener(v -> setExpand(!isExpand()));
    }
}
