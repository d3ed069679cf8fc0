package ch.slf.whiteriskmobile.components.map.ui.offlinemanagement

// Internal Model for objects creation:

/** Contains the polygon coordinates describing the shape of a download region. */
internal data class PolygonPoints(
    val type: String,
    val coordinates: List<List<List<Double>>>
)
