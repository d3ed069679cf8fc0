/*
 * Map overlay that marks a long-pressed point with a crosshair and reports that point. One Graphic
 * is added to the overlay on attach. Each long press, whether on the map or on any graphic, first
 * reports the point and then moves that Graphic there, and hideIcon clears its geometry.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import android.content.Context
import android.graphics.drawable.BitmapDrawable

import androidx.appcompat.content.res.AppCompatResources

import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.map.ui.map.overlay.LongClickableOverlay

import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.mapping.view.Graphic
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol

class LongPressPointOverlay(context: Context, private val onLongPress: (Point) -> Unit) : LongClickableOverlay {

  private val graphic = Graphic()

  init {
      val future = PictureMarkerSymbol.createAsync(
          AppCompatResources.getDrawable(context, R.drawable.ic_crosshair_slfblue) as BitmapDrawable
      )
      // The symbol loads asynchronously, so the marker can be placed before it has an icon.
      future.addDoneListener { graphic.symbol = future.get() }
  }

  override fun attach(graphicsOverlay: GraphicsOverlay) {
    graphicsOverlay.graphics.add(graphic)
  }

  override fun onLongClick(graphic: Graphic, point: Point): Boolean {
    return onLongClickMap(point)
  }

  override fun onLongClickMap(
    point: Point
  ): Boolean {
    onLongPress(point)
    graphic.geometry = point
    return true
  }

  fun hideIcon() {
    graphic.geometry = null
  }

  override fun detach() {
  }
}
