/*
 * Lays out one map button per base map inside a row. It marks the active map and flags expired
 * licenses, and binds each button's click to its own map.
 */
package ch.slf.whiteriskmobile.components.map.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap
import ch.slf.whiteriskmobile.components.map.ui.map.CustomMapButton

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun RowScope.BaseMapButtonRow(
    baseMaps: List<EvlaLixMap>,
    activeBaseMap: EvlaLixMap,
    isLicenseExpired: Boolean,
    onBaseMapClick: (selectedBaseMap: EvlaLixMap) -> Unit
) {
    baseMaps.forEach {
        val handleBaseMapClick = remember(onBaseMapClick, it) {
            { onBaseMapClick(it) }
        }
        // A button is shown as expired only when the license has expired and the map requires one.
        // For example, an expired license on a map with requiresLicense false gives false.
        CustomMapButton(
            baseMap = it,
            active = it == activeBaseMap,
            disabled = isLicenseExpired && it.requiresLicense,
            onClick = handleBaseMapClick
        )
    }
}
