/*
 * Callback that reports a click on a list item by its position.
 */
package app.listener;

public interface ItemClickCallback {
    public void onItemClick(int position);
}
