/*
 * Click action without arguments that passes its fixed participant to the delete callback.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Participant

class DeleteParticipantAction(private val onDeleteClicked : (Participant) -> Unit, private val participant: Participant): () -> Unit {
  override fun invoke() {
    onDeleteClicked(participant)
  }
}
