package com.talmerex.base.interfaces;

/**
 * Contract for one layout entry: a deletable flag (deletable unless an entry says otherwise), display
 * text, icon URL and an opaque payload (none unless an entry gives one).
 */
public interface ILayoutItemBean {


    default boolean itemCanDelete() {
        return true;
    }

    String itemContent();


    String iconUrl();

    default Object data() {
        return null;
    }

}
