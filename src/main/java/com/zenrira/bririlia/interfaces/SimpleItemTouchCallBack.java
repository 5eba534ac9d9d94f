/*
 * Drives drag-to-reorder and swipe-to-dismiss for a RecyclerView through ItemTouchHelper. Vertical
 * drags are forwarded to the ItemTouchCallback as onItemMove with the source and target adapter
 * positions, and left swipes as onItemDismiss. Swiping can be turned on or off at runtime with
 * setSwipeEnabled. When the user lets go of a view, clearView tells the optional
 * OnDragCompletedListener.
 */
package com.zenrira.bririlia.interfaces;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemTouchCallback;

/**
 * 各种操作回调
 */
public class SimpleItemTouchCallBack extends ItemTouchHelper.Callback {
    public ItemTouchCallback touchListener;
    public boolean swipeEnabled = true;
    /**
     * 回调通知drop完毕
     */
    public OnDragCompletedListener dragListener;

    public SimpleItemTouchCallBack(ItemTouchCallback touchListener){
        this.touchListener = touchListener;
    }

    /**
     * 设置侧滑是否可执行
     * @param enabled 可否
     */
    public void setSwipeEnabled(boolean enabled){
        swipeEnabled = enabled;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super runs first so ItemTouchHelper resets the view before the listener is told.
        // ItemTouchHelper calls clearView after any finished interaction, so a swipe also triggers
        // onDragCompleted.
        super.clearView(recyclerView, viewHolder);
        if(dragListener != null){
            dragListener.onDragCompleted();
        }
    }

    public interface OnDragCompletedListener{
        void onDragCompleted();
    }

    /**
     * 定义拖动事件和侧滑事件的方向
     * @param recyclerView recyclerView
     * @param viewHolder viewHolder
     * @return int
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // 拖拽事件
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // 侧滑事件只支持左滑
        int swipeFlags = ItemTouchHelper.LEFT;
        // Drag is limited to up and down and swipe to left only, so horizontal drags and right
        // swipes never start.
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // ItemTouchHelper reads this when a swipe would begin, so a change made through
        // setSwipeEnabled applies from the next gesture.
        return swipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Keeps the base class behaviour, which starts a drag on long press.
        return super.isLongPressDragEnabled();
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper that the move was applied, so the touchListener is
        // expected to reorder its data and notify the adapter to match.
        touchListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // Only left swipes can arrive here, as set by getMovementFlags, so direction is not
        // checked.
        touchListener.onItemDismiss(viewHolder.getAdapterPosition());
    }

    public void setOnDragCompletedListener(OnDragCompletedListener listener){
        dragListener = listener;
    }

}
