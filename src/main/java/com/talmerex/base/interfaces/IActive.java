package com.talmerex.base.interfaces;

/**
 * Something that can tell whether its page is still alive.
 */
public interface IActive {
    boolean isPageActive();
}
