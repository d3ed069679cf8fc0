/*
 * Converts between app types and ArcGIS geometries and does geometric calculations: envelopes from
 * regions, planar circles, geodetic distance and length in meters, and averages of points. Every
 * method is a stateless @JvmStatic on a singleton object, so it can be called from Java as a plain
 * static method.
 */
package ch.slf.whiteriskmobile.components.map.ui.arcgis

import android.location.Location

import ch.slf.whiteriskmobile.core.common.Region

import com.esri.arcgisruntime.geometry.AngularUnit
import com.esri.arcgisruntime.geometry.AngularUnitId
import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.geometry.GeodeticCurveType
import com.esri.arcgisruntime.geometry.GeodeticDistanceResult
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.LinearUnit
import com.esri.arcgisruntime.geometry.LinearUnitId
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.Polygon
import com.esri.arcgisruntime.geometry.PolygonBuilder
import com.esri.arcgisruntime.geometry.Polyline
import com.esri.arcgisruntime.geometry.SpatialReference
import com.esri.arcgisruntime.geometry.SpatialReferences

import kotlin.jvm.JvmStatic
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Util methods for arcgis geometry transformations.
 */
object ArcGisGeometryUtil {
    /**
     * Calculates an Envelope from a bounding [Region].
     */
    @JvmStatic
    fun envelopeFromRegion(bounds: Region, wkid: Int): Envelope {
        // The region's coordinates are used unchanged and are only labelled with the wkid, so they
        // must already be in that spatial reference.
        return Envelope(
            bounds.xMin,
            bounds.yMin,
            bounds.xMax,
            bounds.yMax,
            SpatialReference.create(wkid)
        )
    }

    /**
     * Creates a circle around [center] with the given [radius].
     */
    @JvmStatic
    fun createCircle(center: Point, radius: Double): Polygon {
        // With 120 points the step is 2π/120, which is 3 degrees between vertices.
        val pointCount = 120
        val progressFactor = (2 * PI) / pointCount

        val builder = PolygonBuilder(center.spatialReference)
        // Starting at 1 makes the last vertex fall at angle 2π, which is the same position as
        // angle 0.
        for (i in 1..pointCount) {
            val position = progressFactor * i
            // The radius is added straight to x and y, so it is in the units of the center's
            // spatial reference, not meters on the ground. For example, 100 in a degree-based
            // reference means 100 degrees.
            val x = center.x + radius * cos(position)
            val y = center.y + radius * sin(position)

            builder.addPoint(
                Point(x, y, center.spatialReference)
            )
        }

        return builder.toGeometry()
    }

    /**
     * Measures along the ellipsoid. The distance is in meters and the azimuths are in degrees.
     */
    @JvmStatic
    fun distanceGeodetic(from: Point, to: Point): GeodeticDistanceResult = GeometryEngine.distanceGeodetic(
        from,
        to,
        LinearUnit(LinearUnitId.METERS),
        AngularUnit(AngularUnitId.DEGREES),
        GeodeticCurveType.GEODESIC
    )

    /**
     * Returns the length along the ellipsoid in meters.
     */
    @JvmStatic
    fun lengthGeodetic(polyline: Polyline?): Double = GeometryEngine.lengthGeodetic(
        polyline,
        LinearUnit(LinearUnitId.METERS),
        GeodeticCurveType.GEODESIC
    )

    /**
     * Transforms an Android [Location] to an ArcGIS [Point].
     */
    @JvmStatic
    fun locationToPoint(location: Location): Point = Point(
        location.longitude,
        location.latitude,
        SpatialReferences.getWgs84()
    )

    /**
     * Takes the plain arithmetic mean of x and y. For example, (0,0) and (2,4) give (1,2). The
     * result uses the first point's spatial reference, so all points should share one.
     */
    @JvmStatic
    fun averagePoint(points: List<Point>): Point {
        var averageX = 0.0
        var averageY = 0.0

        for (point in points) {
            averageX += point.x
            averageY += point.y
        }

        // An empty list falls back to WGS84, and the division below is then 0.0/0, which gives NaN
        // coordinates.
        val spatialReference = points.firstOrNull()?.spatialReference ?: SpatialReferences.getWgs84()

        return Point(
            averageX / points.count(),
            averageY / points.count(),
            spatialReference
        )
    }
}
