package com.talmerex.swipedragview;

/**
 * One row of a SwipeDragView: its text, its icon (a url, or a local drawable when the url is empty) and
 * whether it is switched on.
 */
public interface ISwipeDragViewEntity {
    String getText();

    String getIconUrl();

    int getLocalIconId();

    boolean isEnable();

    void setEnable(boolean enable);
}
