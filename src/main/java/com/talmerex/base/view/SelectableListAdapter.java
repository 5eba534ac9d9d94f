/*
 * Base RecyclerView adapter for a list that can switch into a multi-select mode. Items live in
 * dataList, which becomes an empty list when null is passed in. Chosen items collect in
 * selectedList, and isSelectModel switches the mode on and off. Binding first delegates to
 * doBindViewHolder. In select mode it then attaches a click toggle to the row, or to the child
 * given by selectViewId, and styles the row with the selected or unselected hook. Outside select
 * mode it clears the selection. Selection changes are reported through onSelectedListChanged.
 */
package com.talmerex.base.view;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talmerex.base.interfaces.ISelectable;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableListAdapter<VH extends RecyclerView.ViewHolder, B> extends RecyclerView.Adapter<VH> implements ISelectable<B> {

    public Context context;
    public List<B> dataList;
    /**
     * contains and remove rely on B's equals, so two equal items count as a single selection.
     */
    public List<B> selectedList;
    public boolean isSelectModel = false;

    public SelectableListAdapter(Context mContext, List<B> dataList) {
        this.context = mContext;
        // Kept by reference, so changes the caller makes to this list show up after the next
        // notify.
        this.dataList = dataList;
        if (dataList == null) {
            this.dataList = new ArrayList<>();
        }
        this.selectedList = new ArrayList<>();
    }

    public List<B> getDataList() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public B getItemData(int position) {
        return dataList.get(position);
    }

    @Override
    public List<B> getSelectedList() {
        return this.selectedList;
    }

    @Override
    public boolean isSelectModel() {
        return this.isSelectModel;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The subclass binds first, so the selection styling below is applied on top of it.
        doBindViewHolder(holder, position);
        if (isSelectModel) {
            // The item is captured at bind time, and the listener toggles that item even if
            // positions shift before the next bind.
            B b = dataList.get(position);
            // -1 makes the whole row the click target. Any other id must exist in the row,
            // otherwise findViewById returns null and setting the listener throws.
            if (selectViewId() == -1) {
                holder.itemView.setOnClickListener(v -> {
                    // Listeners stay attached after select mode is switched off, until the row
                    // binds again, so each click checks the mode again.
                    if (!isSelectModel) {
                        return;
                    }
                    if (selectedList.contains(b)) {
                        selectedList.remove(b);
                    } else {
                        selectedList.add(b);
                    }
                    onSelectedListChanged(selectedList);
                    // A full refresh restyles every row. For example, in a three-row list,
                    // clicking row two adds its item, and on rebind row two gets
                    // onItemViewSelected while rows one and three get onItemViewUnSelected.
                    notifyDataSetChanged();
                });
            } else {
                holder.itemView.findViewById(selectViewId()).setOnClickListener(v -> {
                    if (!isSelectModel) {
                        return;
                    }
                    if (selectedList.contains(b)) {
                        selectedList.remove(b);
                    } else {
                        selectedList.add(b);
                    }
                    onSelectedListChanged(selectedList);
                    notifyDataSetChanged();
                });
            }
            if (selectedList.contains(b)) {
                onItemViewSelected(holder);
            } else {
                onItemViewUnSelected(holder);
            }
        } else {
            // Runs for each row bound outside select mode, so onSelectedListChanged fires with an
            // empty list once per bind.
            selectedList.clear();
            onSelectedListChanged(selectedList);
        }
    }

    @Override
    public void toggleSelected() {
        // Turning the mode off does not clear selectedList here; it is cleared when the rows
        // rebind.
        isSelectModel = !isSelectModel;
        notifyDataSetChanged();
    }

    @Override
    public void unSelectAll() {
        selectedList.clear();
        notifyDataSetChanged();
        onSelectedListChanged(selectedList);
    }

    @Override
    public void selectAll(List<B> allData) {
        if (!isSelectModel) {
            toggleSelected();
        }
        selectedList.clear();
        selectedList.addAll(allData);
        notifyDataSetChanged();
        onSelectedListChanged(selectedList);
    }

    public int selectViewId() {
        return -1;
    }

    /**
     * 数据源列表变化，或选中状态变化时将会被调用
     *
     * @param selectedList 当前选中的数据
     */
    public void onSelectedListChanged(List<B> selectedList) {

    }

    /**
     * 当item为选中状态设置样式 建议使用setSelected();
     *
     * @param holder ViewHolder
     */
    public abstract void onItemViewSelected(@NonNull final VH holder);

    /**
     * 当item为未选中状态设置样式
     *
     * @param holder ViewHolder
     */
    public abstract void onItemViewUnSelected(@NonNull final VH holder);

    /**
     * Does nothing by default; subclasses override it to fill the row.
     */
    public void doBindViewHolder(@NonNull final VH holder, int position) {

    }


    public abstract VH getViewHolder(@NonNull final ViewGroup parent, int viewType);
}
