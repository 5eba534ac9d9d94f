package com.zenrira.bririlia.util.treeitem;

import android.view.View;

import androidx.annotation.NonNull;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.AreaNameBean;
import com.zenrira.bririlia.model.BusMessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * One area of the area tree (the levels One to Four share it). A tap opens or closes the area's
 * children and posts EVENT_CONTACT_ORGANIZATION_CLICK with its onlyCode (the contact pages load
 * the area's members); an area that may be chosen shows 选择, which posts
 * EVENT_AREA_ORGANIZATION_CHOOSE with the area.
 */
public class AreaNameItem<D extends AreaNameBean> extends TreeItemGroup<D> {

    @Override
    public int d() {
        return R.layout.item_tree_node;
    }

    @Override
    public List<TreeItem> b(D data) {
        return ItemHelperFactory.a(data.getChildrens(), this);
    }

    @Override
    public void a() {
        b(a.isExpand());
    }

    @Override
    public void a(@NonNull ViewHolder holder) {
        TreeNodeRow.bind(holder, this, a.getName(), a.isClick(), hasChildren());
        holder.b(R.id.tree_node_choose, a.isChoose());
        holder.a(R.id.tree_node_choose, v -> EventBus.getDefault().post(new BusMessageEvent("EVENT_AREA_ORGANIZATION_CHOOSE", a)));
        holder.itemView.setOnClickListener(v -> {
            if (hasChildren()) {
                a.setExpand(!i());
                b(!i());
            }
            EventBus.getDefault().post(new BusMessageEvent("EVENT_CONTACT_ORGANIZATION_CLICK", a.getOnlyCode()));
        });
    }

    private boolean hasChildren() {
        return !getChilds().isEmpty();
    }
}
