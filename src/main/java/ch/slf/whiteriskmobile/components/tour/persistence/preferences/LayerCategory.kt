/*
 * The kinds of map layers the user can show: the base map, the offline and online overlays of a
 * map, and the tour graphics. Each kind says how it is labelled and pictured in the layer selection,
 * whether its opacity can change, which legend explains it, in which list (offline, online) it
 * stands, where it lies in the stack of overlays (lower first), how it starts out, and which other
 * kinds it hides when it is switched on (the terrain analyses cover each other, as do the two full
 * online maps). Stored by name in the layer preferences.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.preferences

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

import ch.slf.whiteriskmobile.R

enum class LayerCategory(
    @StringRes val labelResourceId: Int,
    @DrawableRes val iconResourceId: Int?,
    val opacityChangeable: Boolean,
    @LayoutRes val legendResourceId: Int?,
    val isOnline: Boolean,
    val isOffline: Boolean,
    val layerTypeOrder: Int,
    val defaultIsVisible: Boolean,
    val defaultOpacity: Float
) {
    BASE(R.string.map_layer_base, null, false, null, false, false, 0, true, 1f),
    SLOPE_ANGLE(R.string.map_layer_slope_angle, null, true, R.layout.map_legend_slope_angle, false, true, 3, true, 0.7f),
    TERRAIN_HYBRID(R.string.map_layer_terrain_hybrid, null, true, R.layout.map_legend_cat, false, true, 4, false, 0.7f),
    TERRAIN_HOMOGENEOUS(R.string.map_layer_terrain_homogeneous, null, true, R.layout.map_legend_ath, false, true, 5, false, 0.7f),
    OVERLAY_WRZ(R.string.map_layer_wrz, null, true, R.layout.map_legend_wrz, false, true, 6, false, 1f),
    OVERLAY_WILDTIERSCHUTZGEBIETE(R.string.map_layer_wildtierschutzgebiete, null, true, R.layout.map_legend_wrz, false, true, 7, false, 1f),
    OVERLAY_SKITOURROUTES(R.string.map_layer_skitourroutes, null, true, R.layout.map_legend_ski_snowshoe, false, true, 11, false, 1f),
    OVERLAY_SNOWSHOEROUTES(R.string.map_layer_snowshoeroutes, null, true, R.layout.map_legend_ski_snowshoe, false, true, 10, false, 1f),
    OVERLAY_SKIPISTES(R.string.map_layer_skipistes, R.drawable.icons8_skiing_50, true, R.layout.map_legend_ski_slopes, false, true, 9, false, 1f),
    BASE_100000(R.string.map_layer_base_100000, null, true, null, true, false, 1, false, 1f),
    AERIAL_IMAGES(R.string.map_layer_aerial_images, null, true, null, true, false, 2, false, 1f),
    HIKING_TRAILS(R.string.map_layer_hiking_trails, R.drawable.icons8_mountain_50, true, R.layout.map_legend_hiking_trails, true, false, 8, false, 1f),
    PUBLIC_TRANSPORT(R.string.map_layer_public_transport, R.drawable.icons8_train_50, true, R.layout.map_legend_public_transport, true, false, 12, false, 1f),
    MY_TOURS(R.string.map_layer_my_tours, null, false, null, false, true, 13, true, 1f);

    /**
     * The kinds switched off when this one is switched on.
     */
    fun getDependentLayers(): List<LayerCategory> = when (this) {
        SLOPE_ANGLE -> listOf(TERRAIN_HYBRID, TERRAIN_HOMOGENEOUS)
        TERRAIN_HYBRID -> listOf(SLOPE_ANGLE, TERRAIN_HOMOGENEOUS)
        TERRAIN_HOMOGENEOUS -> listOf(SLOPE_ANGLE, TERRAIN_HYBRID)
        BASE_100000 -> listOf(AERIAL_IMAGES)
        AERIAL_IMAGES -> listOf(BASE_100000)
        else -> emptyList()
    }
}
