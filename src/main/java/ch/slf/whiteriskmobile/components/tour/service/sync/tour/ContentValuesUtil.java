/*
 * Static helpers that put typed values into ContentValues, mostly passing straight through to the
 * matching ContentValues overload. Booleans, dates and date-times are converted first so they are
 * stored as integers or ISO text, and a null of those types stores a null column.
 */
package ch.slf.whiteriskmobile.components.tour.service.sync.tour;

import android.content.ContentValues;

import org.threeten.bp.LocalDate;
import org.threeten.bp.OffsetDateTime;

final class ContentValuesUtil {

    private ContentValuesUtil() {
    }

    public static void put(ContentValues values, String key, String value) {
        values.put(key, value);
    }

    public static void putAll(ContentValues values, ContentValues other) {
        values.putAll(other);
    }

    public static void put(ContentValues values, String key, Byte value) {
        values.put(key, value);
    }

    public static void put(ContentValues values, String key, Short value) {
        values.put(key, value);
    }

    public static void put(ContentValues values, String key, Integer value) {
        values.put(key, value);
    }

    public static void put(ContentValues values, String key, Long value) {
        values.put(key, value);
    }

    public static void put(ContentValues values, String key, Float value) {
        values.put(key, value);
    }

    public static void put(ContentValues values, String key, Double value) {
        values.put(key, value);
    }

    public static void put(ContentValues values, String key, Boolean value) {
        // True is stored as 1 and false as 0. The ternary yields an Integer, so a null Boolean
        // stays null instead of being unboxed.
        values.put(key, value == null ? null : (value ? 1 : 0));
    }

    public static void put(ContentValues values, String key, byte[] value) {
        values.put(key, value);
    }

    public static void putNull(ContentValues values, String key) {
        values.putNull(key);
    }

    public static void put(ContentValues values, String key, LocalDate value) {
        // LocalDate.toString gives ISO-8601 year-month-day text, which sorts in date order as
        // plain text.
        values.put(key, value == null ? null : value.toString());
    }

    public static void put(ContentValues values, String key, OffsetDateTime value) {
        // The offset is kept in the text, so the same instant written with different offsets gives
        // different strings.
        values.put(key, value == null ? null : value.toString());
    }
}
