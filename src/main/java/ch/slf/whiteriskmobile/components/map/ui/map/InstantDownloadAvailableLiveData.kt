/*
 * Publishes whether an instant-download prompt applies. Visible-area updates and fullscreen
 * changes both call recalculateValue, and it posts only when the answer changes. The answer is
 * false without a known area, in fullscreen, or when zoomed out too far. Otherwise it is true only
 * when the selected map reports the central part of the screen as not available.
 */
package ch.slf.whiteriskmobile.components.map.ui.map

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import ch.slf.whiteriskmobile.components.map.service.MapService
import ch.slf.whiteriskmobile.components.map.service.map.WRMap
import ch.slf.whiteriskmobile.components.tour.service.LayerVisibilityService

import com.esri.arcgisruntime.geometry.Envelope

class InstantDownloadAvailableLiveData(val application: Application, visibleArea: LiveData<Envelope>) : MediatorLiveData<Boolean>() {
  var fullscreen = false
    set(value) {
      field = value
      recalculateValue()
    }

  private var visibleArea: Envelope? = null

  private var lastPostedValue = false

  init {
    // Starting at false, like the last posted answer that recalculateValue compares with, means the
    // first real result is posted only if it is true.
    value = false
    addSource(visibleArea, this::onVisibleAreaChanged)
  }

  private fun currentWrMap(): WRMap {
    val selectedMap = LayerVisibilityService.getLayerConfig(application).selectedMap
    return MapService.instance.getMap(application, selectedMap)
  }

  private fun onVisibleAreaChanged(visibleArea: Envelope) {
    this.visibleArea = visibleArea
    recalculateValue()
  }

  private fun recalculateValue() {
    val instantDownloadAvailable = isInstantDownloadAvailable()
    if (lastPostedValue != instantDownloadAvailable) {
      lastPostedValue = instantDownloadAvailable
      postValue(instantDownloadAvailable)
    }
  }

  private fun isInstantDownloadAvailable(): Boolean {
    if (visibleArea == null || fullscreen)
      return false

    if (!isUserZoomedInFarEnough()) {
      return false
    }

    return currentWrMap().isRegionAvailable(getCenterRegionOfScreen()).not()
  }

  private fun isUserZoomedInFarEnough(): Boolean {
    val measuredRegionSurface = checkNotNull(this.visibleArea).width * checkNotNull(this.visibleArea).height
    val maximumViewWarningArea = 30 * 3 // km^2
    // Area in map units squared divided by one million, read as km². For example, 8,000 m × 10,000
    // m gives 80 and passes, and 95 would fail. Truncation lets 90.9 pass.
    return (measuredRegionSurface / 1_000_000).toInt() <= maximumViewWarningArea
  }

  private fun getCenterRegionOfScreen(): Envelope {
    val visibleArea = checkNotNull(this.visibleArea)
    // The envelope is centred on the view at half its width and height, so it covers a quarter of
    // the visible area.
    return Envelope(visibleArea.center, visibleArea.width / 2.0, visibleArea.height / 2.0)
  }

}
