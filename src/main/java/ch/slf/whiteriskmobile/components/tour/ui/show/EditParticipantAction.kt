/*
 * Click action without arguments that passes its fixed participant to the edit callback.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Participant

class EditParticipantAction(private val onEditClicked : (Participant) -> Unit, private val participant: Participant): () -> Unit {
  override fun invoke() {
    onEditClicked(participant)
  }
}
