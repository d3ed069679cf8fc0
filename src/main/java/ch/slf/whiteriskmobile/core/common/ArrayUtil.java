/*
 * Small helpers on arrays: reverse turns the given array around in place and returns it, last
 * returns its final element.
 */
package ch.slf.whiteriskmobile.core.common;

public final class ArrayUtil {
    private ArrayUtil() {
    }

    public static <T> T[] reverse(T[] array) {
        for (int i = 0, j = array.length - 1; i < j; i++, j--) {
            T tmp = array[i];
            array[i] = array[j];
            array[j] = tmp;
        }
        return array;
    }

    public static <T> T last(T[] array) {
        return array[array.length - 1];
    }
}
