/*
 * Draws every stored, non-deleted route as a clickable line on an attached ArcGIS graphics overlay
 * and turns taps on those lines into open-tour requests. refresh reads routes on a background
 * thread into displayedRoutes, parsing each GeoJSON path into a Polyline. It then calls
 * updateGraphicsOverlay, which rebuilds two graphics per route: a black foreground line over a
 * white background line. displayedGraphics maps both graphics back to their route, so onClick can
 * find the tour id. refresh, detach and updateGraphicsOverlay all lock the instance monitor. A
 * reload therefore cannot interleave with a rebuild or detach.
 */
package ch.slf.whiteriskmobile.components.tour.ui

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.os.AsyncTask
import android.util.Log

import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.map.ui.arcgis.ArcGisGeoJSONUtil
import ch.slf.whiteriskmobile.components.map.ui.arcgis.GeoJSONException
import ch.slf.whiteriskmobile.components.map.ui.map.overlay.ClickableOverlay
import ch.slf.whiteriskmobile.components.tour.persistence.db.TourDatabase
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.EntityState
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Route
import ch.slf.whiteriskmobile.core.statistics.StatisticsManager
import ch.evlalix.whiteriskmobileapiclient.model.NewRoute

import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.Polyline
import com.esri.arcgisruntime.mapping.view.Graphic
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.symbology.SimpleLineSymbol
import com.google.firebase.analytics.FirebaseAnalytics

class MyToursOverlay(private val context: Context, private val requestConfirmationBeforeOpening: Boolean, private val disableClicks: Boolean) : ClickableOverlay {

    companion object {
        private val TAG = MyToursOverlay::class.java.name
        /**
         * Tour point handles sit above tour lines, which sit above their white backgrounds.
         */
        const val ZINDEX_TOUR = 1
        const val ZINDEX_BACKGROUND_TOUR = 0
        const val ZINDEX_TOUR_POINT_HANDLE = ZINDEX_TOUR + 1
    }

    /**
     * The tour id whose routes are left out of the overlay; null shows all tours.
     */
    private var hiddenTour: Long? = null
    private var graphicsOverlay: GraphicsOverlay? = null
    private var openingTourCallback: ((Long) -> Unit)? = null
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    /**
     * Set at runtime, while disableClicks is fixed at construction; both must allow clicks for a
     * tap to open a tour.
     */
    private var openTourEnabled = true

    override fun attach(graphicsOverlay: GraphicsOverlay) {
        this.graphicsOverlay = graphicsOverlay
        updateGraphicsOverlay()
    }

    @Synchronized
    override fun detach() {
        this.graphicsOverlay = null
        // With no overlay the rebuild only clears displayedGraphics, so later clicks no longer
        // resolve to routes.
        updateGraphicsOverlay()
    }

    /**
     * Returns true once the tap hits one of this overlay's graphics, even while the confirmation
     * dialog is still open. It returns false when clicks are off or the graphic is not tracked
     * here, leaving the tap to other handlers. The analytics event is logged only when the tour is
     * actually opened, after confirmation if one is required.
     */
    override fun onClick(graphic: Graphic, point: Point): Boolean {
        if (!disableClicks && openTourEnabled) {
            val clickedRoute = synchronized(this) { displayedGraphics[graphic] }
            val tourId = clickedRoute?.tourId ?: return false

            if (requestConfirmationBeforeOpening) {
                AlertDialog.Builder(context)
                    .setTitle(R.string.tour_mytours_open_title)
                    .setMessage(R.string.tour_mytours_open_message)
                    .setPositiveButton(R.string.tour_mytours_open_action_do) { _, _ ->
                    openTour(tourId)
                    firebaseAnalytics.logEvent(StatisticsManager.EVENT_open_tour, null)
                }.setNegativeButton(R.string.tour_mytours_open_action_cancel, null).show()
            } else {
                openTour(tourId)
                firebaseAnalytics.logEvent(StatisticsManager.EVENT_open_tour, null)
            }
            return true
        }
        return false
    }

    private fun openTour(tourId: Long) {
        // Does nothing until a callback has been set.
        openingTourCallback?.invoke(tourId)
    }

