/*
 * Lets the user place a single point on the map, either by long-pressing the map or by dragging
 * the point's marker. Each move stores the point in currentPoint, projected to WGS84, and redraws
 * the marker through update. onPointMoved is called after a long press and at the end of a drag,
 * not on every drag step. The marker graphic exists only while attached, so attach must run before
 * the point can be shown or dragged.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.LiveData

import ch.slf.whiteriskmobile.components.map.ui.map.overlay.DragUtil
import ch.slf.whiteriskmobile.components.map.ui.map.overlay.DraggableOverlay
import ch.slf.whiteriskmobile.components.map.ui.map.overlay.LongClickableOverlay
import ch.slf.whiteriskmobile.compose.theme.cruxColor

import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.SpatialReferences
import com.esri.arcgisruntime.mapping.view.Graphic
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.symbology.SimpleLineSymbol
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol

/**
 * This overlay makes it possible to edit the geometry by moving the Point
 * a LongClick Listener is AND A DraggableOverlay is implemented for this purpose
 */
class PointEditorOverlay (
    private val unitsPerDensityIndependentPixel: LiveData<Double?>,
    currentPoint: Point? = null,
    val color: Color? = cruxColor,
    val onPointMoved: (point: Point) -> Unit
) : DraggableOverlay, LongClickableOverlay{

    /**
     * Serves as the attached flag: update treats null as detached and drops the graphic.
     */
    private var graphicsOverlay: GraphicsOverlay? = null  // overlay to which we are currently attached
    private var pointGraphic: Graphic? = null  // graphic of the point, only non-null when attached
    private val pointSymbol: SimpleMarkerSymbol  // symbol for the point with some transparency

    var currentPoint: Point? = currentPoint // output point

    init {
        // The same stroke colour and width are used for the outline of every marker this overlay
        // draws.
        val graphicsOutline = SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, color.hashCode(), 6F)

        val diameter = 36F
        pointSymbol = SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, color.hashCode() and 0x66ffffff, diameter)
        pointSymbol.outline = graphicsOutline
    }

    /**
     * Whether the graphic can be dragged or not
     */
    override fun isDraggable(graphic: Graphic): Boolean {
        // Only this overlay's own marker can be dragged; while detached pointGraphic is null, so
        // nothing matches.
        return graphic == pointGraphic
    }

    override fun onDragStart(graphic: Graphic) {}

    /**
     * Move the point while dragging, shifted above the finger for better visibility
     */
    override fun onDragContinue (graphic: Graphic, from: Point, to: Point) {
        val target = DragUtil.shiftAboveFinger(unitsPerDensityIndependentPixel.value, to)
        // The point is projected to WGS84, so currentPoint is in that reference whatever the map
        // uses.
        currentPoint = GeometryEngine.project(target, SpatialReferences.getWgs84()) as Point
        this.update()
    }

    /**
     * Finish dragging and store result
     */
    override fun onDragEnd(graphic: Graphic) {
        // The callback fires once when the finger lifts, with the last position set by
        // onDragContinue.
        currentPoint?.let {
            onPointMoved(it)
        }
    }

    /**
     * Attach this object to a graphics overlay in order to display the graphic
     */
    override fun attach(graphicsOverlay: GraphicsOverlay) {
        this.graphicsOverlay = graphicsOverlay
        this.update()
    }

    /**
     * Detach this object from the graphics overlay and remove the graphic
     */
    override fun detach() {
        this.pointGraphic?.let { this.graphicsOverlay?.graphics?.remove(it) }
        this.graphicsOverlay = null
        this.update()
    }

    override fun onLongClick(graphic: Graphic?, point: Point?): Boolean {
        // Long presses on graphics are not handled here, so they can reach other handlers.
        return false
    }

    override fun onLongClickMap(point: Point?): Boolean {
        // Returning true below marks the long press as handled, after the point has moved and the
        // callback has run.
        val projectedPoint = GeometryEngine.project(point, SpatialReferences.getWgs84()) as Point
        currentPoint = projectedPoint
        currentPoint?.let {
            onPointMoved(it)
        }
        this.update()
        return true
    }

    /**
     * Update the graphics overlay
     */
    private fun update() {
        // Return early if we are not attached to a graphics overlay
        if (this.graphicsOverlay == null) {
            // Dropping the reference means the next attach builds and adds a fresh graphic.
            this.pointGraphic = null
            return
        }

        // Create the graphic if it does not exist yet
        if (this.pointGraphic == null) {
            this.pointGraphic = Graphic()
            this.pointGraphic?.symbol = this.pointSymbol
            // The graphic is added only when it is created, so repeated updates never add it
            // twice.
            this.graphicsOverlay?.graphics?.add(this.pointGraphic)
        }

        // Update the graphic's geometry
        this.pointGraphic?.geometry =currentPoint
    }
}
