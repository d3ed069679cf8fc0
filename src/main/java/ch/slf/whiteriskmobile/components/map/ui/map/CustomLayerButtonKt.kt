/*
 * Renders a map layer toggle as a card with an icon, a label, an optional info button and, for
 * layers whose opacity can change, a bar showing the current opacity. Tapping the card flips
 * selection through onLayerSelectionChange. A long press followed by a horizontal drag changes the
 * opacity: it selects the layer first if needed and reports each new value through
 * onOpacityChange. The card keeps opacity and drag state locally and passes them to
 * OpacityIndicator, which animates the bar larger while a drag is active. The LayerConfig overload
 * only unpacks configuration into the parameter-based composable that does the work.
 */
package ch.slf.whiteriskmobile.components.map.ui.map

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.consumeAllChanges
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlin.math.min

import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.tour.persistence.preferences.LayerConfig
import ch.slf.whiteriskmobile.compose.theme.Spacing
import ch.slf.whiteriskmobile.compose.theme.EvlaLixTheme
import ch.slf.whiteriskmobile.compose.theme.colorGrayDark

private const val dragSpeed = 2.0f
private val buttonPadding = 8.dp
private val buttonMinWidth = 100.dp
/**
 * Leaves room for the content plus the padding on both sides, giving a maximum of 150 + 8 * 2 =
 * 166 dp.
 */
private val buttonMaxWidth = 150.dp + buttonPadding * 2
private val buttonHeight = 90.dp
/**
 * Besides sizing the bar, its numeric value scales drag distance into opacity change in
 * CustomLayerButton.
 */
internal val progressBarWidth = 72.dp
private val progressBarHeight = 2.dp
/**
 * Height the bar grows to while a drag is in progress; progressBarHeight applies otherwise.
 */
private val progressBarHeightExtended = 8.dp

/**
 * Clamps to the range 0 to 1, so 1.3 becomes 1, -0.2 becomes 0 and 0.4 stays 0.4.
 */
internal fun limitOpacity(value: Float): Float = max(0f, min(value, 1f))

/**
 * Derives the display inputs from a LayerConfig. Label and icon come from its category, and the
 * info button shows only when the category has a legend resource. The stored opacity only seeds
 * the local opacity state.
 */
@Composable
fun CustomLayerButton(
        layerConfig: LayerConfig,
        onOpacityChange: (Float) -> Unit,
        onLayerInformationClicked: () -> Unit,
        onLayerSelectionChange: (Boolean) -> Unit,
) {
    CustomLayerButton(
            initialOpacity = layerConfig.opacity,
            label = stringResource(layerConfig.category.labelResourceId),
            iconDrawableId = layerConfig.category.iconResourceId,
            opacityChangeable = layerConfig.category.opacityChangeable,
            onOpacityChange = onOpacityChange,
            layerInformationVisible = layerConfig.category.legendResourceId != null,
            onLayerInformationClicked = onLayerInformationClicked,
            isLayerSelected = layerConfig.isVisible,
            onLayerSelectionChange = onLayerSelectionChange
    )
}

/**
 * Selection is owned by the caller and only read here. Opacity is copied once from initialOpacity
 * into remembered state, so a later change of initialOpacity does not move the bar while this
 * composable stays in the composition.
 */
