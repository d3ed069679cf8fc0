/*
 * Copies the edited note into the crux, reports the crux through the callback, then closes the
 * note editor.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.compose.runtime.MutableState

import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Crux

internal class SaveNoteAction(
    private val crux: Crux,
    private val onCruxChanged: (Crux) -> Unit,
    private val noteState: MutableState<String?>,
    private val showEditNoteDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The crux is changed in place, so the callback receives this same instance.
        crux.note = noteState.value
        onCruxChanged(crux)
        showEditNoteDialog.value = false
    }
}
