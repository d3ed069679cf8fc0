package ch.slf.whiteriskmobile.components.map.ui.map.view

import com.esri.arcgisruntime.geometry.Envelope

/** Told the extent of the map view's visible area after each viewpoint change. */
fun interface OnVisibleAreaChangeListener {
    fun onVisibleAreaChanged(visibleArea: Envelope)
}
