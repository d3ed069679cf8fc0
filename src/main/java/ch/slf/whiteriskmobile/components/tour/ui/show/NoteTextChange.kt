/*
 * Text-change callback that writes each edited string into the shared note state, replacing the
 * old value.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.compose.runtime.MutableState

internal class NoteTextChange(
    private val note: MutableState<String?>
) : (String) -> Unit {
    override fun invoke(it: String) {
        note.value = it
    }
}
