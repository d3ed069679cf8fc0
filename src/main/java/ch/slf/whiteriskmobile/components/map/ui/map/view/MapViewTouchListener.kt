/*
 * Routes map touch gestures to overlays and feature layers, and falls back to the default ArcGIS
 * map handling when neither takes them. A down press identifies graphics under the finger, and if
 * an overlay accepts one for dragging it is recorded as the current drag. Later scrolls move that
 * graphic, and an up, a pinch or a handled tap or long-press ends the drag. Taps go first to
 * overlay graphics, then to the overlays' map-click handlers, then to feature layers, where a hit
 * opens a public-transport timetable dialog; an unhandled tap toggles fullscreen. Identify calls
 * block on their futures and yield null on failure.
 */
package ch.slf.whiteriskmobile.components.map.ui.map.view

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.MotionEvent
import android.view.ScaleGestureDetector

import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.map.service.PublicTransportRenderer
import ch.slf.whiteriskmobile.components.map.ui.map.overlay.ClickableOverlay
import ch.slf.whiteriskmobile.components.map.ui.map.overlay.DraggableOverlay
import ch.slf.whiteriskmobile.components.map.ui.map.overlay.LongClickableOverlay
import ch.slf.whiteriskmobile.core.crashreporting.CrashReporting

import com.esri.arcgisruntime.ArcGISRuntimeException
import com.esri.arcgisruntime.concurrent.ListenableFuture
import com.esri.arcgisruntime.data.Feature
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.layers.FeatureLayer
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener
import com.esri.arcgisruntime.mapping.view.Graphic
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult
import com.esri.arcgisruntime.mapping.view.IdentifyLayerResult

import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

/**
 * Touch event listener that handles drag and long-press events on overlays, delegating the rest to super
 */
