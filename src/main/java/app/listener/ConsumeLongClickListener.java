package app.listener;

import android.view.View;

/** 用于在事件处理器上消费长按事件(View.OnLongClickListener)
 */
public final class ConsumeLongClickListener implements View.OnLongClickListener {

    /**
     * Called when a view has been clicked and held.
     *
     * @param v The view that was clicked and held.
     * @return true if the callback consumed the long click, false otherwise.
     */
    @Override
    public boolean onLongClick(View v) {
        // Always true, so the long press is consumed and no context menu or other long-click
        // handling follows.
        return true;
    }
}
