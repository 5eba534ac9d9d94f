package com.baozi.treerecyclerview.adpater;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.baozi.treerecyclerview.manager.ItemManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for baozi's TreeRecyclerAdapter (tree list adapter, not served by any registry): shows
 * the top items and, under each expanded group, its children. getItemManager() is the item manager.
 */
public class TreeRecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final TreeRecyclerType type;
    private final ItemManager manager = new ItemManager(this);
    private final List<TreeItem> roots = new ArrayList<>();
    private final List<TreeItem> shown = new ArrayList<>();

    public TreeRecyclerAdapter() {
        this(TreeRecyclerType.SHOW_DEFAULT);
    }

    public TreeRecyclerAdapter(TreeRecyclerType type) {
        this.type = type;
    }

    public ItemManager getItemManager() {
        return manager;
    }

    public void setItems(List<? extends TreeItem> items) {
        roots.clear();
        if (items != null) roots.addAll(items);
        for (TreeItem item : roots) item.setItemManager(manager);
        refresh();
    }

    public void refresh() {
        shown.clear();
        flatten(roots);
        notifyDataSetChanged();
    }

    private void flatten(List<TreeItem> items) {
        for (TreeItem item : items) {
            item.setItemManager(manager);
            shown.add(item);
            if (item instanceof TreeItemGroup) {
                TreeItemGroup group = (TreeItemGroup) item;
                if (type == TreeRecyclerType.SHOW_ALL || group.isExpand()) flatten(group.getChilds());
            }
        }
    }

    public int positionOf(TreeItem item) {
        return shown.indexOf(item);
    }

    public TreeItem getData(int position) {
        return shown.get(position);
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public int getItemViewType(int position) {
        return shown.get(position).getLayoutId();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int layoutId) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TreeItem item = shown.get(position);
        // a tap on a group's row opens or closes it, as the library's adapter does (a listener the row binds replaces this)
        if (item instanceof TreeItemGroup && ((TreeItemGroup) item).isCanExpand()) holder.itemView.setOnClickListener(v -> ((TreeItemGroup) item).setExpand(!((TreeItemGroup) item).isExpand()));
        item.onBindViewHolder(holder);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position >= 0 && position < shown.size()) {
                    shown.get(position).getItemOffsets(outRect, (RecyclerView.LayoutParams) view.getLayoutParams(), position);
                }
            }
        });
    }
}