class MapViewTouchListener(
    // View which this listens for touch events to intercept for overlays
    private val myMapView: MyMapView
) : DefaultMapViewOnTouchListener(myMapView.context, myMapView.arcGisMapView) {

    /**
     * Non-null only between a successful dispatchDragStart and dispatchDragEnd; onUp and onScroll
     * read it to decide whether to consume their events.
     */
    private var currentDrag: CurrentDrag? = null

    override fun onDown(event: MotionEvent): Boolean {
        // While overlays exist, super.onDown is skipped, and the event counts as consumed only if
        // some draggable overlay accepted one of the identified graphics.
        return if (myMapView.hasOverlays()) {
            try {
                // Uses a 10 px tolerance instead of the 12 px default used for taps; firstOrNull
                // stops at the first overlay whose dispatchDragStart succeeds, so at most one drag
                // is recorded.
                val dragState = identifyGraphicsOverlays(pointOnScreen(event), 10.0)
                    ?.mapNotNull { res -> draggableOverlay(res.graphicsOverlay)?.let { it to res.graphics } }
                    ?.firstOrNull { (overlay, graphics) -> dispatchDragStart(overlay, graphics) }
                dragState != null
            } catch (e: ArcGISRuntimeException) {
                // An identify error leaves the down event unconsumed and no drag recorded.
                Log.e(TAG, "", e)
                false
            }
        } else {
            super.onDown(event)
        }
    }

    override fun onUp(event: MotionEvent): Boolean { // handle end of drag
        // While a drag is active, the up event is consumed and super.onUp is not called.
        return if (currentDrag == null) {
            super.onUp(event)
        } else {
            dispatchDragEnd()
            true
        }
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // Ends any active drag before zooming, so a later scroll pans the map instead of moving
        // the graphic.
        dispatchDragEnd()
        return super.onScale(detector)
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // handle possible drag of a graphic
        return currentDrag?.let { drag ->
            toArcGisPoint(e1)?.let { startPoint ->
                toArcGisPoint(e2)?.let { endPoint ->
                    drag.overlay.onDragContinue(drag.graphic, startPoint, endPoint)
                }
            }
            // The scroll is consumed whenever a drag is active, even when a point has no map
            // location, so the map never pans mid-drag; e1 is the gesture's first event, so
            // onDragContinue gets the original and the current location, not per-step deltas.
            true
        } ?: super.onScroll(e1, e2, distanceX, distanceY)
    }

    override fun onLongPress(event: MotionEvent) {
        try {
            // A screen point with no map location goes straight to super.onLongPress.
            toArcGisPoint(event)?.let { geoPoint ->
                val identifiedOverlay = identifyGraphicsOverlays(pointOnScreen(event))

                // any stops at the first long-clickable overlay that handles the press, and only
                // the first identified graphic of each overlay is offered.
                val identifiedAny = identifiedOverlay?.any { result ->
                    val clickableOverlay = longClickableOverlay(result.graphicsOverlay)
                    clickableOverlay?.onLongClick(result.graphics.first(), geoPoint) ?: false
                }

                // A null result from a failed identify is treated the same as no hit.
                if (identifiedAny == true) {
                    dispatchDragEnd()
                } else {
                    // do it in reverse order so that the last added gets called first
                    myMapView.overlays
                        .reversed()
                        .filterIsInstance<LongClickableOverlay>()
                        .firstOrNull { it.onLongClickMap(geoPoint) }
                        ?.run {
                            // run yields Unit, which is non-null, so super.onLongPress runs only
                            // when no overlay handled the map long-press.
                            dispatchDragEnd()
                        } ?: super.onLongPress(event)

                }
            } ?: super.onLongPress(event)
        } catch (e: ArcGISRuntimeException) {
            Log.e(TAG, "", e)
        }
    }

    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        return try {
            // The || short-circuits, so feature layers are queried only when no overlay handled
            // the tap.
            if (handleOverlaySingleTap(event) || handleFeatureLayerSingleTap(pointOnScreen(event))) {
                // handled
            } else {
                myMapView.toggleFullscreen()
            }
            // Reports the tap as handled even when it only toggled fullscreen.
            true
        } catch (e: ArcGISRuntimeException) {
            Log.e(TAG, "", e)
            false
        }
    }

    private fun handleOverlaySingleTap(event: MotionEvent): Boolean {
        toArcGisPoint(event)?.let { geoPoint ->
            identifyGraphicsOverlays(pointOnScreen(event))
                ?.forEach { res ->
                    val overlay = clickableOverlay(res.graphicsOverlay)
                    // Stop at the first overlay that handles the click
                    if (overlay?.onClick(res.graphics[0], geoPoint) == true) {
                        dispatchDragEnd()
                        // forEach is inline, so this return leaves handleOverlaySingleTap itself,
                        // not just the lambda.
                        return true
                    }
                }

            val handledByMap = // do it in reverse order so that the last added gets called first
                myMapView.overlays
                    .filterIsInstance<ClickableOverlay>()
                    .reversed()
                    .firstOrNull { it.onClickMap(geoPoint) }

            // Both handled paths end any drag in progress.
            if (handledByMap != null) {
                dispatchDragEnd()
                return true
            }
        }
        return false
    }

    private fun handleFeatureLayerSingleTap(screenPoint: android.graphics.Point): Boolean {
        // mMapView is the ArcGIS view passed to the superclass; the last operational layer in the
        // list is tried first.
        mMapView.map.operationalLayers
            .filterIsInstance<FeatureLayer>()
            .reversed()
            .forEach { featureLayer ->
                identifyLayer(featureLayer, screenPoint)
                    ?.elements
                    ?.firstOrNull()
                    ?.let { it as? Feature }
                    ?.let { feature ->
                        featureLayer.clearSelection()
                        // Clearing first keeps at most one feature selected, and dismissing the
                        // dialog clears the selection again.
                        featureLayer.selectFeature(feature)
                        showSBBTimeTableDialog(feature) {
                            featureLayer.clearSelection()
                        }
                        // Stops at the first layer whose identify returns a feature.
                        return true
                    }
            }
        return false
    }

    private fun identifyGraphicsOverlays(
        screenPoint: android.graphics.Point,
        tolerance: Double = 12.0
    ): List<IdentifyGraphicsOverlayResult>? {
        // false asks for all graphics, not only those with popups, and -1 sets no cap on results
        // per overlay.
        val identifyFuture = mMapView.identifyGraphicsOverlaysAsync(
            screenPoint,
            tolerance,
            false,
            -1
        )
        // Waits on the calling thread until the identify finishes.
        return getValue(identifyFuture)
    }

    private fun identifyLayer(
        featureLayer: FeatureLayer,
        screenPoint: android.graphics.Point
    ): IdentifyLayerResult? {
        // Same 12 px tolerance as the default for graphics overlays.
        val touchTolerance = 12
        val identifyLayer: ListenableFuture<IdentifyLayerResult> =
            mMapView.identifyLayerAsync(featureLayer, screenPoint, touchTolerance.toDouble(), false, -1)
        return getValue(identifyLayer)
    }

    /**
     * Start dragging a graphic. Returns true if a graphic was found to drag
     */
    private fun dispatchDragStart(overlay: DraggableOverlay, graphics: List<Graphic>): Boolean {
        // Only the first graphic the overlay calls draggable is used; the drag is recorded before
        // onDragStart runs.
        return graphics
            .firstOrNull { overlay.isDraggable(it) }
            ?.let {
                currentDrag = CurrentDrag(overlay, it)
                overlay.onDragStart(it)
                true
            } ?: false
    }

    private fun dispatchDragEnd() {
        // Does nothing when no drag is active, so callers invoke it unconditionally.
        currentDrag?.let {
            it.overlay.onDragEnd(it.graphic)
            currentDrag = null
        }
    }

    private fun showSBBTimeTableDialog(
        feature: Feature,
        onDismiss: () -> Unit
    ) {
        // The title is the translated transport type and the message is the stop name, both read
        // from the feature's attributes.
        val featureName = feature.attributes["Name"] as String?
        val type = feature.attributes["Verkehrsmittel"] as String?
        AlertDialog.Builder(myMapView.context)
            .setTitle(PublicTransportRenderer.translateType(myMapView.context, type!!))
            .setMessage(featureName)
            .setPositiveButton(R.string.public_transport_open_sbb_timetable) { _, _ ->
                if (featureName != null) {
                    // A null name leaves the positive button without any action.
                    openSBBTimeTableForFeature(myMapView.context, featureName)
                }
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .setOnDismissListener { onDismiss() }
            .show()
    }

    private fun openSBBTimeTableForFeature(context: Context, featureName: String) {
        // Tries the app deep link with the URL-encoded stop name as the departure, then falls back
        // to a web URL from a string resource with the encoded name appended.
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("sbbmobile://timetable?from=${Uri.encode(featureName)}")
                )
            )
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("${myMapView.context.getString(R.string.public_transport_sbb_url)}${Uri.encode(featureName)}")
                )
            )
        }
    }

    /**
     * Consumes every rotation gesture without calling super, so touch never rotates the map.
     */
    override fun onRotate(motionEvent: MotionEvent, rotationAngle: Double): Boolean = true

    /**
     * as? yields null for overlays without the drag capability, and the mapNotNull in onDown drops
     * those.
     */
    private fun draggableOverlay(graphicsOverlay: GraphicsOverlay): DraggableOverlay? =
        myMapView.getOverlay(graphicsOverlay) as? DraggableOverlay

    private fun longClickableOverlay(graphicsOverlay: GraphicsOverlay): LongClickableOverlay? =
        myMapView.getOverlay(graphicsOverlay) as? LongClickableOverlay

    private fun clickableOverlay(graphicsOverlay: GraphicsOverlay): ClickableOverlay? =
        myMapView.getOverlay(graphicsOverlay) as? ClickableOverlay

    /**
     * Null when the screen point has no map location, for example before the map has loaded.
     */
    private fun toArcGisPoint(event: MotionEvent): Point? =
        myMapView.arcGisMapView.screenToLocation(pointOnScreen(event))

    /**
     * Truncates toward zero, so a touch at 10.9, 4.2 becomes 10, 4.
     */
    private fun pointOnScreen(event: MotionEvent) =
        android.graphics.Point(event.x.toInt(), event.y.toInt())

    private fun <T> getValue(future: Future<T>): T? {
        return try {
            // get blocks until done; an ExecutionException or InterruptedException is logged,
            // reported and turned into null.
            future.get()
        } catch (e: ExecutionException) {
            Log.e(TAG, "", e)
            CrashReporting.log(e)
            null
        } catch (e: InterruptedException) {
            Log.e(TAG, "", e)
            CrashReporting.log(e)
            null
        }
    }

    /**
     * Keeps the overlay with its graphic, so onDragEnd reaches the overlay that started the drag.
     */
    private data class CurrentDrag(val overlay: DraggableOverlay, val graphic: Graphic)

    companion object {
        val TAG = "MapViewTouchListener"
    }
}
