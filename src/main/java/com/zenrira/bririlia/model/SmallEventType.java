/*
 * Adds no fields to BigEventType; it only changes how an instance renders as text.
 */
package com.zenrira.bririlia.model;

import androidx.annotation.NonNull;

public class SmallEventType extends BigEventType {

    @Override
    @NonNull
    public String toString() {
        //在界面选择框中，只显示 smallTypeName 字段的值。
        return smallTypeName;
    }
}
