/*
 * Builds the shared symbols for the polyline editor from one color and line style: the route line
 * with an end arrow over a white background line, semi-transparent circular vertex markers with an
 * opaque outline, and small opaque circles for insertion handles. changeColor recolors these in
 * place.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import android.graphics.Color
import androidx.annotation.ColorInt
import com.esri.arcgisruntime.symbology.SimpleLineSymbol
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol

internal class PolylineEditorSymbols(
    color: Int,
    style: SimpleLineSymbol.Style,
) {

    val polyline = SimpleLineSymbol(style, color, 6f).apply {
        markerStyle = SimpleLineSymbol.MarkerStyle.ARROW
        markerPlacement = SimpleLineSymbol.MarkerPlacement.END
    }
    /**
     * For a solid route the white line (8) is wider than the route (6), leaving a white edge. For
     * other styles it is narrower (5).
     */
    val polylineBackground = SimpleLineSymbol(
        SimpleLineSymbol.Style.SOLID, Color.WHITE,
        if (style == SimpleLineSymbol.Style.SOLID) 8f else 5f
    )

    val point = SimpleMarkerSymbol(
        SimpleMarkerSymbol.Style.CIRCLE, semiTransparent(color), 36f
    ).apply {
        outline = SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, color, 4f)
    }

    val pointAddHandle = SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, color, 18f)

    fun changeColor(@ColorInt color: Int) {
        polyline.color = color
        point.color = semiTransparent(color)
        point.outline.color = color
        pointAddHandle.color = color
    }
}
