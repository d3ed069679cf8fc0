/*
 * Sets the delete-confirmation dialog's visibility state to true, which recomposes any composable
 * that reads it.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.compose.runtime.MutableState

private class ShowDeleteConfirmDialogAction(
    private val showDeleteConfirmDialogState: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showDeleteConfirmDialogState.value = true
    }
}
