/*
 * Syncs participants, which live under tours, between the local database and the backend using the
 * same push, prune and merge pattern as folders. Every remote participant call is addressed by the
 * owning tour's api id, so each participant is paired with its tour row through the tour DAO. The
 * tour endpoint is only used to check that a tour still exists before creating participants under
 * it. Both endpoints come from one backend instance built in init.
 */
package ch.slf.whiteriskmobile.components.tour.service.sync.participant

import android.content.Context

import ch.slf.whiteriskmobile.components.tour.persistence.db.TourDatabase
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.ParticipantDao
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.TourDao
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.EntityState
import ch.slf.whiteriskmobile.components.tour.service.backend.NotSuccessfulException
import ch.slf.whiteriskmobile.components.tour.service.backend.ParticipantEndpoint
import ch.slf.whiteriskmobile.components.tour.service.backend.TourEndpoint
import ch.slf.whiteriskmobile.components.tour.service.backend.EvlaLixBackend
import ch.evlalix.whiteriskmobileapiclient.model.TimestampItem

import java.io.IOException

class ParticipantSyncer(context: Context) {
    private val TAG = ParticipantSyncer::class.qualifiedName

    private val backend: EvlaLixBackend
    private val participantEndpoint: ParticipantEndpoint
    private val participantDao: ParticipantDao
    private val tourEndpoint: TourEndpoint
    private val tourDao: TourDao


    init {
        backend = EvlaLixBackend(context)
        participantDao = TourDatabase.getInstance(context).getParticipantDao()
        participantEndpoint = backend.participantEndpoint
        tourDao = TourDatabase.getInstance(context).getTourDao()
        tourEndpoint = backend.tourEndpoint
    }

    /**
     * There is no per-item catch here, so the first IOException stops the pass and the remaining
     * deleted rows stay for a later call.
     */
    @Throws(IOException::class)
    fun pushDeletions() {
        for (participant in participantDao.readAllDeleted()) {
            // Includes deleted tours, because a participant may be removed together with its tour,
            // and the remote delete still needs that tour's api id.
            val tour = tourDao.readByIdIncludeDeleted(participant.tourId)
            if (participant.apiId != null) {
                try {
                    // Throws if the tour row or either api id is missing.
                    participantEndpoint.delete(tour?.apiId!!, participant.apiId!!)
                } catch (e: NotSuccessfulException) {
                    if (e.code != 404) { // ignore http status "not found"
                        throw e
                    }
                }
            }
            // Reached after a successful remote delete or a 404.
            participantDao.deletePermanently(participant)
        }
    }

    /**
     * Each new participant is created under its tour's api id, and the server's reply is then
     * stored over the local row.
     */
    @Throws(IOException::class)
    fun pushCreations() {
        for (participant in participantDao.readAllNew()) {
            val tour = tourDao.readById(participant.tourId)
            // A missing local tour skips only this participant.
            if (tour == null) continue;
            try {
                tourEndpoint.get(tour.apiId!!); // "ping" server to check if tour is still there
            } catch (e: NotSuccessfulException) {
                if (e.code == 404) {
                    // if tour isn't there, then there will also be no participant there -> we have to delete it locally.
                    participantDao.deletePermanently(participant)
                    continue
                } else {
                    throw e
                }
            }

            val remoteParticipant = participantEndpoint.create(
                    tour.apiId!!, ParticipantEndpoint.toParticipantDto(participant)
            )

            // Passing the local id makes the server's version overwrite the existing row instead
            // of adding a new one.
            participantDao.update(
                    ParticipantEndpoint.fromParticipantDto(participant.tourId, remoteParticipant, participant.id)
            )
        }
    }

    /**
     * The list must be non-null, or the !! throws. Only dirty or synced rows are compared.
     * Example: remote ids [5] and local api ids 5 and 8 mean participant 8 is deleted.
     */
    fun deleteLocallyMissing(remoteParticipantIds: List<Long>?) {
        for (localParticipant in participantDao.readAllDirtyOrSynced()) {
            if (!remoteParticipantIds!!.contains(localParticipant.apiId)) {
                // remote data was deleted -> delete local data
                participantDao.deletePermanently(localParticipant)
            }
        }
    }

    /**
     * Each item describes a tour by its api id and carries timestamps for that tour's
     * participants. Per participant the cases are tried in order: missing locally, remote newer,
     * then locally dirty.
     */
    @Throws(IOException::class)
    fun mergeChanges(timestampItems: List<TimestampItem>) {
        for (timestampItem in timestampItems) {
            val tourApiId = timestampItem.itemId
            // The tour must already exist locally, otherwise this throws a NullPointerException
            // and the merge stops.
            val tour = tourDao.readByApiId(tourApiId)!!
            for (remoteParticipantTimestamp in timestampItem.participants) {
                val localParticipant = participantDao.readByApiId(remoteParticipantTimestamp.itemId)

                if (localParticipant == null) {
                    // local participant doesn't exist, so we have to create it
                    val remoteParticipant = participantEndpoint.get(tourApiId, remoteParticipantTimestamp.itemId)
                    // A null local id creates a new row, attached to the local tour id rather than
                    // the tour's api id.
                    participantDao.create(
                            ParticipantEndpoint.fromParticipantDto(
                                    tour.id, remoteParticipant, null
                            )
                    )
                    continue
                }

                // A newer remote timestamp wins even over a dirty local participant, discarding
                // its local edits.
                if (remoteParticipantTimestamp.updatedAt > localParticipant.updatedAt) {
                    // remote participant has newer data, use remote
                    val remoteParticipant =
                            participantEndpoint.get(tourApiId, remoteParticipantTimestamp.itemId)

                    participantDao.update(
                            ParticipantEndpoint.fromParticipantDto(
                                    tour.id, remoteParticipant, localParticipant.id
                            )
                    )
                    continue;
                }

                // Reached only when the remote timestamp is equal or older. A synced participant
                // in that state needs nothing.
                if (localParticipant.state == EntityState.DIRTY) {
                    // dirty participant has newer data (we know, the remote hasn't
                    // send a participant with a newer updatedAt timestamp),
                    // so we push local participant and overwrite the remote state.
                    val remoteParticipant =
                            participantEndpoint.update(
                                    tourApiId,
                                    localParticipant.apiId!!,
                                    ParticipantEndpoint.toParticipantDto(localParticipant)
                            )

                    participantDao.update(
                            ParticipantEndpoint.fromParticipantDto(
                                    tour.id, remoteParticipant, localParticipant.id
                            )
                    )
                    continue;
                }
            }
        }
    }
}
