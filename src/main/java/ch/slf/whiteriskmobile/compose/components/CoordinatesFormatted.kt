/*
 * Turns a map point into two display strings for the chosen coordinate system. The point is always
 * projected to WGS84 first. It is then either printed as latitude and longitude, or projected
 * again to the Swiss grid and printed as x and y.
 */
package ch.slf.whiteriskmobile.compose.components

import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.SpatialReference
import com.esri.arcgisruntime.geometry.SpatialReferences
import java.util.Locale

data class CoordinatesFormatted(val first: String, val second: String) {

	companion object {
		val previewValue = CoordinatesFormatted(
			first = "0.00000° N",
			second = "0.00000° E"
		)

		fun fromPoint(point: Point, coordinateSystem: CoordinateSystem): CoordinatesFormatted {
			// A fixed UK locale keeps the decimal separator a dot whatever the device settings,
			// for example 46.8 rather than 46,8.
			val locale = Locale.UK
			val wgs84 = GeometryEngine.project(point, SpatialReferences.getWgs84()) as Point
			return when (coordinateSystem) {
				CoordinateSystem.WGS84     -> {
					CoordinatesFormatted(
						first = String.format(locale, "%.6f° N", wgs84.y),
						second = String.format(locale, "%.6f° E", wgs84.x)
					)
				}

				CoordinateSystem.LV1903_PLUS -> {
					// 2056 is the EPSG code of the Swiss LV95 grid
					val lv1903Plus = GeometryEngine.project(wgs84, SpatialReference.create(2056)) as Point
					CoordinatesFormatted(
						first = String.format(locale, "%.1f", lv1903Plus.x),
						second = String.format(locale, "%.1f", lv1903Plus.y)
					)
				}
			}
		}
	}
}
