/*
 * Click action that opens the note editor by setting the caller's dialog flag to true.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.compose.runtime.MutableState

internal class OpenEditNoteAction(
    private val showEditNoteDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showEditNoteDialog.value = true
    }
}
