/*
 * Opens the share dialog by setting its observed visibility flag to true; this action never sets
 * it back.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.compose.runtime.MutableState

private class ShowShareDialogAction(
    private val showShareDialogState: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showShareDialogState.value = true
    }
}
