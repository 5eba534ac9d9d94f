package com.scwang.smartrefresh.layout.constant;

/** Stand-in for scwang's RefreshState (SmartRefreshLayout 1.x): the states a refresh layout goes through. */
public enum RefreshState {
    None, PullDownToRefresh, PullUpToLoad, ReleaseToRefresh, ReleaseToLoad, Refreshing, Loading,
    RefreshFinish, LoadFinish
}
