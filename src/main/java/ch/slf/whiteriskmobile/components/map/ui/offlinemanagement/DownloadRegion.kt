package ch.slf.whiteriskmobile.components.map.ui.offlinemanagement

import com.esri.arcgisruntime.geometry.Polygon

/** Data model for download regions in Switzerland.
 *  Combination of shapes & metadata.
 */
data class DownloadRegion(
    val name: String,
    val tiles: List<TileIndices>,
    val polygon: Polygon,
)
