/*
 * Lays out one layer button per layer configuration inside a row. Each button gets callbacks that
 * already carry its layer's category, so the row's category-keyed callbacks can be wired in
 * directly. An empty list draws no buttons, and the buttons follow list order.
 */
package ch.slf.whiteriskmobile.components.map.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ch.slf.whiteriskmobile.components.map.ui.map.CustomLayerButton
import ch.slf.whiteriskmobile.components.tour.persistence.preferences.LayerCategory
import ch.slf.whiteriskmobile.components.tour.persistence.preferences.LayerConfig

@Composable
private fun RowScope.LayerButtonRow(
    layers: List<LayerConfig>,
    onLayerOpacityChange: (category: LayerCategory, opacity: Float) -> Unit,
    onLayerInformationClick: (category: LayerCategory) -> Unit,
    onLayerVisibilityChange: (category: LayerCategory, enable: Boolean) -> Unit
) {
    layers.forEach {
        // Keying remember on both the parent callback and the layer keeps the same lambda across
        // recompositions. CustomLayerButton therefore gets stable parameters, and the lambda is
        // rebuilt only when the callback or the layer object changes.
        val handleOpacityChange = remember(onLayerOpacityChange, it) {
            { opacity: Float -> onLayerOpacityChange(it.category, opacity) }
        }
        val handleInformationClick = remember(onLayerInformationClick, it) {
            { onLayerInformationClick(it.category) }
        }
        val handleVisibilityChange = remember(onLayerVisibilityChange, it) {
            { enable: Boolean -> onLayerVisibilityChange(it.category, enable) }
        }

        CustomLayerButton(
            layerConfig = it,
            onOpacityChange = handleOpacityChange,
            onLayerInformationClicked = handleInformationClick,
            onLayerSelectionChange = handleVisibilityChange
        )
    }
}
