/*
 * Lists the selectable maps and ties each one's display resources, licence flag and preview size
 * to one base layer and to overlay layers keyed by LayerCategory. Overlays are split into offline,
 * online and feature groups, which the combined overlays view merges into one lookup. Gson reads
 * and writes a constant by its lowercase serialized name, so stored or received values use those
 * strings rather than the enum names.
 */
package ch.slf.whiteriskmobile.components.map.service

import androidx.annotation.DrawableRes

import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.tour.persistence.preferences.LayerCategory

import com.google.gson.annotations.SerializedName

/**
 * @param nameResId string resId for the name title
 * @param geocoderId id of the map used for geocoder conversions
 * @param descriptionResId string resId for the description
 * @param requiresLicense true if the map requires a licence
 * @param iconResId drawable resId for map selector icon
 * @param teaserResId drawable resId for map selector teaser background
 * @param previewSize size of the map preview, varies by area
 */
enum class EvlaLixMap(
    val nameResId: Int,
    val geocoderId: String,
    val descriptionResId: Int,
    val requiresLicense: Boolean,
    @DrawableRes
    val iconResId: Int,
    @DrawableRes
    val teaserResId: Int,
    val previewSize: Int,
    val baselayer: LayerDefinition,
    val offlineOverlays: Map<LayerCategory, LayerDefinition>,
    val onlineOverlays: Map<LayerCategory, LayerDefinition>,
    val featureOverlays: Map<LayerCategory, LayerDefinition>
) {
    /**
     * Switzerland is the only map with online and feature overlays; its eight offline categories
     * cover slope angle, two terrain variants, and route, piste and protected-area layers.
     */
    @SerializedName("switzerland")
    SWITZERLAND(
        nameResId = R.string.map_map_switzerland,
        geocoderId = "ch",
        descriptionResId = R.string.map_map_switzerland_description,
        requiresLicense = true,
        iconResId = R.drawable.ic_map_swisstopo_white,
        teaserResId = R.drawable.map_teaser_switzerland_1,
        previewSize = 26948403,



        baselayer = LayerDefinition.SWITZERLAND_BASE,
        offlineOverlays = mapOf(
            LayerCategory.SLOPE_ANGLE to LayerDefinition.SWITZERLAND_OVERLAY_SLOPE,
            LayerCategory.TERRAIN_HYBRID to LayerDefinition.SWITZERLAND_TERRAIN_HYBRID,
            LayerCategory.TERRAIN_HOMOGENEOUS to LayerDefinition.SWITZERLAND_TERRAIN_HOMOGENEOUS,
            LayerCategory.OVERLAY_WRZ to LayerDefinition.SWITZERLAND_OVERLAY_WRZ,
            LayerCategory.OVERLAY_WILDTIERSCHUTZGEBIETE to LayerDefinition.SWITZERLAND_OVERLAY_WILDTIERSCHUTZGEBIETE,
            LayerCategory.OVERLAY_SKITOURROUTES to LayerDefinition.SWITZERLAND_OVERLAY_SKITOURROUTES,
            LayerCategory.OVERLAY_SNOWSHOEROUTES to LayerDefinition.SWITZERLAND_OVERLAY_SNOWSHOEROUTES,
            LayerCategory.OVERLAY_SKIPISTES to LayerDefinition.SWITZERLAND_OVERLAY_SKIPISTES,
        ),
        onlineOverlays = mapOf(
            LayerCategory.BASE_100000 to LayerDefinition.SWITZERLAND_BASE_100000,
            LayerCategory.AERIAL_IMAGES to LayerDefinition.SWITZERLAND_AERIAL_IMAGES,
            LayerCategory.HIKING_TRAILS to LayerDefinition.SWITZERLAND_HIKING_TRAILS
        ),
        featureOverlays = mapOf(
            LayerCategory.PUBLIC_TRANSPORT to LayerDefinition.SWITZERLAND_PUBLIC_TRANSPORT,
        )
    ),
    /**
     * France and Austria each offer only the slope-angle overlay offline, so looking up any other
     * category in overlays returns null for them.
     */
    @SerializedName("france")
    FRANCE(
        nameResId = R.string.map_map_france,
        geocoderId = "fr",
        descriptionResId = R.string.map_map_france_description,
        requiresLicense = true,
        iconResId = R.drawable.ic_map_france_white,
        teaserResId = R.drawable.map_teaser_france_1,
        previewSize = 33344716,
        baselayer = LayerDefinition.FRANCE_BASE,
        offlineOverlays = mapOf(
            LayerCategory.SLOPE_ANGLE to LayerDefinition.FRANCE_OVERLAY_SLOPE,
        ),
        onlineOverlays = mapOf(),
        featureOverlays = mapOf()
    ),
    @SerializedName("austria")
    AUSTRIA(
        nameResId = R.string.map_map_austria,
        geocoderId = "at",
        descriptionResId = R.string.map_map_austria_description,
        requiresLicense = true,
        iconResId = R.drawable.ic_map_austria_white,
        teaserResId = R.drawable.map_teaser_austria_1,
        previewSize = 31666995,
        baselayer = LayerDefinition.AUSTRIA_BASE,
        offlineOverlays = mapOf(
            LayerCategory.SLOPE_ANGLE to LayerDefinition.AUSTRIA_OVERLAY_SLOPE,
        ),
        onlineOverlays = mapOf(),
        featureOverlays = mapOf()
    ),
    /**
     * WORLD alone needs no licence, uses the "global" geocoder id and has three empty overlay
     * maps, so its combined overlays is empty and every category lookup yields null.
     */
    @SerializedName("world")
    WORLD(
        nameResId = R.string.map_map_world,
        geocoderId = "global",
        descriptionResId = R.string.map_map_world_description,
        requiresLicense = false,
        iconResId = R.drawable.ic_map_world_white,
        teaserResId = R.drawable.map_teaser_world_1,
        previewSize = 31666995,

        baselayer = LayerDefinition.WORLD_BASE,
        offlineOverlays = mapOf(
        ),
        onlineOverlays = mapOf(
        ),
        featureOverlays = mapOf(
        )
    );

    /**
     * Built on first access and then cached per constant; the lazy delegate's default mode
     * synchronizes that first computation across threads.
     */
    val overlays: Map<LayerCategory, LayerDefinition> by lazy {
        // Map plus keeps insertion order and lets the right operand win, so a category in several
        // groups resolves to its feature, then online, then offline definition; for SWITZERLAND
        // this gives 12 entries: 8 offline, 3 online and 1 feature.
        offlineOverlays + onlineOverlays + featureOverlays
    }
}
