/*
 * Shows a list of ILayoutItemBean items as views inside an inflated FlowLayout and tracks which of
 * them are selected. Subclass hooks build and restyle each item view. Data is set with
 * addItemDataList and optionally addSelectedList, then build creates the views. Only the first
 * rows * columns views are attached until expand adds the rest, and shrink removes them again. The
 * flow layout's width is recorded on its first pre-draw and used to size items to columns. Clicks
 * map a child index back to dataList and apply the current select model, restyling views and
 * notifying the listener.
 */
package com.talmerex.base.view;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmerex.base.R;
import com.talmerex.base.interfaces.IFlowLayout;
import com.talmerex.base.interfaces.ILayoutItemBean;
import com.talmerex.base.utils.ThreadUtil;
import com.talmerex.base.utils.XUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public abstract class BaseFlowLayout extends FrameLayout implements IFlowLayout,
        ViewTreeObserver.OnPreDrawListener {

    /**
     * With these defaults at most 2 * 3 = 6 item views are attached before expand.
     */
    public static final int DEFAULT_ROWS = 2;
    public static final int DEFAULT_COLUMNS = 3;

    public FlowLayout flowLayout;
    public Context context;

    /**
     * Set once from getRows and getColumns in init; their product is the number of items shown
     * while collapsed.
     */
    public int rows;
    public int columns;
    /**
     * Both flags are set by createItemViews and shrink, with the latest call winning; at most one
     * of them is true, and toggle reads them to pick the next action.
     */
    public boolean expandable;
    public boolean shrinkable;
    public boolean itemClickable = true;
    public SelectModel selectModel = SelectModel.MultiChoice;

    /**
     * Measured width of the flow layout in pixels, 0 until onPreDraw runs; build and
     * createItemViews branch on it.
     */
    public int viewWidth;
    public BaseFlowLayout self;

    /**
     * For attached views, the child index in flowLayout equals the position in dataList, because
     * views are added and removed at their data index.
     */
    public final List<ILayoutItemBean> dataList = new ArrayList<>();
    /**
     * Kept apart from dataList; matching is by equals first and then by itemContent, so entries
     * need not be the same objects as in dataList.
     */
    public final List<ILayoutItemBean> selectedList = new ArrayList<>();

    /**
     * Must return a fresh view; createItemViews then sets its click listener and, when needFix
     * allows, its layout params.
     */
    public abstract View buildItemView(int i, ILayoutItemBean data);

    public abstract void doOnItemViewSelected(int position, View view);

    public abstract void doOnItemViewUnSelected(int position, View view);

    public OnFlowLayoutItemListener onItemClickListener;

    public enum SelectModel {
        UnSelectable, SingleChoice, MultiChoice
    }

    public BaseFlowLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BaseFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(@NonNull Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this makes the call return this FrameLayout, so the lookup searches the
        // inflated content for the FlowLayout.
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.view_flowlayout, this, true);
        flowLayout = v.findViewById(R.id.flowLayout);
        ViewTreeObserver observer = flowLayout.getViewTreeObserver();
        // Registered before any draw so the first pre-draw can record the measured width.
        observer.addOnPreDrawListener(this);
        this.rows = getRows();
        this.columns = getColumns();
        this.self = this;
        LayoutTransition layoutTransition = setupCustomAnimations();
        flowLayout.setLayoutTransition(layoutTransition);
    }

    public int getRows() {
        return DEFAULT_ROWS;
    }

    public int getColumns() {
        return DEFAULT_COLUMNS;
    }

    /**
     * When true and the width is known, items without layout params get one column's width;
     * returning false keeps the subclass's own sizing.
     */
    public boolean needFix() {
        return true;
    }

    /**
     * Builds scale-in and scale-out animators for children entering and leaving the flow layout,
     * each using the transition's default duration for that change.
     */
    public LayoutTransition setupCustomAnimations() {
        LayoutTransition transition = new LayoutTransition();

        // APPEARING: scale in
        ObjectAnimator changeIn = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(SCALE_X, 0f, 1f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 0f, 1f))
                .setDuration(transition.getDuration(LayoutTransition.APPEARING));
        transition.setAnimator(LayoutTransition.APPEARING, changeIn);

        // DISAPPEARING: scale out
        ObjectAnimator changeOut = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(SCALE_X, 1f, 0f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 0f))
                .setDuration(transition.getDuration(LayoutTransition.DISAPPEARING));
        transition.setAnimator(LayoutTransition.DISAPPEARING, changeOut);

        return transition;
    }

    public SelectModel getSelectModel() {
        return selectModel;
    }

    public void setSelectModel(SelectModel selectModel) {
        this.selectModel = selectModel;
    }

    /* Called when the view tree is about to be drawn. */
    @Override
    public boolean onPreDraw() {

        ViewTreeObserver observer = flowLayout.getViewTreeObserver();
        // Removed at once, so only the first pre-draw sets viewWidth and later size changes do not
        // update it.
        observer.removeOnPreDrawListener(this);

        this.viewWidth = flowLayout.getMeasuredWidth();

        return true;
    }

    public boolean isExpandable() {
        return expandable;
    }

    public boolean isShrinkable() {
        return shrinkable;
    }

    @Override
    public void shrink() {
        if (!shrinkable) {
            return;
        }

        // Removes attached views from the last data index down to index rows * columns. Example:
        // with 8 items expanded and 6 allowed, i runs 7 then 6. The flags change only if at least
        // one view is removed.
        for (int i = dataList.size() - 1; i >= columns * rows; i--) {
            flowLayout.removeViewAt(i);
            expandable = true;
            shrinkable = false;
        }
    }

    @Override
    public void expand() {
        if (!expandable) {
            return;
        }

        // Starts at the current child count, so only the views past those already attached are
        // built; isExpand true bypasses the row limit.
        for (int j = flowLayout.getChildCount(); j < dataList.size(); j++) {
            createItemViews(j, true);
        }
    }

    @Override
    public void toggle() {
        if (expandable) {
            expand();
        } else if (shrinkable) {
            shrink();
        }
    }

    public void setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
    }

    @Override
    public List<ILayoutItemBean> getDataList() {
        return dataList;
    }

    @Override
    public BaseFlowLayout addItemDataList(List<ILayoutItemBean> itemDataList) {
        // Replaces the data and clears the selection but builds no views, so addSelectedList must
        // come after this call and build after both.
        this.dataList.clear();
        this.selectedList.clear();
        this.dataList.addAll(itemDataList);
        return this.self;
    }

    @Override
    public void addItem(ILayoutItemBean data) {
        dataList.add(data);
        // When the new index is at or past rows * columns, the view is not attached and the layout
        // becomes expandable instead.
        int index = dataList.size() - 1;
        createItemViews(index, false);
    }

    @Override
    public void removeItem(ILayoutItemBean data) {
        for (int i = 0; i < dataList.size(); i++) {
            // Matches by itemContent, and only the first match is removed.
            if (TextUtils.equals(dataList.get(i).itemContent(), data.itemContent())) {
                removeAt(i);
                break;
            }
        }
    }

    @Override
    public void removeAt(int index) {
        // selectedList is not parallel to dataList, so the removed item itself leaves the
        // selection.
        if (index >= 0 && index < dataList.size()) {
            selectedList.remove(dataList.remove(index));
        }

        // Checked apart from the data because items past the row limit have data but no attached
        // view.
        if (index >= 0 && index < flowLayout.getChildCount()) {
            flowLayout.removeViewAt(index);
        }
    }

    @Override
    public void clearData() {
        // Only the data is cleared; attached views and the selection stay.
        dataList.clear();
    }

    @Override
    public BaseFlowLayout addSelectedList(List<ILayoutItemBean> itemDataList) {
        selectedList.clear();
        selectedList.addAll(itemDataList);
        return this.self;
    }

    public BaseFlowLayout build() {
        // Clears old views at once, so an empty dataList leaves an empty layout even before the
        // width is known.
        flowLayout.removeAllViews();

        // Before the first draw the width is unknown. Creation is then delayed 200 ms on the main
        // thread, and the lambda reads dataList when it runs and drops the views built before it.
        if (viewWidth == 0) {
            if (dataList.size() == 0) {
                return this.self;
            }

            ThreadUtil.postOnMainThreadDelayed(() -> {
                flowLayout.removeAllViews();
                for (int i = 0; i < dataList.size(); i++) {
                    createItemViews(i, false);
                }
            }, 200L);
        } else {
            for (int i = 0; i < dataList.size(); i++) {
                createItemViews(i, false);
            }
        }

        return this.self;
    }

    @Override
    public List<ILayoutItemBean> getSelectedList() {
        return selectedList;
    }

    @Override
    public void selectAll() {
        if (getSelectModel() != SelectModel.MultiChoice) {
            return;
        }

        selectedList.clear();
        // Every data item becomes selected, but only attached views are restyled here; the rest
        // get the selected style when expand builds them.
        selectedList.addAll(dataList);

        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            doOnItemViewSelected(i, flowLayout.getChildAt(i));
        }
    }

    @Override
    public void unSelectAll() {
        selectedList.clear();

        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            doOnItemViewUnSelected(i, flowLayout.getChildAt(i));
        }
    }

    /**
     * Builds the item view at index; items beyond rows * columns are only added when expanding.
     */
    private void createItemViews(int index, boolean isExpand) {
        ILayoutItemBean data = dataList.get(index);
        View view = buildItemView(index, data);

        // The index is looked up at click time rather than captured, so it stays correct after
        // earlier views are removed.
        view.setOnClickListener(v -> onItemViewClicked(flowLayout.indexOfChild(v)));

        // While the width is unknown (no draw yet, or one that measured 0), items keep the
        // FlowLayout's default wrap-content size.
        if (needFix() && viewWidth > 0) {
            // Existing params are kept as given; only a view without any gets a column width.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (null == layoutParams) {
                // One column's width after subtracting a 10 dp allowance converted by
                // XUtil.dip2px. Example: viewWidth 1080 with a 30 px allowance and 3 columns gives
                // (1080 - 30) / 3 = 350 px.
                layoutParams = new ViewGroup.LayoutParams((viewWidth - XUtil.dip2px(context, 10.0F)) / columns,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            view.setLayoutParams(layoutParams);
        }

        // With 2 rows and 3 columns, indices 0 to 5 are attached; index 6 and up are attached only
        // when isExpand is true.
        if (index < columns * rows || isExpand) {
            // Inserting at index needs every lower index already attached, which build and expand
            // keep by going in order.
            flowLayout.addView(view, index);
            // Reapplies the selected style from selectedList, so a rebuilt view keeps its
            // selection.
            if (isItemViewSelected(dataList.get(index))) {
                doOnItemViewSelected(index, view);
            }

            expandable = false;
            shrinkable = true;
        } else {
            expandable = true;
            shrinkable = false;
        }
    }

    private void onItemViewClicked(int index) {
        if (!itemClickable) {
            return;
        }

        // The index is the view's place when clicked (-1 once removed), checked against the data.
        if (index < 0 || index >= dataList.size()) {
            return;
        }

        View view = flowLayout.getChildAt(index);
        ILayoutItemBean data = dataList.get(index);
        boolean isSelected = isItemViewSelected(data);
        switch (getSelectModel()) {
            case SingleChoice:
                // Clicking the selected item clears it and leaves nothing selected.
                if (isSelected) {
                    doOnItemViewUnSelected(index, view);
                    removeSelectedItem(data);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemViewUnSelected(index, view);
                    }
                } else {
                    // Restyles every attached view as unselected and empties the list, so exactly
                    // one item is selected afterward.
                    unSelectAll();
                    doOnItemViewSelected(index, view);
                    selectedList.clear();
                    selectedList.add(data);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemViewSelected(index, view);
                    }
                }
                break;
            case MultiChoice:
                if (isSelected) {
                    removeSelectedItem(data);

                    doOnItemViewUnSelected(index, view);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemViewUnSelected(index, view);
                    }
                } else {
                    selectedList.add(data);

                    doOnItemViewSelected(index, view);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemViewSelected(index, view);
                    }
                }
                break;
            case UnSelectable:
                // Nothing is selected in this mode; the click only goes to the listener.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(index, view);
                }
                break;
        }
    }

    private boolean isItemViewSelected(ILayoutItemBean data) {
        // Matches identical or equal beans first, then beans with the same itemContent text.
        if (selectedList.contains(data)) {
            return true;
        }

        for (ILayoutItemBean layoutItemBean : selectedList) {
            if (TextUtils.equals(layoutItemBean.itemContent(), data.itemContent())) {
                return true;
            }
        }

        return false;
    }

    private void removeSelectedItem(ILayoutItemBean data) {
        // Removes every entry with the same itemContent, not only the first; the iterator allows
        // removal during the loop.
        Iterator<ILayoutItemBean> iter = selectedList.iterator();
        while (iter.hasNext()) {
            ILayoutItemBean item = iter.next();
            if (TextUtils.equals(item.itemContent(), data.itemContent())) {
                iter.remove();
            }
        }
    }

    public BaseFlowLayout setOnItemClickListener(OnFlowLayoutItemListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this.self;
    }

    /**
     * Gets clicks in UnSelectable mode and selection changes in the other modes, always after the
     * view has been restyled.
     */
    public interface OnFlowLayoutItemListener {
        void onItemClick(int index, View view);

        void onItemViewSelected(int index, View view);

        void onItemViewUnSelected(int index, View view);
    }
}
