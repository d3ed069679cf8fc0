/*
 * Holds two fixed composable bodies for layer selection: a licence-required heading in the theme's
 * h3 style, and a button label placed in a row scope.
 */
package ch.slf.whiteriskmobile.components.map.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ch.slf.whiteriskmobile.R

/**
 * As an object, each lambda is created once and shared, and its string is only resolved when it
 * runs inside a composition.
 */
internal object `ComposableSingletons$LayerSelectionKt` {
    // Title shown when the selected map requires a licence
    val lambda_1: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.map_activity_selection_licence_required),
            style = MaterialTheme.typography.h3
        )
    }

    // Content of the button leading to the user account
    val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.user_account)
        )
    }
}
