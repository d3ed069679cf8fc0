/*
 * Shows a single picture marker at a position set through setPosition. The graphic is hidden until
 * the first position is set. Its symbol is loaded asynchronously in init and attached when ready,
 * so the marker can be visible without an image until loading completes.
 */
package ch.slf.whiteriskmobile.components.map.ui.map.overlay

import android.content.Context
import android.graphics.drawable.BitmapDrawable

import androidx.core.content.ContextCompat

import ch.slf.whiteriskmobile.R

import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.mapping.view.Graphic
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol

class PlaceMarkerOverlay(
    val context: Context,
): Overlay {

    private val placeMarkerGraphic = Graphic().apply {
        isVisible = false
    }

    /**
     * The image is sized to 64 by 64 and assigned only when the asynchronous symbol creation
     * finishes.
     */
    init {
        (ContextCompat.getDrawable(context, R.drawable.ic_place_marker) as BitmapDrawable).let { drawable ->
            PictureMarkerSymbol.createAsync(drawable).apply {
                addDoneListener {
                    get().apply {
                        height = 64f
                        width = 64f
                    }.let { symbol ->
                        placeMarkerGraphic.symbol = symbol
                    }
                }
            }
        }
    }

    /**
     * A null overlay is tolerated and nothing is added.
     */
    override fun attach(graphicsOverlay: GraphicsOverlay?) {
        graphicsOverlay?.graphics?.add(placeMarkerGraphic)
    }

    override fun detach() {}

    /**
     * The marker is shown from the first call on and can be moved by later calls, since it is
     * never hidden again.
     */
    fun setPosition(point: Point) {
        placeMarkerGraphic.geometry = point
        placeMarkerGraphic.isVisible = true
    }



}
