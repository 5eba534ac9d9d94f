package app.refresh.impl;

import app.refresh.listener.RefreshMarker;

/** Whether the AppBarLayout above the refreshing content is fully expanded (atTop) and fully collapsed (atBottom). */
public class AppBarState implements RefreshMarker {
    public boolean atTop = true;
    public boolean atBottom;
}
