/*
 * Callback reporting an item moved between two positions or dismissed at one.
 */
package app.listener;

public interface ItemTouchCallback {
    public void onItemMove(int fromPosition, int toPosition);
    public void onItemDismiss(int position);
}
