package com.talmerex.base.interfaces;

/**
 * Contract for one layout entry: a deletable flag, display text, icon URL and an opaque payload.
 */
public interface ILayoutItemBean {


    boolean itemCanDelete();

    String itemContent();


    String iconUrl();

    Object data();

}
