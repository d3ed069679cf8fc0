/*
 * Holds one shared composable lambda that shows the text "Sample Button" in a row-scoped content
 * slot.
 */
package ch.slf.whiteriskmobile.compose.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Suppress("ObjectPropertyName")
object `ComposableSingletons$EvlaLixThemeKt` {
    internal val `lambda-1`: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = "Sample Button",
        )
    }
}
