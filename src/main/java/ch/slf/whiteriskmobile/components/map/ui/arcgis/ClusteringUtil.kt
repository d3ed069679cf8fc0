/*
 * Splits the area covered by a quad tree into a grid of cells and collects the values found in
 * each cell, so each inner list is one cluster. Each cell's real-world size is about the
 * clustering distance. Width and height are measured geodetically across the middle of the box,
 * turned into a cell count, then mapped back to equal steps in box coordinates. Cells without
 * markers still add an empty list.
 */
package ch.slf.whiteriskmobile.components.map.ui.arcgis

import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.SpatialReferences

import kotlin.math.ceil

fun <T> clusterClosePoints(
    quadTree: QuadTree<T>,
    maxClusteringDistanceInDP: Double,
    metersPerDP: Double
): List<List<T>> {
    val boundingBox = quadTree.boundingBox

    val extentEnvelopePointMaxX = Point(boundingBox.xMax, boundingBox.center.y, SpatialReferences.getWgs84())
    val extentEnvelopePointMinX = Point(boundingBox.xMin, boundingBox.center.y, SpatialReferences.getWgs84())
    val distanceLinearUnitWidth =
        ArcGisGeometryUtil.distanceGeodetic(extentEnvelopePointMaxX, extentEnvelopePointMinX)
    val measueredWorldWidth = distanceLinearUnitWidth.distance
    val minImageWidthInMeters = maxClusteringDistanceInDP * metersPerDP
    // Example: a box 12,300 m wide, a 50 dp distance and 20 m per dp give 1,000 m cells and
    // ceil(12.3) = 13 columns, each one thirteenth of the box width in degrees. Rounding up keeps
    // cells no wider than the requested distance.
    val xCellCount = ceil(measueredWorldWidth / minImageWidthInMeters).toInt()
    val cellWidth = boundingBox.width / xCellCount;

    val extentEnvelopePointMaxY = Point(boundingBox.center.x, boundingBox.yMin, SpatialReferences.getWgs84())
    val extentEnvelopePointMinY = Point(boundingBox.center.x, boundingBox.yMax, SpatialReferences.getWgs84())
    val distanceLinearUnitHeight =
        ArcGisGeometryUtil.distanceGeodetic(extentEnvelopePointMaxY, extentEnvelopePointMinY)
    val measueredWorldHeight = distanceLinearUnitHeight.distance
    val yCellCount = ceil(measueredWorldHeight / minImageWidthInMeters).toInt()
    val cellHeight = boundingBox.height / yCellCount;

    val clusteredPoints = mutableListOf<List<T>>()
    for (i in 0 until xCellCount) {
        for (j in 0 until yCellCount) {
            val xMin = boundingBox.xMin + i * cellWidth
            val yMin = boundingBox.yMin + j * cellHeight
            val xMax = xMin + cellWidth
            val yMax = yMin + cellHeight
            val envelope = Envelope(xMin, yMin, xMax, yMax, SpatialReferences.getWgs84())
            val markers = quadTree.queryRegion(envelope).map { it.value }
            clusteredPoints.add(markers)
        }
    }

    return clusteredPoints
}
