/*
 * Lets a user edit a single-part route line on an ArcGIS map. Dragging a vertex moves it, dragging
 * a midpoint handle inserts a vertex, long-pressing a vertex deletes it, and long-pressing the map
 * extends the line. The WGS84 `points` list holds the line's state: every edit changes it and then
 * calls update(), which resizes and repositions the vertex and handle graphics and rebuilds
 * `polyline`. attach must run before any edit. Each finished edit is passed to onPolylineChanged.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.annotation.ColorInt
import androidx.lifecycle.LiveData

import ch.slf.whiteriskmobile.components.map.ui.map.overlay.DragUtil
import ch.slf.whiteriskmobile.components.map.ui.map.overlay.DraggableOverlay
import ch.slf.whiteriskmobile.components.map.ui.map.overlay.LongClickableOverlay
import ch.slf.whiteriskmobile.compose.theme.defaultRouteColor
import ch.slf.whiteriskmobile.core.crashreporting.CrashReporting

import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.Polyline
import com.esri.arcgisruntime.geometry.PolylineBuilder
import com.esri.arcgisruntime.geometry.SpatialReferences
import com.esri.arcgisruntime.mapping.view.Graphic
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.symbology.SimpleLineSymbol

import kotlin.math.abs

class PolylineEditorOverlay(
    private val unitsPerDensityIndependentPixel: LiveData<Double?>,
    private var polyline: Polyline? = null,
    color: Int = defaultRouteColor.hashCode(),
    style: SimpleLineSymbol.Style = SimpleLineSymbol.Style.SOLID,
    val onPolylineChanged: (Polyline) -> Unit
) : DraggableOverlay, LongClickableOverlay {

    // Symbols

    private val symbols = PolylineEditorSymbols(color, style)

    // Graphics

    private var polylineGraphic: Graphic? = null

    private var polylineBackgroundGraphic: Graphic? = null

    /**
     * Assigning a new list redraws only while attached. Before attach, the initial polyline's
     * points are appended to whatever list was assigned here.
     */
    var points: MutableList<Point> = mutableListOf()
        set(value) {
            field = value
            if (graphicsOverlay != null) update()
        }

    /**
     * pointGraphics[i] draws points[i]. pointAddHandleGraphics[i] sits between points[i] and
     * points[i+1], so there is always one fewer handle than vertices.
     */
    private val pointGraphics = mutableListOf<Graphic>()
    private val pointAddHandleGraphics = mutableListOf<Graphic>()

    // DraggableOverlay stuff

    override fun isDraggable(graphic: Graphic): Boolean {
        return pointGraphics.contains(graphic) || pointAddHandleGraphics.contains(graphic)
    }

    override fun onDragContinue(graphic: Graphic, from: Point, to: Point) {
        val shiftedPoint = DragUtil.shiftAboveFinger(
            unitsPerDensityIndependentPixel.value, to
        )
        // If projection throws a NullPointerException, it is logged and this drag step is skipped,
        // leaving points unchanged.
        val wgsPoint = try {
            GeometryEngine.project(shiftedPoint, SpatialReferences.getWgs84()) as Point
        } catch (e: NullPointerException) {
            CrashReporting.log(e)
            return
        }

        // A dragged handle becomes a vertex. For example, with 3 points, handle 1 (between points
        // 1 and 2) becomes point graphic 2 and points grows to 4. update() then creates fresh
        // handles to restore 3. Later moves of the same graphic take the else branch, because it
        // is now a vertex.
        if (pointAddHandleGraphics.contains(graphic)) {
            graphic.symbol = symbols.point
            val index = pointAddHandleGraphics.indexOf(graphic)
            pointAddHandleGraphics.remove(graphic)
            pointGraphics.add(index + 1, graphic)
            points.add(index + 1, wgsPoint)
        } else if (pointGraphics.indexOf(graphic) != -1) {
            points[pointGraphics.indexOf(graphic)] = wgsPoint
        }

        update()
    }

    /**
     * The callback fires only once per drag, not on every move. It is skipped if no polyline has
     * been built yet.
     */
    override fun onDragEnd(graphic: Graphic) {
        onPolylineChanged(polyline ?: return)
    }

    /**
     * Returns true whenever a vertex was hit, even when deletion is refused because only two
     * points remain, so the press is consumed either way.
     */
    override fun onLongClick(graphic: Graphic, point: Point): Boolean {
        val wasLongClicked = pointGraphics.indexOf(graphic) != -1
        // enforce line of at least 2 points
        if (wasLongClicked && points.size > 2) {
            points.removeAt(pointGraphics.indexOf(graphic))
            update()
            onPolylineChanged(polyline ?: return wasLongClicked)
        }
        return wasLongClicked
    }

    /**
     * With more than two points, the new point goes to whichever end is nearer. For A,B,C with a
     * click nearer A, the result is click,A,B,C. With two or fewer points it is always appended.
     * This always returns true.
     */
    override fun onLongClickMap(point: Point): Boolean {
        val clickPoint = GeometryEngine.project(point, SpatialReferences.getWgs84()) as Point
        if (points.size > 2) {
            // prepend the point if it is closer to the start of the line than to its end
            val lineStart = points.first()
            if (
                GeometryEngine.distanceBetween(clickPoint, lineStart)
                <
                GeometryEngine.distanceBetween(clickPoint, points.last())
            ) {
                points.add(0, clickPoint)
            } else {
                points.add(clickPoint)
            }
        } else {
            points.add(clickPoint)
        }
        update()
        onPolylineChanged(polyline ?: return true)
        return true
    }

    // Overlay stuff

    private var graphicsOverlay: GraphicsOverlay? = null

    override fun attach(graphicsOverlay: GraphicsOverlay) {
        this.graphicsOverlay = graphicsOverlay

        // add polyline graphic
        polylineGraphic = Graphic().apply {
            symbol = symbols.polyline
            // zIndex 1 keeps the line above its white background (0) and below the vertex and
            // handle graphics (2).
            zIndex = 1
        }
        graphicsOverlay.graphics.add(polylineGraphic)

        // add polyline graphic background
        polylineBackgroundGraphic = Graphic().apply {
            symbol = symbols.polylineBackground
            zIndex = 0
        }
        graphicsOverlay.graphics.add(polylineBackgroundGraphic)

        // reset point lists
        pointGraphics.clear()
        // Clearing the lists makes update() create every vertex and handle graphic anew on this
        // overlay.
        pointAddHandleGraphics.clear()

        // fill points from the initial polyline
        polyline?.let {
            // Only the first part is loaded. Because update() stores each rebuilt line in
            // `polyline`, re-attaching after detach restores the last edited shape.
            points.addAll(it.parts[0].points)
        }

        // update drawing
        update()
    }

    /**
     * Drops the local state. The graphics already added stay in the overlay's graphics collection.
     */
    override fun detach() {
        points.clear()
        graphicsOverlay = null
        polylineGraphic = null
        pointGraphics.clear()
        pointAddHandleGraphics.clear()
    }

    // Helper methods

    fun changeColor(@ColorInt color: Int) {
        // Mutates the symbol objects that all of this overlay's graphics hold, instead of
        // assigning new symbols.
        symbols.changeColor(color)
    }

    private fun update() {
        // With no points, nothing is redrawn and the previous graphics stay as they were.
        if (points.isEmpty()) return
        val graphicsOverlay = graphicsOverlay
            ?: throw IllegalStateException("update called before graphics overlay was attached")
        // first, change the size of the graphic lists accordingly, add or remove graphics to
        // the graphics overlay as required and then update their geometry
        pointGraphics.changeSize(
            points.size,
            { Graphic().apply {
                symbol = symbols.point
                zIndex = 2
            } },
            { graphicsOverlay.graphics.addAll(it) },
            { graphicsOverlay.graphics.removeAll(it) }
        )
        // One point yields zero handles. Two points yield one.
        pointAddHandleGraphics.changeSize(
            points.size - 1,
            { Graphic().apply {
                symbol = symbols.pointAddHandle
                zIndex = 2
            } },
            { graphicsOverlay.graphics.addAll(it) },
            { graphicsOverlay.graphics.removeAll(it) }
        )
        var previousPoint: Point? = null
        val polylineBuilder = PolylineBuilder(SpatialReferences.getWgs84())
        for (i in 0..<points.size) {
            val point = points[i]
            polylineBuilder.addPoint(point)
            // set point graphic
            pointGraphics[i].geometry = point
            // reposition handle graphic if line
            if (previousPoint != null) {
                // The handle sits at the center of the bounding box of the two neighbouring
                // points, which is the segment midpoint. For example, (7,46) and (8,47) give
                // (7.5,46.5).
                pointAddHandleGraphics[i - 1].geometry = Envelope(previousPoint, point).center
            }
            // enable changes for next loop step
            previousPoint = point
        }
        // (re)set polyline graphic geometry
        polyline = polylineBuilder.toGeometry()
        // `polyline` now holds the latest geometry, which the edit callbacks pass on.
        polylineGraphic?.let { it.geometry = polyline }
            ?: throw IllegalStateException("Polyline graphic must not be null in update()")
        polylineBackgroundGraphic?.let { it.geometry = polyline }
            ?: throw IllegalStateException("Polyline background graphic must not be null in update()")
    }
}

/**
 * Grows the list by appending fresh items and reporting them through inserted. Shrinks it by
 * removing items from the end, last first, and reporting them through removed. For example, size 5
 * with target 3 removes the items at indices 4 and 3.
 */
private fun <T : Any> MutableList<T>.changeSize(
    targetSize: Int,
    initializer: () -> T,
    inserted: (List<T>) -> Unit = {},
    removed: (List<T>) -> Unit = {}
) {
    val difference = targetSize - this.size
    if (difference > 0) {
        // size should grow
        val list = mutableListOf<T>()
        (1..difference).forEach { _ -> list += initializer() }
        addAll(list)
        inserted(list)
    } else if (difference < 0) {
        // size should shrink
        val differenceABS = abs(difference)
        val list = mutableListOf<T>()
        (1..differenceABS).forEach { _ -> list += removeLast() }
        removed(list.toList())
    } else {
        // size should not change
        return
    }
}

// masks the alpha channel with 0x66, which makes opaque colors semi-transparent
internal fun semiTransparent(@ColorInt color: Int): Int = color and 0x66ffffff
