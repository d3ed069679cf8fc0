/*
 * Stores each edited note text in the shared note state, replacing the previous value whole.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.compose.runtime.MutableState

private class NoteChangeAction(
    private val noteState: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(note: String) {
        noteState.value = note
    }
}
