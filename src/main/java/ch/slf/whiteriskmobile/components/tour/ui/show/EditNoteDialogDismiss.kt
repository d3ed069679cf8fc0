/*
 * Callback that hides the edit-note dialog by setting its shared visibility flag to false.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.compose.runtime.MutableState

internal class EditNoteDialogDismiss(
    private val showEditNoteDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showEditNoteDialog.value = false
    }
}
