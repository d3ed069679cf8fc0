/*
 * Single-method callback that receives one value of type T.
 */
package ch.slf.whiteriskmobile.core.common;

public interface Callback<T> {
    void execute(T arg);
}
