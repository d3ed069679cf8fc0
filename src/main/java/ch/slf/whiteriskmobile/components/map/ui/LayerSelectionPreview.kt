/*
 * Renders the layer selection with every base map, two empty lists and a locally held active map.
 * Clicking a base map in the preview therefore moves the highlight.
 */
package ch.slf.whiteriskmobile.components.map.ui

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.lifecycle.compose.ExperimentalLifecycleComposeApi
import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap

@ExperimentalComposeUiApi
@ExperimentalAnimationApi
@ExperimentalLifecycleComposeApi
@Composable
private fun LayerSelectionPreview() {
    // Kept in state so that assigning a new map recomposes the preview, starting from SWITZERLAND.
    val activeMap = remember { mutableStateOf(EvlaLixMap.SWITZERLAND) }

    // All callbacks except onBaseMapClick are no-ops, so only base map selection responds in the
    // preview.
    LayerSelection(
        baseMaps = EvlaLixMap.values().toList(),
        isLicenseExpired = false,
        activeBaseMap = activeMap.value,
        emptyList(),
        emptyList(),
        onBaseMapClick = remember(activeMap) { { baseMap: EvlaLixMap -> activeMap.value = baseMap } },
        onLayerVisibilityChange = { _, _ -> },
        onLayerOpacityChange = { _, _ -> },
        onLayerInformationClick = {},
        onDeselectClick = {}
    )
}
