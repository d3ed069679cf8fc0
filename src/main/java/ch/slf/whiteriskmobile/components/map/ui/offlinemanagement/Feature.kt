package ch.slf.whiteriskmobile.components.map.ui.offlinemanagement

// Internal Model for objects creation:

/** Contains metadata & shape of a download region. */
internal data class Feature(
    val type: String,
    val properties: Properties,
    val geometry: PolygonPoints
)
