package com.bravotro.common.core.utils;

public interface NgnPredicate<T> {
    boolean apply(T t);
}
