/*
 * A labelled selectable value with an optional leading icon.
 */
package ch.slf.whiteriskmobile.compose.components

import androidx.compose.ui.graphics.vector.ImageVector

class RadioOption<T>(
    val label: String,
    val value: T,
    val icon: ImageVector? = null,
)
