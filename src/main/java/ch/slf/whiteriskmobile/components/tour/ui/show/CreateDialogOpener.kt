/*
 * Opens the create dialog by setting its shared open flag to true.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.compose.runtime.MutableState

class CreateDialogOpener(val createDialogOpen: MutableState<Boolean>) : () -> Unit {
  override fun invoke() {
    createDialogOpen.value = true
  }
}
