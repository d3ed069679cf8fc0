/*
 * Stores points with attached values in a point quad tree, so a rectangular region can be searched
 * without testing every point. Each node keeps up to nodeCapacity markers of its own. Once full,
 * it splits into four equal quadrants and passes further markers down, while the markers it
 * already holds stay where they are. Queries therefore check each visited node's own markers and
 * descend only into quadrants that overlap the region.
 */
package ch.slf.whiteriskmobile.components.map.ui.arcgis

import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.SpatialReferences

class QuadTree<T>(val boundingBox: Envelope, private val nodeCapacity: Int = 1) {

    data class Marker<T>(val point: Point, val value: T)

    private val markers: MutableList<Marker<T>> = mutableListOf()

    // Child quadrants
    private var northWest: QuadTree<T>? = null
    private var northEast: QuadTree<T>? = null
    private var southWest: QuadTree<T>? = null
    private var southEast: QuadTree<T>? = null

    /**
     * Returns false when the point lies outside this node's box or no quadrant accepts it.
     * Example: for a box 0..10 by 0..10 with capacity 1, a first marker at (2, 8) stays in the
     * root. A second marker at (7, 3) triggers a split and is refused by the north-west,
     * north-east and south-west quadrants before the south-east one (5..10 by 0..5) takes it.
     */
    fun insertMarker(marker: Marker<T>): Boolean {
        if (!GeometryEngine.within(marker.point, boundingBox)) {
            return false
        }

        if (markers.size < nodeCapacity) {
            markers.add(marker)
            return true
        }

        if (northWest == null) {
            subdivide()
        }

        return northWest?.insertMarker(marker) == true
                || northEast?.insertMarker(marker) == true
                || southWest?.insertMarker(marker) == true
                || southEast?.insertMarker(marker) == true
    }

    fun queryRegion(region: Envelope): List<Marker<T>> {
        if (!GeometryEngine.intersects(boundingBox, region)) {
            return emptyList()
        }

        val results: MutableList<Marker<T>> =
            markers.filter { GeometryEngine.within(it.point, region) }.toMutableList()

        return if (northWest == null) {
            results
        } else {
            northWest?.let { results.addAll(it.queryRegion(region)) }
            northEast?.let { results.addAll(it.queryRegion(region)) }
            southWest?.let { results.addAll(it.queryRegion(region)) }
            southEast?.let { results.addAll(it.queryRegion(region)) }
            results
        }
    }

    /**
     * Quadrants are created with the default capacity of 1 and the WGS84 spatial reference,
     * whatever this node uses.
     */
    private fun subdivide() {

        northWest = QuadTree(
            Envelope(
                boundingBox.xMin,
                boundingBox.center.y,
                boundingBox.center.x,
                boundingBox.yMax,
                SpatialReferences.getWgs84()
            )
        )
        northEast = QuadTree(
            Envelope(
                boundingBox.center.x,
                boundingBox.center.y,
                boundingBox.xMax,
                boundingBox.yMax,
                SpatialReferences.getWgs84()
            )
        )
        southWest = QuadTree(
            Envelope(
                boundingBox.xMin,
                boundingBox.yMin,
                boundingBox.center.x,
                boundingBox.center.y,
                SpatialReferences.getWgs84()
            )
        )
        southEast = QuadTree(
            Envelope(
                boundingBox.center.x,
                boundingBox.yMin,
                boundingBox.xMax,
                boundingBox.center.y,
                SpatialReferences.getWgs84()
            )
        )
    }

}
