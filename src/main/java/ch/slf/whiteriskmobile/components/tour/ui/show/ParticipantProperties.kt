/*
 * Editable copy of a participant's fields, used to fill a form and to write the results back onto
 * a persisted Participant.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Participant

data class ParticipantProperties(
  val name: String, val email: String?, val phoneNumber: String?, val isLeader: Boolean, val notes: String?
) {

  fun applyToParticipant(participant: Participant) {
    participant.name = name
    participant.email = email
    participant.phone = phoneNumber
    participant.isLeader = isLeader
    participant.note = notes
  }



  companion object {
    fun empty() : ParticipantProperties {
      return ParticipantProperties(name = "", email = null, phoneNumber = null, isLeader = false, notes = null)
    }

    /**
     * Nulls become empty strings here, while empty() keeps them null, so applyToParticipant writes
     * back "" rather than null for fields loaded this way.
     */
    fun fromPersisted(participant: Participant) = ParticipantProperties(
      name = participant.name,
      email = participant.email ?: "",
      phoneNumber = participant.phone ?: "",
      isLeader = participant.isLeader,
      notes = participant.note ?: ""
    )
  }



}
