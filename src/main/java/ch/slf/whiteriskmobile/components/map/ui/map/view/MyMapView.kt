/*
 * Wraps an ArcGIS MapView in a FrameLayout and manages the basemap, the operational layers and the
 * graphics overlays drawn on it. applySettings builds a new ArcGISMap when the selected map
 * changes, loading each category's layer through getArcGisLayer, which caches layers per map and
 * category; otherwise it only reapplies visibility and opacity to those layers. Each registered
 * Overlay gets its own GraphicsOverlay in overlayMapping, and the methods that touch that mapping
 * are synchronized on this view. zoomTo posts one pending viewpoint change and drops earlier ones,
 * and pause drops them too.
 */
package ch.slf.whiteriskmobile.components.map.ui.map.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import ch.slf.whiteriskmobile.components.map.service.MapService
import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap
import ch.slf.whiteriskmobile.components.map.ui.arcgis.ArcGisLayerFactory
import ch.slf.whiteriskmobile.components.map.ui.map.overlay.Overlay
import ch.slf.whiteriskmobile.components.map.ui.map.overlay.RefreshableOverlay
import ch.slf.whiteriskmobile.components.tour.persistence.preferences.LayerCategory
import ch.slf.whiteriskmobile.components.tour.persistence.preferences.LayerConfig
import ch.slf.whiteriskmobile.components.tour.service.LayerVisibility
import com.esri.arcgisruntime.ArcGISRuntimeException
import com.esri.arcgisruntime.geometry.Geometry
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.layers.Layer
import com.esri.arcgisruntime.mapping.ArcGISMap
import com.esri.arcgisruntime.mapping.Basemap
import com.esri.arcgisruntime.mapping.view.BackgroundGrid
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.mapping.view.MapView
import com.esri.arcgisruntime.toolkit.scalebar.Scalebar
import io.reactivex.Maybe
import io.reactivex.disposables.CompositeDisposable

/**
 * Map view that contains ArcGIS map view and all the overlays
 */
class MyMapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    val arcGisMapView: MapView
    /**
     * Runnables posted to the MapView by zoomTo, kept so pause and the next zoomTo can remove them
     * from its message queue before they run.
     */
    var mapViewCallbacks: ArrayList<Runnable> = arrayListOf()
    /**
     * Last applied settings; null until the first applySettings call, which uses that null to
     * attach the overlays and build the first map.
     */
    private var settings: LayerVisibility? = null

    val overlays: Collection<Overlay>
        @Synchronized get() {
        // Returns the key view of overlayMapping, so it reflects later additions and removals.
        return this.overlayMapping.keys
    }

    /**
     * Layers loaded so far, per map and category; filled only by getArcGisLayer on success, so
     * switching back to a map reuses its layers.
     */
    private val arcGisLayers = mutableMapOf<EvlaLixMap, MutableMap<LayerCategory, Layer>>()
    /**
     * Holds the layer-loading subscriptions made in applySettings; disposed in dispose so pending
     * loads no longer touch the map.
     */
    private val compositeDisposable = CompositeDisposable()
    init {
        // lay out the content behind the system bars
        this.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // show the ArcGIS MapView
        arcGisMapView = MapView(context)
        this.addView(arcGisMapView)
        // Same colour for background and grid lines, with zero line width, so areas without tiles
        // show plain white.
        arcGisMapView.backgroundGrid = BackgroundGrid(Color.WHITE, Color.WHITE, 0f, 2f)
        arcGisMapView.isAttributionTextVisible = false
        arcGisMapView.setOnTouchListener(MapViewTouchListener(this))

        // set an empty map right away so GraphicsOverlays can be added to it
        arcGisMapView.map = ArcGISMap()
    }

    fun resume() {
        arcGisMapView.resume()
        // Refreshable overlays are refreshed every time the view resumes.
        refreshOverlays()
    }

    fun pause() {
        arcGisMapView.pause()
        // Pending zoom runnables are removed so they do not run while paused.
        removeMapViewCallbacks()
    }

    private fun removeMapViewCallbacks() {
        this.mapViewCallbacks.forEach {
            arcGisMapView.removeCallbacks(it)
        }
    }

    fun dispose() {
        this.compositeDisposable.dispose()
        this.clearOverlays()
        if (this.arcGisMapView.visibility == View.VISIBLE) {
            this.arcGisMapView.dispose()
        }
    }

    fun toggleFullscreen() {
        // Checks the FULLSCREEN bit: when clear, it adds FULLSCREEN and IMMERSIVE to the two
        // layout flags; when set, it returns to the two layout flags set in init.
        this.systemUiVisibility = if ((systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) // if not fullscreen then go into immersive mode
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or // hide status bar
                    View.SYSTEM_UI_FLAG_IMMERSIVE)
        else
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

    }

    /**
     * Either rebuilds the whole map, when this is the first call or selectedMap changed, or only
     * updates visibility and opacity of the current map's layers.
     */
    @Synchronized fun applySettings(newSettings: LayerVisibility) {

        var map = this.arcGisMapView.map
        var mapChanged = false
        val maps = MapService.instance
        val localMap = maps.getMap(context, newSettings.selectedMap)
        // On the first call every overlay already in overlayMapping goes through showOverlay,
        // attaching it and adding its GraphicsOverlay to the MapView.
        if (this.settings == null) {
            this.overlayMapping.forEach { (overlay, graphicsOverlay) ->
                this.showOverlay(overlay, graphicsOverlay)
            }
        }
        if (this.settings == null || this.settings!!.selectedMap != newSettings.selectedMap) {
            // Old layers are removed from the outgoing map so the cached instances in arcGisLayers
            // can be added to a later map.
            map.operationalLayers.clear()
            // Pending loads for the outgoing map are dropped so they neither touch it nor cache
            // their layers.
            this.compositeDisposable.clear()
            map = ArcGISMap()
            mapChanged = true
            map.basemap = Basemap(ArcGisLayerFactory.fromOfflineTileLayer(localMap.baselayer))
            // Requests run in ascending layerTypeOrder; cached layers come back at once through
            // Maybe.just and are appended in that order, while layers that still have to load are
            // appended when loading completes.
            newSettings.layerConfigs.sortedBy {
                it.category.layerTypeOrder
            }.forEach {
                val layerConfig = it
                this.compositeDisposable.add(
                    getArcGisLayer(newSettings.selectedMap, it.category)
                        .subscribe({
                            Log.i(TAG, "created layer for ${newSettings.selectedMap}, ${layerConfig.category.name}")
                            this.applyLayerSettings(layerConfig, it)
                            // Adds to the new map created above, not the one shown on screen,
                            // which is swapped in at the end.
                            map.operationalLayers.add(it)
                        }, {
                            Log.e(TAG, "failed to create layer for ${newSettings.selectedMap}, ${layerConfig.category.name}", it)
                        })
                )
            }

            arcGisMapView.overlay
        } else {
            // Same map: only layers already loaded are updated; layers still loading keep the
            // request started when the map was built.
            newSettings.layerConfigs.forEach {
                this.arcGisLayers[newSettings.selectedMap]?.get(it.category)?.let { layer ->
                    this.applyLayerSettings(it, layer)
                }
            }
        }

        this.settings = newSettings

        // The MapView gets the new map only once, after all layer requests are started.
        if (mapChanged) {
            this.arcGisMapView.map = map
        }

    }

    /**
     * Returns the cached layer, an empty Maybe when the map defines no layer for the category, or
     * a Maybe that loads the layer and caches it on success.
     */
    private fun getArcGisLayer(evlaLixMap: EvlaLixMap, layerCategory: LayerCategory): Maybe<Layer> {
        val forMap = this.arcGisLayers.getOrPut(evlaLixMap) { mutableMapOf() }
        val layer = forMap[layerCategory]
        if (layer != null) {
            return Maybe.just(layer)
        }
        else {
            val layerDefinition = evlaLixMap.overlays[layerCategory] ?: return Maybe.empty()
            val m = MapService.instance.getLayer(context, layerDefinition)
            // Only success writes the cache, so a load that fails is attempted again on the next
            // call.
            return ArcGisLayerFactory.fromLayer(context, m)
                .doOnSuccess {forMap[layerCategory] = it}
        }
    }

    private fun applyLayerSettings(layerConfig: LayerConfig, layer: Layer) {
        layer.isVisible = layerConfig.isVisible
        layer.opacity = layerConfig.opacity
    }

    /**
     * Reapplies the current settings; selectedMap is unchanged, so only visibility and opacity are
     * reapplied. Does nothing before the first applySettings.
     */
    fun refresh() {
        this.settings?.let {
            applySettings(it)
        }
    }

    private val overlayMapping = mutableMapOf<Overlay, GraphicsOverlay>()

    /**
     * A duplicate (by equals) is ignored, so an overlay never gets a second GraphicsOverlay.
     */
    @Synchronized fun addOverlayIfNotPresent(overlay: Overlay) {
        if (this.overlayMapping.containsKey(overlay)) {
            return
        }
        val graphicsOverlay = GraphicsOverlay()
        graphicsOverlay.isVisible = true
        this.overlayMapping[overlay] = graphicsOverlay
        showOverlay(overlay, graphicsOverlay)
    }

    @Synchronized
    private fun showOverlay(overlay: Overlay, graphicsOverlay: GraphicsOverlay) {
            // The overlay is attached to its GraphicsOverlay before that is added to the MapView.
            overlay.attach(graphicsOverlay)
            this.arcGisMapView.graphicsOverlays.add(graphicsOverlay)
    }

    @Synchronized
    fun removeOverlay(overlay: Overlay) {
        overlay.detach()
        // The overlay must be registered: for an unknown one this throws after detach has already
        // been called.
        val graphicsOverlay = this.overlayMapping.remove(overlay)!!
        graphicsOverlay.graphics.clear()
        this.arcGisMapView.graphicsOverlays.remove(graphicsOverlay)
    }

    @Synchronized fun clearOverlays() {
        // Keys are copied to an array first because removeOverlay changes the map while it is
        // looped over.
        this.overlayMapping.keys.toTypedArray().forEach {
            this.removeOverlay(it)
        }
        // Also drops any GraphicsOverlay added to the MapView outside overlayMapping.
        this.arcGisMapView.graphicsOverlays.clear()
    }

    @Synchronized fun refreshOverlays() {
        this.overlayMapping.keys.forEach {
            if (it is RefreshableOverlay) {
                it.refresh()
            }
        }
    }
    @Synchronized fun hasOverlays(): Boolean {
        return this.overlayMapping.isNotEmpty()
    }

    @Synchronized
    fun getOverlay(graphicsOverlay: GraphicsOverlay): Overlay? {
        // Scans every entry and returns the first Overlay whose GraphicsOverlay equals the
        // argument, or null if none does.
        val overlay = mutableMapOf<Overlay, GraphicsOverlay>()
        this.overlayMapping.forEach { (t, u) ->
            if (u == graphicsOverlay) {
                overlay[t] = u
            }
        }

        return overlay.keys.firstOrNull()
    }

    fun addOnVisibleAreaChangeListener(listener: OnVisibleAreaChangeListener) {
        this.arcGisMapView.addViewpointChangedListener {
            try {
                // Runs on every viewpoint change; an ArcGISRuntimeException while reading the
                // visible area is logged and that update is skipped.
                listener.onVisibleAreaChanged(this.arcGisMapView.visibleArea.extent)
            }
            catch (ex: ArcGISRuntimeException) {
                Log.w(TAG, "Failed to get visible area: ${ex.message}")
            }
        }
    }

    fun addOnUnitsPerDensityIndependentPixel(listener: UnitsPerDensityIndependentPixel) {
        this.arcGisMapView.addMapScaleChangedListener {
            try {
                // Runs on every map scale change; exceptions are dropped, so the listener just
                // misses that update.
                listener.onUnitsPerDensityIndependentPixelChanged(this.arcGisMapView.unitsPerDensityIndependentPixel)
            }
            catch (ex: ArcGISRuntimeException) {
                // failures are ignored
            }
        }
    }

    fun zoomTo(point: Point) {
        // Zooming is skipped while there is no map or the map has no spatial reference.
        if (this.arcGisMapView.map != null && this.arcGisMapView.map.spatialReference != null) {
            // The point is projected to the map's spatial reference before the viewpoint is set.
            val point = GeometryEngine.project(point, this.arcGisMapView.map.spatialReference) as Point
            // Scale is capped at 20000: at 50000 it zooms in to 20000, at 10000 it keeps 10000, so
            // centering never zooms out.
            val scale = this.arcGisMapView.mapScale
            val runnable = Runnable {
                this.arcGisMapView.setViewpointCenterAsync(
                    point,
                    if (scale > 20000) 20000.0 else scale
                )
            }
            // Earlier pending zooms are removed, so only the latest request runs.
            removeMapViewCallbacks()
            this.mapViewCallbacks.add(runnable)
            // Posting defers the viewpoint change to the MapView's message queue instead of
            // applying it now.
            this.arcGisMapView.post(runnable)
        }
    }

    fun zoomTo(region: Geometry) {
        if (this.arcGisMapView.map != null && this.arcGisMapView.map.spatialReference != null) {

            val region = GeometryEngine.project(region, this.arcGisMapView.map.spatialReference)
            val runnable = Runnable {
                // Fits the projected geometry into the view with a padding of 10
                // density-independent pixels.
                this.arcGisMapView.setViewpointGeometryAsync(
                    region, 10.0
                )
            }
            removeMapViewCallbacks()
            this.mapViewCallbacks.add(runnable)
            this.arcGisMapView.post(runnable)
        }
    }

    fun bindScalebar(scalebar: Scalebar) {
        // The scalebar then follows this MapView's scale.
        scalebar.bindTo(this.arcGisMapView)
    }


    companion object {
        private const val TAG = "MyMapView"
    }

}
