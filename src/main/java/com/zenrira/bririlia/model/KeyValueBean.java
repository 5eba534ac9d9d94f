/*
 * Holds key, value and onlyCode with accessors; equality and hash use key and value only, and the
 * text form is value.
 */
package com.zenrira.bririlia.model;

import java.util.Objects;

public class KeyValueBean extends BaseBean {
    public String key;
    public String value;
    public String onlyCode;

    public String getKey() {
        return key;
    }

    public String getOnlyCode() {
        return onlyCode;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOnlyCode(String onlyCode) {
        this.onlyCode = onlyCode;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Requires an exact class match, so a subclass instance never equals a KeyValueBean.
        if(obj == null || obj.getClass() != KeyValueBean.class) return false;
        KeyValueBean keyValueBean = (KeyValueBean) obj;
        // onlyCode is ignored here; key is compared with String.equals, so this object's key must
        // be non-null, while value may be null on either side.
        return getKey().equals(keyValueBean.getKey())&&Objects.equals(getValue(),keyValueBean.getValue());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getKey(),getValue());
    }

    @Override
    public String toString() {
        return value;
    }
}
