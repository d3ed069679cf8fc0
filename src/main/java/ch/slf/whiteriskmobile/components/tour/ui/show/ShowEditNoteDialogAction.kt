/*
 * Sets the edit-note dialog's visibility state to true; repeated calls leave it true.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.compose.runtime.MutableState

private class ShowEditNoteDialogAction(
    private val showEditNoteDialogState: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showEditNoteDialogState.value = true
    }
}
