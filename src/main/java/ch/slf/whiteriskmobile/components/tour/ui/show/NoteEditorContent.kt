/*
 * Renders a full-width outlined text field bound to a shared nullable note state, for use inside a
 * column.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import ch.slf.whiteriskmobile.R

internal class NoteEditorContent(private val note: MutableState<String?>) {
    @Composable
    operator fun ColumnScope.invoke() {
        OutlinedTextField(
            value = note.value ?: "",
            modifier = Modifier.fillMaxWidth(),
            onValueChange = remember(note) { NoteTextChange(note) },
            label = { Text(text = stringResource(R.string.note)) },
        )
    }
}
