/*
 * Draws one dot on an ArcGIS graphics overlay: a solid circle with a white outline over a larger
 * translucent circle of the same colour. Each instance owns one Graphic, which attach adds to the
 * overlay it is given and setPosition moves or hides. The symbols are built once in the companion
 * and shared by every instance.
 */
package ch.slf.whiteriskmobile.components.map.ui.map.overlay

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

import ch.slf.whiteriskmobile.compose.theme.changeAlpha
import ch.slf.whiteriskmobile.compose.theme.primaryColors
import ch.evlalix.whiteriskmobileapiclient.model.Coordinates

import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.SpatialReferences
import com.esri.arcgisruntime.mapping.view.Graphic
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.symbology.CompositeSymbol
import com.esri.arcgisruntime.symbology.SimpleLineSymbol
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol

class ProfileDotOverlay : Overlay {

    companion object {
        /**
         * Works out to a point radius of 8, a shadow radius of 16 and an outline width of 1, so
         * the drawn diameters are 16 and 32.
         */
        private val circleRadius = 4f * 2f
        private val shadowRadius = circleRadius * 2f
        private val outlineWidth = 0.5f * 2f

        private val circleColor = primaryColors.color.toArgb()
        private val circleShadowColor = primaryColors.color.changeAlpha(0.25f).toArgb()
        private val circleOutlineColor = Color.White.toArgb()

        // Marker sizes are diameters, so each radius is doubled
        private val shadowSymbol = SimpleMarkerSymbol(
                SimpleMarkerSymbol.Style.CIRCLE,
                circleShadowColor,
                shadowRadius * 2f
        )

        private val pointSymbol = SimpleMarkerSymbol(
                SimpleMarkerSymbol.Style.CIRCLE,
                circleColor,
                circleRadius * 2f
        ).apply {
            outline = SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, circleOutlineColor, outlineWidth)
        }

        /**
         * The shadow comes first in the list so it is drawn beneath the point.
         */
        private val pointWithShadowSymbol = CompositeSymbol(listOf(shadowSymbol, pointSymbol))
    }

    private val pointGraphic: Graphic = Graphic().apply {
        symbol = pointWithShadowSymbol
    }

    override fun attach(graphicsOverlay: GraphicsOverlay?) {
        // A null overlay leaves the dot undrawn.
        graphicsOverlay?.graphics?.add(pointGraphic)
    }

    override fun detach() {
    }

    /**
     * A null position clears the geometry so nothing is drawn. Otherwise element 0 becomes x and
     * element 1 becomes y in WGS84.
     */
    fun setPosition(position: Coordinates?) {
        pointGraphic.geometry = if (position == null) null else Point(
                position[0],
                position[1],
                SpatialReferences.getWgs84()
        )
    }
}
