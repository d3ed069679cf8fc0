/*
 * Keeps the search, ruler and layers icons for the map buttons as fixed lambda properties. Every
 * composition then reuses the same lambda instead of creating a new one.
 */
package ch.slf.whiteriskmobile.components.map.ui.map

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ch.slf.whiteriskmobile.R

/**
 * Silences the property-naming inspection for the underscore names.
 */
@Suppress("ObjectPropertyName")
object `ComposableSingletons$MapButtonsKt` {

    /**
     * A null contentDescription marks each icon as decorative, so the icon itself adds no
     * accessibility label.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_search),
            contentDescription = null
        )
    }
    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_fa_ruler),
            contentDescription = null
        )
    }
    internal val lambda_3: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_layers_white),
            contentDescription = null
        )
    }

}