    /**
     * Taps on empty map are never consumed by this overlay.
     */
    override fun onClickMap(point: Point): Boolean {
        return false
    }

    fun setOpeningTourCallback(openingTourCallback: ((Long) -> Unit)?) {
        this.openingTourCallback = openingTourCallback
    }

    /**
     * displayedRoutes holds one parsed line per route. displayedGraphics holds two entries per
     * route, foreground and background, both pointing at the same route.
     */
    private val displayedRoutes = HashMap<Route, Polyline>()
    private val displayedGraphics = HashMap<Graphic, Route>()

    /**
     * Main routes draw black solid width 6 over white width 8. Alternatives draw black dotted
     * width 6 over white solid width 5.
     */
    private val mainRouteSymbol: SimpleLineSymbol =
        SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.BLACK, 6.0f)
    private val alternativeRouteSymbol: SimpleLineSymbol =
        SimpleLineSymbol(SimpleLineSymbol.Style.DOT, Color.BLACK, 6.0f)
    private val backgroundRouteSymbol: SimpleLineSymbol =
        SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.WHITE, 8.0f)
    private val alternativeBackgroundRouteSymbol: SimpleLineSymbol =
        SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.WHITE, 5.0f)

    fun refresh() {
        AsyncTask.THREAD_POOL_EXECUTOR.execute {
            // Locks the same monitor as the @Synchronized methods, so the clear-reload-rebuild
            // sequence runs as one unit.
            synchronized(this) {
                try {
                    val routeDao = TourDatabase.getInstance(context).routeDao
                    // Cleared before reading, so a failed read leaves no routes rather than stale
                    // ones.
                    displayedRoutes.clear()

                    routeDao.readAllForOverlay()!!
                        .filterNotNull()
                        .filter { it.state != EntityState.DELETED }
                        .filter { hiddenTour == null || hiddenTour != it.tourId }
                        .forEach {
                            // A route whose path fails to parse is logged and left off the map,
                            // while the rest still load.
                            try {
                                displayedRoutes[it] =
                                    ArcGisGeoJSONUtil.fromGeoJsonLineString(it.routePath) as Polyline
                            } catch (e: GeoJSONException) {
                                Log.e(TAG, "Failed to parse JSON", e)
                            }
                        }

                    updateGraphicsOverlay()
                } catch (e: IllegalStateException) {
                    Log.e(TAG, e.message!!)
                }
            }
        }
    }

    @Synchronized
    private fun updateGraphicsOverlay() {
        // Cleared before the null check, so the click mapping is emptied even when no overlay is
        // attached.
        displayedGraphics.clear()

        val localGraphicsOverlay: GraphicsOverlay = graphicsOverlay ?: return

        // Rebuilds every graphic from displayedRoutes instead of updating individual ones.
        localGraphicsOverlay.graphics.clear()
        for ((key, value) in displayedRoutes) {
            val routeGraphic = Graphic().apply {
                zIndex = ZINDEX_TOUR
                symbol = if (key.routeType == NewRoute.RouteTypeEnum.MAIN) {
                    mainRouteSymbol
                } else {
                    alternativeRouteSymbol
                }
                geometry = value
            }
            displayedGraphics[routeGraphic] = key
            localGraphicsOverlay.graphics.add(routeGraphic)

            val backGroundRouteGraphic = Graphic().apply {
                zIndex = ZINDEX_BACKGROUND_TOUR
                symbol = if (key.routeType == NewRoute.RouteTypeEnum.MAIN) {
                    backgroundRouteSymbol
                } else {
                    alternativeBackgroundRouteSymbol
                }
                geometry = value
            }
            displayedGraphics[backGroundRouteGraphic] = key
            localGraphicsOverlay.graphics.add(backGroundRouteGraphic)
        }
    }

    fun setOpenTourEnabled(openTourEnabled: Boolean) {
        this.openTourEnabled = openTourEnabled
    }

    fun setHiddenTour(hiddenTour: Long?) {
        this.hiddenTour = hiddenTour
        // Hidden-tour changes take effect only through the asynchronous reload.
        refresh()
    }
}
