/*
 * Defines every map layer as one enum constant, grouped by region: Switzerland, France, Austria
 * and a world base. Each constant binds the layer's server name, log tag and attribution to its
 * tiling matrix set, its zoom thresholds, its tile format and backend, its type and its category.
 * Base layers start visible at zoom 0 and have a nonzero previewZoom. Overlays have previewZoom 0
 * and become visible only at their region's groupingZoom. LayerType separates offline tiled,
 * online tiled and offline feature layers, and isOnlineLayer reduces this to one flag.
 */
package ch.slf.whiteriskmobile.components.map.service

import ch.slf.whiteriskmobile.components.map.service.EvlaLixMatrixSet.MATRIX_SET_21781
import ch.slf.whiteriskmobile.components.map.service.EvlaLixMatrixSet.MATRIX_SET_21781_HIGH_DETAIL
import ch.slf.whiteriskmobile.components.map.service.EvlaLixMatrixSet.MATRIX_SET_2154
import ch.slf.whiteriskmobile.components.map.service.EvlaLixMatrixSet.MATRIX_SET_3857
import ch.slf.whiteriskmobile.components.map.service.EvlaLixMatrixSet.MATRIX_SET_OSM
import ch.slf.whiteriskmobile.components.map.service.EvlaLixTileBackend.SLF_MAPSERVER
import ch.slf.whiteriskmobile.components.map.service.EvlaLixTileBackend.SWISSTOPO_MAPSERVER
import ch.slf.whiteriskmobile.components.map.service.EvlaLixTileBackend.THUNDERFOREST
import ch.slf.whiteriskmobile.components.tour.persistence.preferences.LayerCategory

import com.esri.arcgisruntime.arcgisservices.TileInfo.ImageFormat
import com.esri.arcgisruntime.arcgisservices.TileInfo.ImageFormat.JPG
import com.esri.arcgisruntime.arcgisservices.TileInfo.ImageFormat.PNG

/**
 * Constants pass their arguments in this parameter order. A value in the wrong position can go
 * unnoticed, because previewZoom, visibleFromZoom, groupingZoom and averageTileSizePerTileGroup
 * are all Int.
 */
