/*
 * Click action that asks for delete confirmation by setting the caller-owned dialog flag to true.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.compose.runtime.MutableState

internal class OpenDeleteConfirmAction(
    private val showDeleteConfirmDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showDeleteConfirmDialog.value = true
    }
}
