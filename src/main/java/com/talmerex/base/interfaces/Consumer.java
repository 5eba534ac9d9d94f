package com.talmerex.base.interfaces;

/**
 * Takes one value.
 */
public interface Consumer<T> {
    void accept(T t);
}
