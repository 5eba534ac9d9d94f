package com.talmerex.base.interfaces;

/**
 * A fragment's current mark; a callback made under another mark is stale.
 */
public interface IMark {
    Object mark();
}
