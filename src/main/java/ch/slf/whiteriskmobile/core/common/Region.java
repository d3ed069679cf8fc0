/*
 * Axis-aligned rectangle kept as two opposite corners given in any order. The min/max getters sort
 * each axis on every call, so width, height, equality and the string form all treat
 * Region(0,0,2,1) and Region(2,1,0,0) as the same area. toString writes minX,minY,maxX,maxY and
 * fromString reads that comma form back, with values rounded to six decimal places by %f.
 */
package ch.slf.whiteriskmobile.core.common;

import java.util.Locale;

public class Region {
    private final double x1;
    private final double y1;
    private final double x2;
    private final double y2;

    public Region(double x1, double y1, double x2, double y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public double getXMin() {
        return (x1 < x2 ? x1 : x2);
    }

    public double getXMax() {
        return (x1 > x2 ? x1 : x2);
    }

    public double getYMin() {
        return (y1 < y2 ? y1 : y2);
    }

    public double getYMax() {
        return (y1 > y2 ? y1 : y2);
    }

    @Override
    public String toString() {
        // Locale.UK keeps '.' as the decimal separator, so commas only separate the four values
        // and fromString can split them again.
        return String.format(Locale.UK, "%f,%f,%f,%f", getXMin(), getYMin(), getXMax(), getYMax());
    }

    @Override
    public boolean equals(Object obj) {
        // Equality compares the sorted bounds rather than the raw corners, so swapped corners
        // still compare equal.
        if (obj instanceof Region) {
            Region o = ((Region) obj);
            return getXMin() == o.getXMin()
                    && getXMax() == o.getXMax()
                    && getYMin() == o.getYMin()
                    && getYMax() == o.getYMax();
        } else {
            // For anything that is not a Region this falls back to identity comparison, which is
            // false here.
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Hashes the sorted bounds, matching equals.
        int result = hashOf(getXMin());
        result = 31 * result + hashOf(getXMax());
        result = 31 * result + hashOf(getYMin());
        result = 31 * result + hashOf(getYMax());
        return result;
    }

    private static int hashOf(double value) {
        // Adding 0.0 turns -0.0 into 0.0, since equals treats them as equal.
        long bits = Double.doubleToLongBits(value + 0.0);
        return (int) (bits ^ (bits >>> 32));
    }

    /**
     * Builds a {@link Region} object from the given {@link String} object.
     *
     * @param string A {@link String} object representing a valid {@link Region} object
     * @return The constructed {@link Region} object
     */
    public static Region fromString(String string) {
        // "1,2,3" or "1,2,3,4,5" fail the length check below. A non-number such as "a,2,3,4"
        // passes the check and is rejected by the catch instead.
        String[] parts = string.split(",");

        if (parts.length != 4) {
            throw new IllegalArgumentException(String.format("%s is not a valid region", string));
        }

        try {
            return new Region(
                    Double.valueOf(parts[0]),
                    Double.valueOf(parts[1]),
                    Double.valueOf(parts[2]),
                    Double.valueOf(parts[3])
            );
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(String.format("%s is not a valid region", string));
        }
    }

    public double getWidth() {
        // Never negative, because max minus min is taken after sorting.
        return getXMax() - getXMin();
    }

    public double getHeight() {
        return getYMax() - getYMin();
    }
}
