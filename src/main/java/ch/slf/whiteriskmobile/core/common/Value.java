/*
 * Mutable holder for one value, so a lambda can hand a result out to the code around it.
 */
package ch.slf.whiteriskmobile.core.common;

public class Value<T> {
    private T value;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
