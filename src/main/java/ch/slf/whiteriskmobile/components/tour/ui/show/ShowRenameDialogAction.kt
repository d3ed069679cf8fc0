/*
 * Sets the rename dialog's visibility state to true; this action never sets it back to false.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.compose.runtime.MutableState

private class ShowRenameDialogAction(
    private val showRenameDialogState: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showRenameDialogState.value = true
    }
}
