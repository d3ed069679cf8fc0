/*
 * Converts a Location's latitude and longitude, given in decimal degrees, into CH1903 LV03
 * coordinates using a polynomial approximation. The result is returned as integer x and y in an
 * android.graphics.Point.
 */
package ch.slf.whiteriskmobile.core.util;

import android.graphics.Point;
import android.location.Location;

/**
 * Provides some GPS utilities
 */
public class Gps {

    /**
     * Converts a location containing GPS coordinates to a Point
     * containing CH1903 coordinates (LV03).
     * @param location the actual location reading
     * @return the CH1903 computed coordinates.
     */
    public static Point toCH1903(Location location) {
        // Reference latitude in arcseconds
        final double ch1903_y_scroll = 169028.66;
        // Reference longitude in arcseconds
        final double ch1903_x_scroll = 26782.5;

        // Needs GPS-Position in decimal degrees, e.g. 46.95118 / 7.43893
        double lat = location.getLatitude();
        double lon = location.getLongitude();

        // Both inputs become arcsecond offsets from the reference values, scaled down by 10000.
        // For example, the 46.95118 / 7.43893 sample gives about -0.000441 and -0.000235.
        lat = (lat * 3600 - ch1903_y_scroll) / 10_000;
        lon = (lon * 3600 - ch1903_x_scroll) / 10_000;

        double x = 600072.37 + (211455.93 * lon) - (10938.51 * lon * lat) - (0.36 * lon * Math.pow(lat, 2)) - (44.54 * Math.pow(lon, 3));
        double y = 200147.07 + (308807.95 * lat) + (3745.25 * Math.pow(lon, 2)) + (76.63 * Math.pow(lat, 2)) + (119.79 * Math.pow(lat, 3)) - (194.56 * Math.pow(lon, 2) * lat);

        // The int cast drops the fractional part. The sample above yields about 600022.6 and
        // 200010.8, so the returned Point is (600022, 200010).
        return new Point((int) x, (int) y);
    }
}
