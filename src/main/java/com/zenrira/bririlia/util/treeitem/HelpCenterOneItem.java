/*
 * Binds the top-level row of a help center tree. The row shows the bean's name and can always
 * expand. Its children are built from the bean's getData() list by ItemHelperFactory, with this
 * group as their parent.
 */
package com.zenrira.bririlia.util.treeitem;

import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.questionnaire.view.NoOpClickListenerB;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.HelpCenterOneBean;

import com.baozi.treerecyclerview.item.TreeItem;

import java.util.List;

/**
 * 帮助中心
 * 第一层布局
 */
public class HelpCenterOneItem extends TreeItemGroup<HelpCenterOneBean> {

    @Override
    public int getLayoutId() {
        return R.layout.bririlia_help_center_parent_item;
    }

    @Override
    public void init() {
        // The group starts expanded, so its child rows show without a tap.
        setExpand(true);
    }

    @Override
    public List<TreeItem> initChildList(HelpCenterOneBean areaTreeParentBean1) {
        return ItemHelperFactory.createItems(areaTreeParentBean1.getData(), this);
    }

    @Override
    public boolean isCanExpand() {
        return true;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder) {
        holder.setText(R.id.title_tv, data.getName());
        // The id comes from the material library's R class, not this app's R. It must name a
        // ConstraintLayout in bririlia_help_center_parent_item.
        ConstraintLayout constraintLayout = holder.getView(com.google.android.material.R.id.layout);
        // setOnClickListener also marks the row clickable, and the one shared INSTANCE serves
        // every bound row.
        constraintLayout.setOnClickListener(NoOpClickListenerB.INSTANCE);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, RecyclerView.LayoutParams lp, int parentX) {
        // Leaves one pixel below each top-level row.
        outRect.bottom = 1;
    }

}
