/*
 * Forwards a participant unchanged to the delete callback, wrapped as a function object.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Participant

class ParticipantDeleteHandler(val onDeleteParticipant: (Participant) -> Unit) : (Participant) -> Unit {
  override fun invoke(it: Participant) {
    onDeleteParticipant(it)
  }
}
