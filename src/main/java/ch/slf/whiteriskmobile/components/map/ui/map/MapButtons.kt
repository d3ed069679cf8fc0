/*
 * Draws a column of four small round map action buttons, each of which calls back to the caller
 * when tapped. A private helper gives every button the same 40 dp size and the theme's background
 * and onBackground colors. The caller passes in the location permission flag, which picks the icon
 * on the location button.
 */
package ch.slf.whiteriskmobile.components.map.ui.map

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GpsFixed
import androidx.compose.material.icons.filled.Layers
import androidx.compose.material.icons.filled.LocationDisabled
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Straighten
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ch.slf.whiteriskmobile.compose.theme.EvlaLixTheme
import ch.slf.whiteriskmobile.compose.theme.errorColor

/**
 * Both the click handler and the content are passed on through wrapper lambdas, while the caller's
 * modifier comes first and the fixed size is added after it.
 */
@Composable
private fun BlackAndWhiteFAB(onClick : () -> Unit, modifier : Modifier = Modifier, content : @Composable () -> Unit) {
    FloatingActionButton(
        onClick = { onClick() },
        modifier = modifier.size(40.dp),
        backgroundColor = MaterialTheme.colors.background,
        contentColor = MaterialTheme.colors.onBackground,
        content = { content() })
}

/**
 * Every parameter has a default, so a call with no arguments shows the buttons without permission,
 * and tapping them does nothing.
 */
@Composable
fun MapButtons(locationPermissionGranted : Boolean = false,
               locationSearchClicked : () -> Unit = {},
               jumpToLocationClicked : () -> Unit = {},
               layerSelectionClicked : () -> Unit = {},
               measureClicked : () -> Unit = {}) {

    // The theme wraps the column so that MaterialTheme.colors inside the helper resolve to the
    // app's colors.
    EvlaLixTheme {
        Column(modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            BlackAndWhiteFAB({ locationSearchClicked() }, content = { Icon(Icons.Default.Search, null) })
            // Without permission, the button shows a crossed-out location icon tinted with the
            // error color, yet it still calls jumpToLocationClicked.
            BlackAndWhiteFAB({ jumpToLocationClicked() }, Modifier.padding(top = 8.dp),
                content = {
                    if (locationPermissionGranted)
                        Icon(Icons.Default.GpsFixed, null)
                    else
                        Icon(Icons.Default.LocationDisabled, null, tint = errorColor)
                })
            // The larger 32 dp top gap sets the measure and layer buttons apart from the search
            // and location pair above.
            BlackAndWhiteFAB({ measureClicked() }, Modifier.padding(top = 32.dp),
                content = { Icon(Icons.Default.Straighten, null) })
            BlackAndWhiteFAB({ layerSelectionClicked() }, Modifier.padding(top = 8.dp),
                content = { Icon(Icons.Default.Layers, null) })
        }
    }
}
