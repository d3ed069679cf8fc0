/*
 * Creates, updates and deletes tour participants in the local TourDatabase. Each operation also
 * sets the owning tour's edited time and is subscribed on the IO scheduler. A backend sync starts
 * only after success. New participants have no apiId and state NEW, while updating a participant
 * that already has an apiId marks it DIRTY.
 */
package ch.slf.whiteriskmobile.components.tour.service

import android.content.Context

import ch.slf.whiteriskmobile.components.tour.persistence.db.TourDatabase
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.EntityState
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Participant

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers

object ParticipantService {

    fun addParticipant(context: Context, tourId: Long, name: String, email: String?, phone: String?, isLeader: Boolean, note: String?): Maybe<Participant> {
        val db = TourDatabase.getInstance(context)
        val timestamp = System.currentTimeMillis()

        val newParticipant = Participant(
            apiId = null,
            state = EntityState.NEW,
            name = name,
            email = email,
            phone = phone,
            isLeader = isLeader,
            note = note,
            updatedAt = timestamp,
            tourId = tourId
        )

        // The value from createSingle is passed to readByIdMaybe, so the caller gets the stored
        // row rather than the unsaved object.
        val createSingleParticipant = db.participantDao.createSingle(participant = newParticipant)
            .flatMapMaybe {
                db.participantDao.readByIdMaybe(it)
            }

        // toSingleDefault(Unit) turns the Completable into a value-emitting source so it can be
        // zipped.
        val updateTourSingle = AsyncTourService.updateTourEditedAt(context, tourId, timestamp).toSingleDefault(Unit)

        // The zip emits only when both sources succeed with a value. If the read-back is empty,
        // the Maybe completes empty and no sync runs.
        return Maybe.zip(createSingleParticipant, updateTourSingle.toMaybe()) { createdParticipant, _ ->
            createdParticipant
        }
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                AsyncTourService.syncWithBackend(context)
            }
    }

    fun updateParticipant(context: Context, participant: Participant): Maybe<Participant> {
        val db = TourDatabase.getInstance(context)
        val timestamp = System.currentTimeMillis()

        // A participant still in NEW keeps that state; only those with an apiId become DIRTY. The
        // passed object is changed in place.
        if (participant.apiId != null) {
            participant.state = EntityState.DIRTY
        }
        participant.updatedAt = timestamp

        // The steps run in order: update the row, set the tour's edited time with the same
        // timestamp, then read the row back.
        val updatedParticipant = db.participantDao.updateCompletable(participant)
            .andThen(AsyncTourService.updateTourEditedAt(context, participant.tourId, timestamp))
            .andThen(db.participantDao.readByIdMaybe(participant.id))

        return updatedParticipant
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                AsyncTourService.syncWithBackend(context)
            }
    }

    fun deleteParticipant(context: Context, participant: Participant): Completable {
        val db = TourDatabase.getInstance(context)
        return db.participantDao
            .deleteCompletable(id = participant.id)
            .andThen(AsyncTourService.updateTourEditedAt(context, participant.tourId))
            .subscribeOn(Schedulers.io())
            .doOnComplete {
                AsyncTourService.syncWithBackend(context)
            }
    }
}
