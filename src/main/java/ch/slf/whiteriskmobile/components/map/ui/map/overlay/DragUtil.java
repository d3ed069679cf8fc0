/*
 * Moves a touch point upward on the map so that a dragged item shows above the finger instead of
 * under it. The shift is done in Web Mercator, and the point is then projected back into the
 * spatial reference it came in with.
 */
package ch.slf.whiteriskmobile.components.map.ui.map.overlay;

import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;

public final class DragUtil {

    private DragUtil() {
    }

    public static Point shiftAboveFinger(Double mapUnitsPerDeviceIndependentPixel, Point gesturePoint) {
        // Without a scale there is no way to turn dips into map units, so the touch point is
        // returned unchanged.
        if (mapUnitsPerDeviceIndependentPixel == null) return gesturePoint;

        SpatialReference initialReference = gesturePoint.getSpatialReference();

        Point gesturePointInWebMercator = (Point) GeometryEngine.project(gesturePoint, SpatialReferences.getWebMercator());
        // We need to calculate the number of dips that will take us above the fingertip
        // mapUnitsPerDeviceIndependentPixel holds number of map units / dip, so multiplying
        // by 72d yields the map units of about 72 dips above the touch point
        double mapUnitsAboveFingerTip = mapUnitsPerDeviceIndependentPixel * 72d;
        // Only y grows, so the point moves north in Web Mercator. For example, 2 map units per dip
        // gives 144 units up with x unchanged.
        Point shifted = new Point(gesturePointInWebMercator.getX(),
                gesturePointInWebMercator.getY() + mapUnitsAboveFingerTip,
                gesturePointInWebMercator.getSpatialReference());
        // project straight away back to the reference of the gesturePoint so others we don't have to bother.
        shifted = (Point) GeometryEngine.project(shifted, initialReference);
        return shifted;
    }

}