enum class LayerDefinition(
    val technicalName: String,
    val logName: String,
    val attribution: String,
    val matrixSet: EvlaLixMatrixSet,
    val previewZoom: Int,
    val visibleFromZoom: Int,
    val groupingZoom: Int,
    val imageFormat: ImageFormat?,
    val backend: EvlaLixTileBackend?,
    val averageTileSizePerTileGroup: Int,
    val layerType: LayerType,
    val layerCategory: LayerCategory
) {
    /**
     * A typical base layer: previewZoom 18, visibleFromZoom 0 and groupingZoom 19. Its
     * averageTileSizePerTileGroup of 3136405 is the largest among the Swiss layers.
     */
    SWITZERLAND_BASE("ch.slf.evlalix-topo", "ch-topo", "Swisstopo", MATRIX_SET_21781, 18, 0, 19, JPG, SLF_MAPSERVER, 3136405, LayerType.OFFLINE_TILED_LAYER, LayerCategory.BASE),
    /**
     * Swiss overlays share the base layer's matrix set and groupingZoom, and their visibleFromZoom
     * equals that groupingZoom, 19 here.
     */
    SWITZERLAND_OVERLAY_SLOPE("ch.slf.evlalix-slope", "ch-slope", "SLF", MATRIX_SET_21781, 0, 19, 19, PNG, SLF_MAPSERVER, 255623, LayerType.OFFLINE_TILED_LAYER, LayerCategory.SLOPE_ANGLE),
    SWITZERLAND_TERRAIN_HYBRID("ch.slf.evlalix-terrainclassification-hybr", "ch-cat", "Swisstopo", MATRIX_SET_21781, 0, 19, 19, PNG, SLF_MAPSERVER, 122137, LayerType.OFFLINE_TILED_LAYER, LayerCategory.TERRAIN_HYBRID),
    SWITZERLAND_TERRAIN_HOMOGENEOUS("ch.slf.evlalix-terrainclassification-hom", "ch-ath", "Swisstopo", MATRIX_SET_21781, 0, 19, 19, PNG, SLF_MAPSERVER, 1286743, LayerType.OFFLINE_TILED_LAYER, LayerCategory.TERRAIN_HOMOGENEOUS),
    /**
     * Wildlife zone and route overlays are served by SWISSTOPO_MAPSERVER rather than
     * SLF_MAPSERVER. The two wildlife zone layers share an averageTileSizePerTileGroup of 292481.
     */
    SWITZERLAND_OVERLAY_WRZ("ch.bafu.wrz-wildruhezonen_portal", "ch-wrz", "Swisstopo", MATRIX_SET_21781, 0, 19, 19, PNG, SWISSTOPO_MAPSERVER, 292481 , LayerType.OFFLINE_TILED_LAYER, LayerCategory.OVERLAY_WRZ),
    SWITZERLAND_OVERLAY_WILDTIERSCHUTZGEBIETE("ch.bafu.wrz-jagdbanngebiete_select", "ch-jbg", "Swisstopo", MATRIX_SET_21781, 0, 19, 19, PNG, SWISSTOPO_MAPSERVER, 292481, LayerType.OFFLINE_TILED_LAYER, LayerCategory.OVERLAY_WILDTIERSCHUTZGEBIETE),
    SWITZERLAND_OVERLAY_SKITOURROUTES("ch.swisstopo-karto.skitouren", "ch-skirouten", "Swisstopo", MATRIX_SET_21781, 0, 19, 19, PNG, SWISSTOPO_MAPSERVER, 118907, LayerType.OFFLINE_TILED_LAYER, LayerCategory.OVERLAY_SKITOURROUTES),
    SWITZERLAND_OVERLAY_SNOWSHOEROUTES("ch.swisstopo-karto.schneeschuhrouten", "ch-schneeschuhrouten", "Swisstopo", MATRIX_SET_21781, 0, 19, 19, PNG, SWISSTOPO_MAPSERVER, 114340, LayerType.OFFLINE_TILED_LAYER, LayerCategory.OVERLAY_SNOWSHOEROUTES),
    SWITZERLAND_OVERLAY_SKIPISTES("ch.slf.evlalix-pistes", "ch-ski", "OpenStreetMap contributors", MATRIX_SET_21781, 0, 19, 19, PNG, SLF_MAPSERVER, 44052, LayerType.OFFLINE_TILED_LAYER, LayerCategory.OVERLAY_SKIPISTES),
    /**
     * Online layers use MATRIX_SET_21781_HIGH_DETAIL and set averageTileSizePerTileGroup to 0.
     */
    SWITZERLAND_AERIAL_IMAGES("ch.swisstopo.swissimage-product", "ch-aerial", "Swisstopo", MATRIX_SET_21781_HIGH_DETAIL, 0, 19, 19, JPG, SWISSTOPO_MAPSERVER, 0, LayerType.ONLINE_TILED_LAYER, LayerCategory.AERIAL_IMAGES),
    SWITZERLAND_HIKING_TRAILS("ch.swisstopo.swisstlm3d-wanderwege", "ch-hiking-trails", "Swisstopo", MATRIX_SET_21781_HIGH_DETAIL, 0, 19, 19, PNG, SWISSTOPO_MAPSERVER, 0, LayerType.ONLINE_TILED_LAYER, LayerCategory.HIKING_TRAILS),
    /**
     * This is the only layer whose visibleFromZoom, 25, lies above its groupingZoom, 19.
     */
    SWITZERLAND_BASE_100000("ch.swisstopo.landeskarte-farbe-10", "ch-1:10'000", "Swisstopo", MATRIX_SET_21781_HIGH_DETAIL, 0, 25, 19, PNG, SWISSTOPO_MAPSERVER, 0, LayerType.ONLINE_TILED_LAYER, LayerCategory.BASE_100000),
    /**
     * This feature layer's technicalName is a .gdb file name, and its imageFormat and backend are
     * null. Its LayerType supplies the table name Betriebspunkt.
     */
    SWITZERLAND_PUBLIC_TRANSPORT("publicTransportStations.gdb", "ch-public-transport", "SBB", MATRIX_SET_21781_HIGH_DETAIL, 0, 19, 19, null, null, 0, LayerType.FEATURE_OFFLINE_LAYER, LayerCategory.PUBLIC_TRANSPORT),
    /**
     * France and Austria have their own matrix sets and lower thresholds. France groups at zoom 11
     * and Austria at 12, and each overlay becomes visible at that same level.
     */
    FRANCE_BASE("ch.slf.evlalix-france-topo", "fr-topo", "IGN", MATRIX_SET_2154, 10, 0, 11, JPG, SLF_MAPSERVER, 11508733, LayerType.OFFLINE_TILED_LAYER, LayerCategory.BASE),
    FRANCE_OVERLAY_SLOPE("ch.slf.evlalix-france-slope", "fr-slope", "SLF", MATRIX_SET_2154, 0, 11, 11, PNG, SLF_MAPSERVER, 1465519, LayerType.OFFLINE_TILED_LAYER, LayerCategory.SLOPE_ANGLE),
    AUSTRIA_BASE("ch.slf.evlalix-austria-topo", "at-topo", "BEV, basemap.at", MATRIX_SET_3857, 11, 0, 12, JPG, SLF_MAPSERVER, 968840, LayerType.OFFLINE_TILED_LAYER, LayerCategory.BASE),
    AUSTRIA_OVERLAY_SLOPE("ch.slf.evlalix-austria-slope-g", "at-slope", "SLF", MATRIX_SET_3857, 0, 12, 12, PNG, SLF_MAPSERVER, 157734, LayerType.OFFLINE_TILED_LAYER, LayerCategory.SLOPE_ANGLE),
    /**
     * This is the only layer fetched from THUNDERFOREST, and it uses MATRIX_SET_OSM with
     * groupingZoom 12.
     */
    WORLD_BASE("com.thunderforest-openstreetmap-base", "osm-outdoors", "OpenStreetMap contributors", MATRIX_SET_OSM, 6, 0, 12, PNG, THUNDERFOREST, 6549504, LayerType.OFFLINE_TILED_LAYER, LayerCategory.BASE);

    /**
     * Only ONLINE_TILED_LAYER counts as online, so both offline tiled layers and the feature layer
     * yield false.
     */
    val isOnlineLayer: Boolean
        get() = layerType == LayerType.ONLINE_TILED_LAYER

    /**
     * tableName is non-null only for FEATURE_OFFLINE_LAYER.
     */
    enum class LayerType(val tableName: String?) {
        OFFLINE_TILED_LAYER(null),
        ONLINE_TILED_LAYER(null),
        FEATURE_OFFLINE_LAYER("Betriebspunkt")
    }
}
