/*
 * Renders a vertical list of labelled radio rows, each optionally led by an icon, and reports the
 * tapped option's value through a callback. The caller owns the selection: the composable keeps no
 * state of its own and only marks the row whose value equals selectedOption. The caller must store
 * the value passed to onSelectOption and recompose with it for the mark to move.
 */
package ch.slf.whiteriskmobile.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.Icon
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ch.slf.whiteriskmobile.compose.theme.Spacing
import ch.slf.whiteriskmobile.compose.theme.EvlaLixTheme

/**
 * A selectedOption that matches no option leaves every row unselected, and duplicate values mark
 * every matching row.
 */
@Composable
fun <T> RadioButtonGroup(
    options: List<RadioOption<T>>,
    selectedOption: T,
    modifier: Modifier = Modifier,
    onSelectOption: (T) -> Unit,
) {
    // selectableGroup tells accessibility services that the rows form one single-choice group.
    Column(
        modifier = modifier.selectableGroup(),
    ) {
        options.forEach { option ->
            val selected = option.value == selectedOption
            // The whole row is the touch target at a fixed 56dp height, and SpaceBetween pushes
            // the radio button to the far end from the label.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .selectable(
                        selected = selected,
                        role = Role.RadioButton,
                        onClick = { onSelectOption(option.value) },
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    if (option.icon != null) {
                        // The icon is decorative, so it has no content description; the label
                        // carries the meaning.
                        Icon(
                            imageVector = option.icon,
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = Spacing.M)
                                .size(24.dp),
                        )
                    }
                    Text(text = option.label)
                }
                RadioButton(
                    selected = selected,
                    // clicks are handled by the selectable row
                    onClick = null,
                )
            }
        }
    }
}

@Preview
@Composable
private fun RadioButtonGroupPreview() {
    EvlaLixTheme {
        // Holds the selection here so taps in the preview move the marked row.
        var selectedOption by remember { mutableStateOf(1) }
        val radioOptions = listOf(
            RadioOption("One", 1, Icons.Filled.Person),
            RadioOption("Two", 2, Icons.Filled.Group),
            RadioOption("Three", 3, Icons.Filled.Groups),
        )

        RadioButtonGroup(
            options = radioOptions,
            selectedOption = selectedOption,
            onSelectOption = { option ->
                selectedOption = option
            },
        )
    }
}
