/*
 * Holds composable lambdas for the custom layer button as properties, so each is built once and
 * the same instance is reused. One draws an info icon tinted with the theme's secondary color. The
 * other renders CustomLayerButton with fixed sample arguments and empty callbacks.
 */
package ch.slf.whiteriskmobile.components.map.ui.map

import androidx.compose.foundation.Image
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import ch.slf.whiteriskmobile.R

/**
 * Silences the property-naming inspection, which would flag the underscore names lambda_1 and
 * lambda_2.
 */
@Suppress("ObjectPropertyName")
object `ComposableSingletons$CustomLayerButtonKt` {

    /**
     * The tint is read from MaterialTheme.colors when composed, so it follows whichever theme
     * wraps the caller.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Image(
            imageVector = Icons.Outlined.Info,
            contentDescription = "",
            colorFilter = ColorFilter.tint(MaterialTheme.colors.secondary)
        )
    }

    // Preview content with no-op callbacks
    internal val lambda_2: @Composable () -> Unit = {
        CustomLayerButton(
            1.0f,
            "sample",
            R.drawable.logo,
            true,
            {},
            true,
            {},
            false,
            {}
        )
    }

}
