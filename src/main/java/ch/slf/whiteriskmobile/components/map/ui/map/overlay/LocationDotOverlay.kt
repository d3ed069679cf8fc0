/*
 * Draws the device position on the map as a dot with a translucent accuracy circle, using a
 * direction arrow instead of the dot when a compass heading and the arrow image are both
 * available. Location and heading updates arrive through two LiveData observers, are stored in
 * fields, and are applied to two graphics by refresh. The graphics exist only between attach and
 * detach, and refresh does nothing outside that window. The arrow symbol is loaded asynchronously
 * in init, so the plain dot is used until it is ready.
 */
package ch.slf.whiteriskmobile.components.map.ui.map.overlay

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.location.Location

import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.map.ui.arcgis.ArcGisGeometryUtil
import ch.slf.whiteriskmobile.core.crashreporting.CrashReporting

import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.Polygon
import com.esri.arcgisruntime.geometry.SpatialReferences
import com.esri.arcgisruntime.mapping.view.Graphic
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol
import com.esri.arcgisruntime.symbology.SimpleFillSymbol
import com.esri.arcgisruntime.symbology.SimpleLineSymbol
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol

import java.util.concurrent.ExecutionException

class LocationDotOverlay(
    private val context: Context,
    private val location: LiveData<Location>,
) : Overlay {

    /**
     * Observers are kept in fields so that detach can remove the same instances that attach
     * registered.
     */
    private val locationObserver = Observer<Location?> { onLocationChanged(it) }
    private val headingSensorObserver = Observer<Int?> { onHeadingChanged(it) }

    private val pointSymbolWithoutHeading = SimpleMarkerSymbol(
        SimpleMarkerSymbol.Style.CIRCLE,
        0xFF009FDE.toInt(),
        16f
    ).apply { outline = SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.White.toArgb(), 2f) }

    /**
     * Stays null until the asynchronous load in init succeeds, and stays null if it fails, in
     * which case the plain dot is always used.
     */
    private var pointSymbolWithHeading: PictureMarkerSymbol? = null

    private var accuracyPolygon: Polygon? = null
    private var point: Point? = null
    private var heading: Int? = null

    private var accuracyPointGraphic: Graphic? = null
    private var currentLocationPointGraphic: Graphic? = null

    /**
     * A null location clears the stored point and circle, so the next refresh hides both graphics.
     */
    private fun onLocationChanged(location: Location?) {
        if (location == null) {
            point = null
            accuracyPolygon = null
            return
        }
        val gpsDot = Point(
            location.longitude,
            location.latitude,
            SpatialReferences.getWgs84()
        )
        point = gpsDot

        // Projects to Web Mercator, whose units are metres, so that the accuracy (metres in
        // Android's Location) fits the coordinate system of the circle geometry.
        val projectedGpsDot = GeometryEngine.project(
            gpsDot,
            SpatialReferences.getWebMercator()
        ) as Point
        accuracyPolygon = ArcGisGeometryUtil.createCircle(projectedGpsDot, location.accuracy.toDouble())
        refresh()
    }

    private fun onHeadingChanged(newHeading: Int?) {
        heading = newHeading
        refresh()
    }

    /**
     * Acts only while attached, when both graphics exist. Otherwise stored updates just wait until
     * the next call.
     */
    fun refresh() {
        if (accuracyPointGraphic != null && currentLocationPointGraphic != null) {
            val pointVal = point
            if (pointVal == null) {
                accuracyPointGraphic?.isVisible = false
                currentLocationPointGraphic!!.isVisible = false
            } else {
                accuracyPointGraphic!!.geometry = accuracyPolygon
                accuracyPointGraphic!!.isVisible = true

                currentLocationPointGraphic!!.geometry = pointVal
                val headingVal = heading
                val pointSymbolWithHeadingVal = pointSymbolWithHeading
                // The arrow is used only when both a heading and the loaded picture symbol exist.
                // For example, a heading of 90 with no symbol loaded yet still shows the dot.
                if (headingVal == null || pointSymbolWithHeadingVal == null) {
                    // Compares before assigning so an unchanged symbol is not set again on every
                    // update.
                    if (pointSymbolWithoutHeading != currentLocationPointGraphic!!.symbol) {
                        currentLocationPointGraphic!!.symbol = pointSymbolWithoutHeading
                    }
                } else {
                    // Rotate the direction arrow to the current heading
                    pointSymbolWithHeadingVal.setAngle(headingVal.toFloat())
                    if (pointSymbolWithHeadingVal != currentLocationPointGraphic!!.symbol) {
                        currentLocationPointGraphic!!.symbol = pointSymbolWithHeading
                    }
                }
                currentLocationPointGraphic!!.isVisible = true
            }
        }
    }

    override fun attach(graphicsOverlay: GraphicsOverlay) {
        val accuracyLineSymbol = SimpleLineSymbol(
            SimpleLineSymbol.Style.SOLID,
            Color.White.toArgb(),
            1f
        )
        val accuracySymbol = SimpleFillSymbol(
            SimpleFillSymbol.Style.SOLID,
            0x33009FDE,  // polygon fill color
            accuracyLineSymbol
        )
        // Placeholder geometries and hidden graphics, so nothing shows until the first location
        // arrives.
        accuracyPointGraphic = Graphic(
            Envelope(
                0.0,
                0.0,
                0.0,
                0.0,
                SpatialReferences.getWgs84()
            )
        )
        accuracyPointGraphic!!.symbol = accuracySymbol
        accuracyPointGraphic!!.isVisible = false
        currentLocationPointGraphic = Graphic(
            Point(
                0.0,
                0.0,
                SpatialReferences.getWgs84()
            )
        )
        currentLocationPointGraphic!!.isVisible = false

        // The accuracy graphic is added first so the position marker draws on top of the circle.
        graphicsOverlay.graphics.add(accuracyPointGraphic)
        graphicsOverlay.graphics.add(currentLocationPointGraphic)

        // Registration happens after the graphics exist, because LiveData delivers its current
        // value to a new observer right away and refresh needs the graphics.
        location.observeForever(locationObserver)
        HeadingSensorLiveData.getInstance(context).observeForever(headingSensorObserver)
    }

    /**
     * Nulling the graphics turns later refresh calls into no-ops. The graphics themselves stay in
     * the overlay's list.
     */
    override fun detach() {
        location.removeObserver(locationObserver)
        HeadingSensorLiveData.getInstance(context).removeObserver(headingSensorObserver)

        accuracyPointGraphic = null
        currentLocationPointGraphic = null
    }

    init {
        val onHeadingEnabledDrawable =
            AppCompatResources.getDrawable(
                context,
                R.drawable.gps_dot_with_direction
            ) as BitmapDrawable
        val pointSymbolFuture =
            PictureMarkerSymbol.createAsync(onHeadingEnabledDrawable)
        // Runs when loading finishes. It does not call refresh, so the arrow first appears on the
        // next location or heading update.
        pointSymbolFuture.addDoneListener {
            try {
                pointSymbolWithHeading = pointSymbolFuture.get()
                pointSymbolWithHeading?.apply {
                    width = 64f
                    height = 64f
                }
            } catch (e: InterruptedException) {
                CrashReporting.log(e)
            } catch (e: ExecutionException) {
                CrashReporting.log(e)
            }
        }
    }
}
