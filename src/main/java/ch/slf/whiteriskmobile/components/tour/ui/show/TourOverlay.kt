/*
 * Keeps ArcGIS graphics for a tour's routes (lines) and cruxes (circles) in two maps from graphic
 * to model object. This lets a tapped graphic be traced back to its Route or Crux and reported
 * through the constructor callbacks. setRoutes and setCruxes rebuild each map and mirror it into
 * the attached GraphicsOverlay. setHiddenRoute and setHiddenCrux make one item of each kind
 * invisible by id. The maps live on without an overlay: attach copies the current graphics in, and
 * detach only drops the reference.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import android.util.Log
import ch.slf.whiteriskmobile.components.map.ui.arcgis.GeoJSONException
import ch.slf.whiteriskmobile.components.map.ui.arcgis.createCircleGraphic
import ch.slf.whiteriskmobile.components.map.ui.arcgis.createLineGraphic
import ch.slf.whiteriskmobile.components.map.ui.map.overlay.ClickableOverlay
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Crux
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Route
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.mapping.view.Graphic
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import java.util.HashMap

class TourOverlay(
        private val onRouteClicked: (Route) -> Unit,
        private val onCruxClicked: (Crux) -> Unit
) : ClickableOverlay {
    /**
     * Keyed by graphic so onClick can resolve a tapped graphic with a single lookup.
     */
    private val displayedRoutes: MutableMap<Graphic, Route> = HashMap()
    private val displayedCruxes: MutableMap<Graphic, Crux> = HashMap()
    /**
     * At most one route and one crux are hidden at a time. Matching is by id, so any route with
     * the same id is hidden, not just this instance.
     */
    private var hiddenRoute: Route? = null
    private var hiddenCrux: Crux? = null
    /**
     * Null while detached; every overlay update uses safe calls and is then skipped.
     */
    private var graphicsOverlay: GraphicsOverlay? = null

    /**
     * Adds graphics built before attaching, so setRoutes and setCruxes may be called first.
     */
    override fun attach(graphicsOverlay: GraphicsOverlay) {
        graphicsOverlay.graphics.addAll(displayedRoutes.keys)
        graphicsOverlay.graphics.addAll(displayedCruxes.keys)
        this.graphicsOverlay = graphicsOverlay
    }

    override fun detach() {
        graphicsOverlay = null
    }

    fun setHiddenRoute(hiddenRoute: Route?) {
        this.hiddenRoute = hiddenRoute
        refreshRouteVisibility()
    }

    fun setHiddenCrux(hiddenCrux: Crux?) {
        this.hiddenCrux = hiddenCrux
        refreshCruxVisibility()
    }

    /**
     * Routes are checked before cruxes. The method returns false only when the graphic belongs to
     * neither map.
     */
    override fun onClick(graphic: Graphic, point: Point): Boolean {
        val clickedRoute = displayedRoutes[graphic]
        if (clickedRoute != null) {
            onRouteClicked(clickedRoute)
            return true
        }
        val clickedCrux = displayedCruxes[graphic]
        if (clickedCrux != null) {
            onCruxClicked(clickedCrux)
            return true
        }
        return false
    }

    /**
     * Removes every previously shown route graphic before building new ones.
     */
    fun setRoutes(routes: List<Route>) {
        for (route in displayedRoutes.keys) {
            // remove graphic from overlay
            graphicsOverlay?.graphics?.remove(route)
        }
        displayedRoutes.clear()
        for (route in routes) {
            try {
                // A route whose geometry fails to parse is logged and skipped, so the map can hold
                // fewer entries than the list.
                val routeGraphic = route.createLineGraphic()
                displayedRoutes[routeGraphic] = route
                // add graphic to overlay
                graphicsOverlay?.graphics?.add(routeGraphic)
            } catch (e: GeoJSONException) {
                Log.w(TAG, "Failed to parse JSON", e)
            }
        }
        // Reapplied to the new graphics so a hidden route stays hidden across updates.
        refreshRouteVisibility()
    }

    fun setCruxes(cruxes: List<Crux>) {
        for (crux in displayedCruxes.keys) {
            // remove graphic from overlay
            graphicsOverlay?.graphics?.remove(crux)
        }
        displayedCruxes.clear()
        for (crux in cruxes) {
            try {

                // As with routes, cruxes that fail to parse are skipped and the visibility of the
                // remaining ones is reapplied below.
                val cruxGraphic = crux.createCircleGraphic()
                displayedCruxes[cruxGraphic] = crux
                // add graphic to overlay
                graphicsOverlay?.graphics?.add(cruxGraphic)
            } catch (e: GeoJSONException) {
                Log.w(TAG, "Failed to parse JSON", e)
            }
        }
        refreshCruxVisibility()
    }

    /**
     * Example: with a hidden route of id 7, only graphics of routes with id 7 become invisible.
     * With no hidden route, every graphic is visible.
     */
    private fun refreshRouteVisibility() {
        displayedRoutes.forEach { (graphic, route) ->
            graphic.isVisible = hiddenRoute == null || route.id != hiddenRoute?.id
        }
    }

    private fun refreshCruxVisibility() {
        displayedCruxes.forEach { (graphic, crux) ->
            graphic.isVisible = hiddenCrux == null || crux.id != hiddenCrux?.id
        }
    }

    /**
     * Taps on empty map area are never handled by this overlay.
     */
    override fun onClickMap(point: Point): Boolean {
        return false
    }

    companion object {
        private val TAG = TourOverlay::class.java.name
    }
}
