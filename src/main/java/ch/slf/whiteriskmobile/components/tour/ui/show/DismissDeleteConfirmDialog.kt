/*
 * Callback that closes the delete confirmation dialog by setting its shared visibility flag to
 * false.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.compose.runtime.MutableState

internal class DismissDeleteConfirmDialog(
    private val showDeleteConfirmDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDeleteConfirmDialog.value = false
    }
}
