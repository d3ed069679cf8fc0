package ch.slf.whiteriskmobile.components.map.ui.offlinemanagement

// Internal Model for objects creation:

/** Contains name & tileIndices of a download region. */
internal data class Properties(
    val name: String,
    val tileIndices: List<TileIndices>
)
