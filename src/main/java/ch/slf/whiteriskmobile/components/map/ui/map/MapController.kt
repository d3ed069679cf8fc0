/*
 * Defines what UI code may ask of a map view: observe the visible area and scale as LiveData,
 * manage drawn overlays, reload, hand over work and zoom. Its visibleArea has the same
 * LiveData<Envelope> type that InstantDownloadAvailableLiveData takes as input.
 */
package ch.slf.whiteriskmobile.components.map.ui.map

import androidx.lifecycle.LiveData

import ch.slf.whiteriskmobile.components.map.ui.map.overlay.Overlay

import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.geometry.Point

interface MapController {
  /**
   * @return The currently visible area. May be null.
   */
  val visibleArea: LiveData<Envelope>

  /**
   * The number of map units to be interpreted a one density independent pixel.
   */
  val unitsPerDensityIndependentPixel: LiveData<Double?>

  /**
   * Will update the list of rendered Overlays.
   */
  fun refreshOverlays()

  /**
   * Will completely reload the whole mapview.
   * It will completely refetch all tiles and layers.
   */
  fun refresh()

  /**
   * Hands a runnable to the implementation, which decides where and when it runs.
   */
  fun execute(runnable: Runnable)

  /**
   * Overlays are rendered in the order added.
   */
  fun addOverlay(overlay: Overlay)
  /**
   * Counterpart to addOverlay; it takes the same overlay instance that was added.
   */
  fun removeOverlay(overlay: Overlay)

  /**
   * Zooms to the given region. The resulting zoom level is up to the implementation.
   */
  fun zoomTo(region: Envelope)
  fun zoomTo(point: Point)
}
