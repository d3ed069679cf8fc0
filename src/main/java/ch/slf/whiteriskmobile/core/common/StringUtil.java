/*
 * Joins the string form of each item with the delimiter between neighbours, so "," with items a,
 * b, c gives "a,b,c".
 */
package ch.slf.whiteriskmobile.core.common;

import java.util.Collection;

/**
 * Utility class for string specific methods.
 */
public final class StringUtil {
    private StringUtil() {}

    public static String join(String delim, Collection<?> items) {
        StringBuilder builder = new StringBuilder();
        // An empty collection leaves the builder empty and returns "". A null item is appended as
        // "null".
        boolean first = true;

        for (Object item : items) {
            if (!first) {
                builder.append(delim);
            } else {
                first = false;
            }

            builder.append(item);
        }

        return builder.toString();
    }
}
