package ch.slf.whiteriskmobile.components.map.ui.offlinemanagement

/******************************************************************************************
 * Helper class that encapsulates deserialisation of metadata in a JSON file
 * containing download regions in the context of Switzerland.
 */

/** Used by DownloadRegion. */
data class TileIndices(
    val row: Int,
    val col: Int,
)
