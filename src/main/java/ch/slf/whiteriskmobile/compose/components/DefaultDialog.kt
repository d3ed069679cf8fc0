/*
 * Renders a modal dialog card built from slots the caller supplies: an optional header, a body and
 * an optional button row. DefaultDialog wraps the card in a Compose Dialog. When a title is given,
 * a header row and a divider come first. The body column follows, then a divider and right-aligned
 * buttons when either button label is non-null. A back press, a tap outside the card and the
 * cancel button all call the same onCancel callback.
 */
package ch.slf.whiteriskmobile.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import ch.slf.whiteriskmobile.compose.theme.Spacing
import ch.slf.whiteriskmobile.compose.theme.EvlaLixTheme

/**
 * Both button labels default to null, so a call with no arguments shows only the body. The
 * callbacks default to no-ops, so a button with a label but no handler still renders.
 */
@Composable
fun DefaultDialog(
    title: (@Composable () -> Unit)? = null,
    confirmButtonText: String? = null,
    cancelButtonText: String? = null,
    onConfirm: () -> Unit = {},
    onCancel: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit = {
        Text(text = DUMMY_TEXT, color = Color.Black)
    }
) = Dialog(onDismissRequest = onCancel) {
    // A full-width surface with a 16dp shadow and 4dp rounded corners forms the visible card
    // inside the dialog window.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(elevation = 16.dp),
        shape = RoundedCornerShape(4.dp)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (title != null) {
                Row(
                    modifier = Modifier.padding(Spacing.M),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) { title() }
                Divider()
            }

            // Body children get Spacing.M between them through spacedBy, so content need not add
            // its own gaps. The lambda runs in ColumnScope, so it can use column modifiers.
            Column(
                modifier = Modifier.padding(Spacing.M),
                verticalArrangement = Arrangement.spacedBy(Spacing.M),
                horizontalAlignment = Alignment.Start
            ) { content() }

            // The divider and button row appear only if at least one label is non-null. For
            // example, "CANCEL" with a null confirm label yields one outlined button at the right
            // edge.
            if (cancelButtonText != null || confirmButtonText != null) {
                Divider()
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(Spacing.M),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    if (cancelButtonText != null) {
                        // The end padding of Spacing.S keeps the two buttons apart. Because
                        // Arrangement.End packs children to the right, cancel always sits to the
                        // left of confirm.
                        OutlinedButton(
                            onClick = onCancel,
                            modifier = Modifier.padding(end = Spacing.S)
                        ) {
                            Text(text = cancelButtonText)
                        }
                    }
                    if (confirmButtonText != null) {
                        // Confirm only calls onConfirm. The dialog stays on screen until the
                        // caller stops composing it.
                        Button(onClick = onConfirm) {
                            Text(text = confirmButtonText)
                        }
                    }
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun DefaultDialogPreview() = EvlaLixTheme {
    val headerText = "Header"
    
    // Each of these five calls opens its own Dialog. The last one has no title, so it starts
    // directly with the body and shows no top divider.
    Column(verticalArrangement = Arrangement.spacedBy(Spacing.M)) {
        DefaultDialog(
            title = { Text(text = headerText, color = Color.Black) },
            confirmButtonText = "SAVE",
            cancelButtonText = "CANCEL"
        )
        
        DefaultDialog(
            title = { Text(text = headerText, color = Color.Black) },
            confirmButtonText = "SAVE"
        )
        
        DefaultDialog(
            title = { Text(text = headerText, color = Color.Black) },
            cancelButtonText = "CANCEL"
        )
        
        DefaultDialog(
            title = { Text(text = headerText, color = Color.Black) }
        )
        
        DefaultDialog(
            confirmButtonText = "SAVE",
            cancelButtonText = "CANCEL"
        )
    }
}
