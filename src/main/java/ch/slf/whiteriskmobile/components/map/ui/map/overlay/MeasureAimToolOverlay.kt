/*
 * Shows a measuring aid made of two circular endpoint markers joined by an arrowed line from the
 * start point to the end point. Assigning fromPoint or toPoint moves the matching marker and
 * rebuilds the line. Drags on either marker do not move anything themselves. They only report the
 * new WGS84 point through onFromPointChange or onToPointChange. A long click anywhere reports its
 * point as the new end point the same way.
 */
package ch.slf.whiteriskmobile.components.map.ui.map.overlay

import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.LiveData

import ch.slf.whiteriskmobile.compose.theme.changeAlpha
import ch.slf.whiteriskmobile.compose.theme.secondaryColors

import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.PolylineBuilder
import com.esri.arcgisruntime.geometry.SpatialReferences
import com.esri.arcgisruntime.mapping.view.Graphic
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.symbology.SimpleLineSymbol
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol

class MeasureAimToolOverlay(
    private val unitsPerDensityIndependentPixel: LiveData<Double?>,
    val onFromPointChange: (Point) -> Unit,
    val onToPointChange: (Point) -> Unit,
): DraggableOverlay, LongClickableOverlay {

    companion object {
        val TAG = "MeasureAimToolOverlay"

        /**
         * Shared by all instances. The arrow marker sits at the line's end, so it points toward
         * toPoint.
         */
        private val connectorLineSymbol = SimpleLineSymbol(
            SimpleLineSymbol.Style.SOLID,
            secondaryColors.color.toArgb(),6f
        ).apply {
            markerStyle = SimpleLineSymbol.MarkerStyle.ARROW
            markerPlacement = SimpleLineSymbol.MarkerPlacement.END
        }

        private val startEndPointSymbol = SimpleMarkerSymbol(
            SimpleMarkerSymbol.Style.CIRCLE,
            secondaryColors.color.changeAlpha(0.5f).toArgb(),
            36f
        ).apply { outline = SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, color, 4f) }
    }

    /**
     * Each setter updates its marker and then the connector, so the line always matches the two
     * current points.
     */
    var fromPoint: Point? = null
        set(value) {
            field = value
            from.geometry = value
            updateConnectorGeometry()
        }
    var toPoint: Point? = null
        set(value) {
            field = value
            to.geometry = value
            updateConnectorGeometry()
        }

    private val from = Graphic().apply { symbol = startEndPointSymbol  }
    private val to = Graphic().apply { symbol = startEndPointSymbol  }
    private val connector = Graphic().apply { symbol = connectorLineSymbol }

    override fun isDraggable(graphic: Graphic): Boolean =
        graphic == from || graphic == to
    override fun onDragContinue(graphic: Graphic, fromPoint: Point, toPoint: Point) {
        // The current units-per-dp value may be null. The point is shifted by DragUtil before
        // being projected to WGS84.
        val newPointZoomedOnHand = DragUtil.shiftAboveFinger(unitsPerDensityIndependentPixel.value, toPoint)
        val newPoint = GeometryEngine.project(newPointZoomedOnHand, SpatialReferences.getWgs84()) as Point

        if (graphic == from) {
            onFromPointChange(newPoint)
        } else if (graphic == to) {
            onToPointChange(newPoint)
        }
    }

    override fun attach(graphicsOverlay: GraphicsOverlay) {
        // The connector is added first so the endpoint markers draw above the line.
        graphicsOverlay.graphics.addAll(listOf(connector, from, to))
    }

    /**
     * Clearing both points empties the markers and sets the connector geometry to null. The
     * graphics stay in the overlay.
     */
    override fun detach() {
        fromPoint = null
        toPoint = null
    }

    /**
     * A long click on a graphic is handled the same way as one on empty map.
     */
    override fun onLongClick(graphic: Graphic, point: Point): Boolean = onLongClickMap(point)
    override fun onLongClickMap(point: Point): Boolean {
        val mapPointWgs84 = GeometryEngine.project(point, SpatialReferences.getWgs84()) as Point
        onToPointChange(mapPointWgs84)
        return true
    }

    /**
     * A line is built only when both points are set, and it uses the start point's spatial
     * reference. With either point null, the connector has no geometry.
     */
    private fun updateConnectorGeometry() {
        val interimFromPoint = fromPoint
        val interimToPoint = toPoint
        if (interimFromPoint != null && interimToPoint != null) {
            connector.geometry = PolylineBuilder(interimFromPoint.spatialReference).apply {
                addPoint(interimFromPoint)
                addPoint(interimToPoint)
            }.toGeometry()
        } else {
            connector.geometry = null
        }
    }
}