@Composable
fun CustomLayerButton(
        initialOpacity: Float = 1.0f,
        label: String,
        iconDrawableId: Int?,
        opacityChangeable: Boolean,
        onOpacityChange: (Float) -> Unit,
        layerInformationVisible: Boolean,
        onLayerInformationClicked: () -> Unit,
        isLayerSelected: Boolean,
        onLayerSelectionChange: (Boolean) -> Unit
) {
    // One animated color drives the border, icon tint, label and opacity bar, fading between the
    // theme's secondary color for a selected layer and gray otherwise.
    val selectionIndicatorColor by
            animateColorAsState(if (isLayerSelected) MaterialTheme.colors.secondary else colorGrayDark)
    val selectionIndicatorTint = ColorFilter.tint(selectionIndicatorColor)
    var opacity by remember { mutableStateOf(initialOpacity) }
    // True only between drag start and drag end or cancel; it switches the opacity bar into its
    // extended form.
    var isDraggingOpacity by remember { mutableStateOf(false) }
    // Latest selection as seen by the long-lived gesture handler.
    val currentIsLayerSelected by rememberUpdatedState(isLayerSelected)

    Card(
            modifier =
                    Modifier.pointerInput(opacityChangeable) {
                                // Keying pointerInput on opacityChangeable restarts the gesture
                                // handler when that flag changes, so this check runs again for the
                                // new value.
                                if (opacityChangeable) {
                                    // Each drag step adds the horizontal offset divided by twice
                                    // the bar width value, 144, to the opacity and clamps it.
                                    // Dragging 36 units right from 0.5 gives 0.75, and a further
                                    // 144 units stops at 1. Changes are consumed so other pointer
                                    // handlers that check consumption ignore this drag.
                                    detectDragGesturesAfterLongPress(
                                            onDragStart = {
                                                isDraggingOpacity = true
                                                if (!currentIsLayerSelected) {
                                                    // A drag on an unselected layer selects it before
                                                    // any opacity change is reported.
                                                    onLayerSelectionChange(true)
                                                }
                                            },
                                            onDragEnd = {
                                                isDraggingOpacity = false
                                                if (opacity.isCloseToZero()) {
                                                    // Ending a drag within 0.01 of zero switches the
                                                    // layer off. Opacity is restored to full and
                                                    // reported, then the layer is deselected, so
                                                    // selecting it again starts from 1 rather than from
                                                    // 0.
                                                    opacity = 1.0f
                                                    onOpacityChange(opacity)
                                                    onLayerSelectionChange(false)
                                                }
                                            },
                                            onDragCancel = { isDraggingOpacity = false },
                                            onDrag = { change, dragAmount ->
                                                change.consumeAllChanges()
                                                opacity =
                                                        limitOpacity(
                                                                opacity +
                                                                        dragAmount.x /
                                                                                (progressBarWidth
                                                                                        .value *
                                                                                        2.0f)
                                                        )
                                                onOpacityChange(opacity)
                                            }
                                    )
                                }
                            }
                            .focusable()
                            .widthIn(buttonMinWidth, buttonMaxWidth)
                            .height(buttonHeight),
            border = BorderStroke(1.dp, selectionIndicatorColor),
    ) {
        // The tap target covers the whole card content, including the opacity bar; a tap sends the
        // inverse of the caller's current selection.
        Box(
                modifier = Modifier.clickable { onLayerSelectionChange(!isLayerSelected) },
                contentAlignment = Alignment.TopStart,
        ) {
            Column(
                    modifier =
                            Modifier.padding(buttonPadding)
                                    .fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
            ) {
                // Without an icon id the label alone sits at the top of the column.
                if (iconDrawableId != null) {
                    Image(
                            painter = painterResource(iconDrawableId),
                            contentDescription = "",
                            modifier = Modifier.height(24.dp),
                            contentScale = ContentScale.FillHeight,
                            colorFilter = selectionIndicatorTint
                    )
                }
                Text(
                        text = label,
                        modifier = Modifier.padding(top = 4.dp),
                        color = selectionIndicatorColor,
                        textAlign = TextAlign.Center
                )
            }

            // The bar reads the local opacity state, so it follows drags immediately without
            // waiting for the caller to pass a new value.
            if (opacityChangeable) {
                OpacityIndicator(
                        component = this,
                        color = selectionIndicatorColor,
                        opacity = opacity,
                        isExtended = isDraggingOpacity
                )
            }

            // The info button shares this Box and is drawn over the card content in the top right
            // corner.
            if (layerInformationVisible) {
                InfoIcon(this, onLayerInformationClicked)
            }
        }
    }
}

/**
 * Accepts values from -0.01 to 0.01 inclusive, so 0.005 counts as zero and 0.02 does not. Since
 * limitOpacity keeps opacity non-negative, only 0 to 0.01 occurs here.
 */
private fun Float.isCloseToZero() = this in -.01..0.01

/**
 * Draws the opacity as a progress bar anchored to the bottom center of the card's Box, using the
 * caller's BoxScope for alignment.
 */
