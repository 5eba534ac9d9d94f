/*
 * Empty marker type; AppBarOffsetListener casts its RefreshMarker target to AppBarState before
 * use.
 */
package app.refresh.listener;

public interface RefreshMarker {
}
