/*
 * Holds the selected base map and the settings for each layer category. It also builds a default
 * selection from the license state and each category's defaults.
 */
package ch.slf.whiteriskmobile.components.tour.service

import android.content.Context

import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap
import ch.slf.whiteriskmobile.components.tour.persistence.preferences.LayerCategory
import ch.slf.whiteriskmobile.components.tour.persistence.preferences.LayerConfig
import ch.slf.whiteriskmobile.components.tour.service.license.LicenseService

class LayerVisibility(val selectedMap: EvlaLixMap, val layerConfigs: List<LayerConfig>) {

    companion object {
        fun default(context: Context): LayerVisibility {
            // An expired license falls back to WORLD; otherwise SWITZERLAND is the default map.
            val selectedEvlaLixMap: EvlaLixMap = if (LicenseService.isExpired(context)) {
                EvlaLixMap.WORLD
            } else {
                EvlaLixMap.SWITZERLAND
            }

            // One config per LayerCategory, in enum declaration order, using that category's
            // default visibility and opacity.
            val configs = LayerCategory.values().map { layerCategory ->
                LayerConfig(layerCategory, layerCategory.defaultIsVisible, layerCategory.defaultOpacity)
            }

            return LayerVisibility(selectedEvlaLixMap, configs)
        }
    }

}
