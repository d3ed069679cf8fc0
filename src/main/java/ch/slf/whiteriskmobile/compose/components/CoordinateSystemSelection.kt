/*
 * Shows the CoordinateSystem values as a radio group. The selected value and the change callback
 * pass straight through, so the caller owns the state and must feed the new value back as
 * selected.
 */
package ch.slf.whiteriskmobile.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

/**
 * Built once when the file loads: one option per enum constant, in declaration order, labelled
 * with that constant's label.
 */
private val coordinateSystemOptions = CoordinateSystem.values()
	.map { coordinateSystem -> RadioOption(coordinateSystem.label, coordinateSystem) }
	.toList()

@Composable
fun CoordinateSystemSelection(
	selected: CoordinateSystem,
	modifier: Modifier = Modifier,
	onCoordinateSystemChange: (CoordinateSystem) -> Unit,
) {
	RadioButtonGroup(
		options = coordinateSystemOptions,
		selectedOption = selected,
		modifier = modifier,
		onSelectOption = onCoordinateSystemChange,
	)
}


@Preview
@Composable
private fun PreviewCoordinateSystemSelection() {
	// Local state lets the preview react to taps.
	val coordinateSystem = remember { mutableStateOf(CoordinateSystem.WGS84) }
	CoordinateSystemSelection(
		selected = coordinateSystem.value,
		onCoordinateSystemChange = { system -> coordinateSystem.value = system },
	)
}
