package ch.slf.whiteriskmobile.components.map.ui.map.view

/** Told the map units per density-independent pixel after each map scale change. */
fun interface UnitsPerDensityIndependentPixel {
    fun onUnitsPerDensityIndependentPixelChanged(unitsPerDensityIndependentPixel: Double)
}
