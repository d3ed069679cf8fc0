/*
 * Provides content for the measure and aim tool. One lambda is a GPS-fixed icon for a row slot.
 * The other renders MeasureAimTool with sample direction, distance and altitude strings,
 * CoordinatesFormatted.previewValue for both coordinates, the LV1903_PLUS coordinate system and
 * empty callbacks.
 */
package ch.slf.whiteriskmobile.components.map.ui.map

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.compose.components.CoordinateSystem
import ch.slf.whiteriskmobile.compose.components.CoordinatesFormatted

/**
 * Silences the property-naming inspection for the underscore names.
 */
@Suppress("ObjectPropertyName")
object `ComposableSingletons$MeasureAimToolKt` {

    /**
     * It takes a RowScope receiver, so it can only be passed where the caller supplies row
     * content, and it can use row modifiers. Its icon has a null description.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_gps_fixed_white),
            contentDescription = null
        )
    }

    // Preview content with sample values and no-op callbacks
    internal val lambda_2: @Composable () -> Unit = {
        MeasureAimTool(
            "0°",
            "0m",
            CoordinatesFormatted.previewValue,
            CoordinatesFormatted.previewValue,
            true,
            { },
            "999m",
            "0m ü. M. (+-0m)",
            CoordinateSystem.LV1903_PLUS,
            { },
            { }
        )
    }

}
