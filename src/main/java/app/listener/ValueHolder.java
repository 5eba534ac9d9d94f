/*
 * Holder of one int value whose equality and hash depend only on that value.
 */
package app.listener;

import java.util.Objects;

public class ValueHolder {
    public int value;
    public ValueHolder() { }
    public void clearValue() {
    }
    public void refresh() {
    }
    public void reset() {
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ValueHolder that = (ValueHolder) obj;
        // Two holders with the same value are equal, which matches the hash below.
        return value == that.value;
    }

    @Override
    public int hashCode() {
        return Objects.hash(value);
    }
}
