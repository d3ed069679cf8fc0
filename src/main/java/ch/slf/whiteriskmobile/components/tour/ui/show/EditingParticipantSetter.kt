/*
 * Records the given participant as the one being edited in shared Compose state, so the UI
 * observing it can react.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.compose.runtime.MutableState

import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Participant

class EditingParticipantSetter(val editingParticipant: MutableState<Participant?>) : (Participant) -> Unit {
  override fun invoke(it: Participant) {
    editingParticipant.value = it
  }
}
