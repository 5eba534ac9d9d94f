package com.bravotro.common.core.utils;

import java.util.Collection;

public final class NgnListUtils {

    private NgnListUtils() {
    }

    public static <T> T getFirstOrDefault(Collection<T> list, NgnPredicate<T> predicate) {
        if (list != null) {
            for (T t : list) {
                if (predicate.apply(t)) {
                    return t;
                }
            }
        }
        return null;
    }

    public static boolean hasValue(Collection<?> list) {
        return list != null && !list.isEmpty();
    }
}
