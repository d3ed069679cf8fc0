package ch.slf.whiteriskmobile.components.map.ui.offlinemanagement

// Internal Model for objects creation:

/** Base class for this json file. */
internal data class BaseClass(
    val type: String,
    val features: List<Feature>
)