@Composable
private fun OpacityIndicator(component: BoxScope, color: Color, opacity: Float, isExtended: Boolean) {
    // A single transition on isExtended animates margin, height and width together when a drag
    // starts or ends.
    val transition = updateTransition(isExtended, label = "drag")
    // Uses no bounce, so the bar's margin and height settle without overshooting.
    val animationSpec =
            spring<Dp>(
                    dampingRatio = Spring.DampingRatioNoBouncy,
                    visibilityThreshold = Dp.VisibilityThreshold
            )
    // While extended the bar sits on the bottom edge; otherwise it sits 4 dp above it.
    val margin by
                transition.animateDp(label = "margin bottom", transitionSpec = { animationSpec }) {
            if (it) 0.dp else 4.dp
        }
    // Grows from 2 dp to 8 dp during a drag.
    val height by
                transition.animateDp(label = "height", transitionSpec = { animationSpec }) {
            if (it) progressBarHeightExtended else progressBarHeight
        }

    // Fraction of the Box width: half when idle, the full width while dragging.
    val width by
                transition.animateFloat(
                        label = "width",
                        transitionSpec = {
                            spring()
                        }
                ) { if (it) 1.0f else 0.5f }

    // Progress is the opacity itself, which limitOpacity keeps between 0 and 1.
    LinearProgressIndicator(
            progress = opacity,
            modifier = with(component) {
                // align is only available inside BoxScope, hence the with block on the passed
                // scope.
                Modifier.padding(bottom = margin).height(height).align(Alignment.BottomCenter)
            }.fillMaxWidth(width),
            color = color
    )
}

@Composable
private fun InfoIcon(component: BoxScope, onClick: () -> Unit) {
    // Placed in the top right corner with a small inset from the card edge; its click is handled
    // apart from the card's selection click.
    IconButton(
            onClick = onClick,
            modifier =
                    with(component) { Modifier.align(Alignment.TopEnd) }
                            .size(32.dp)
                            .padding(top = Spacing.XS, end = Spacing.XS)
    ) {
        Icon(
                painter = painterResource(id = R.drawable.ic_info),
                contentDescription = "",
        )
    }
}

/**
 * Shows several button variants and a row of outlined tab buttons in the app theme.
 */
@Preview("Layer button")
@Composable
fun CustomLayerButtonPreview() {
    EvlaLixTheme {
        Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Each sample is drawn with the state assigned just before its call, so the second
            // sample appears selected and the others unselected.
            var isLayerSelected: MutableState<Boolean> = remember { mutableStateOf(false) }

            // Local helper that fixes opacityChangeable to true and opacity reporting to a no-op,
            // varying only icon, label and info button.
            @Composable
            fun button(drawable: Int? = null, label: String, layerInformationVisible: Boolean) =
                    CustomLayerButton(
                            label = label,
                            iconDrawableId = drawable,
                            opacityChangeable = true,
                            onOpacityChange = {},
                            layerInformationVisible = layerInformationVisible,
                            isLayerSelected = isLayerSelected.value,
                            onLayerSelectionChange = { isLayerSelected.value = it },
                            onLayerInformationClicked = { TODO("not implemented") }
                    )

            button(label = "Simple button", layerInformationVisible = false)
            isLayerSelected = remember { mutableStateOf(true) }
            button(R.drawable.legend, "Selected", false)
            isLayerSelected = remember { mutableStateOf(false) }
            button(R.drawable.legend, "With legend", true)
            isLayerSelected = remember { mutableStateOf(false) }
            // The long label shows how text wraps within the 166 dp maximum width.
            button(
                    R.drawable.legend,
                    layerInformationVisible = true,
                    label = "Long long long longToo long"
            )

            Row {
                // The border switches between secondary and primary theme colors to mark the
                // active tab, while the text stays primary.
                @Composable
                fun TabButton(onClick: () -> Unit, isActive: Boolean, text: String) =
                        OutlinedButton(
                                onClick = onClick,
                                border =
                                        BorderStroke(
                                                width = 2.dp,
                                                color =
                                                        if (isActive) MaterialTheme.colors.secondary
                                                        else MaterialTheme.colors.primary
                                        ),
                        ) { Text(text = text, color = MaterialTheme.colors.primary) }

                TabButton(onClick = {}, isActive = false, text = "Other")
                TabButton(onClick = {}, isActive = true, text = "Active")
            }
        }
    }
}
