/*
 * Saves tour changes to the local TourDatabase with RxJava and then asks SyncAdapter for a backend
 * sync. Each operation chains DAO Completables and Maybes on the io scheduler. Where a tour is
 * returned, it is read back from the database, and sync is requested only on success. The update
 * methods change the passed Tour instance before saving it. updateTourEditedAt is shared with
 * CruxService, so changes to a crux also stamp the parent tour.
 */
package ch.slf.whiteriskmobile.components.tour.service

import android.content.Context

import ch.slf.whiteriskmobile.components.tour.persistence.db.TourDatabase
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.EntityState
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour
import ch.slf.whiteriskmobile.components.tour.service.sync.SyncAdapter
import ch.evlalix.whiteriskmobileapiclient.model.NewTour

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers

object AsyncTourService {

    fun createTour(context: Context, name: String): Maybe<Tour> {
        val db = TourDatabase.getInstance(context)
        val now = System.currentTimeMillis()
        // Id 0 is passed in. The Long emitted by createSingle is the id used to read the stored
        // row back, and one `now` value fills three arguments.
        val tour = Tour(0, null, null, EntityState.NEW, name, null, null, NewTour.TourModeEnum.ST, null, null, false, 0.0, null, null, null, null, null, null, now, now, now, null)
        return db.tourDao.createSingle(tour)
                .flatMapMaybe { db.tourDao.readByIdMaybe(it) }
                .subscribeOn(Schedulers.io())
    }

    fun updateTourName(context: Context, tour: Tour, name: String): Maybe<Tour> {
        tour.name = name
        return updateTour(context, tour)
    }

    fun updateTourDangerSectionEnabled(context: Context, tour: Tour, enabled: Boolean): Maybe<Tour> {
        tour.dangerSectionDetectionEnabled = enabled
        return updateTour(context, tour)
    }

    fun updateTour(context: Context, tour: Tour): Maybe<Tour> {
        val db = TourDatabase.getInstance(context)
        // Only a tour that already has an apiId becomes DIRTY; one without keeps its current
        // state, e.g. NEW.
        if (tour.apiId != null) {
            tour.state = EntityState.DIRTY
        }
        tour.updatedAt = System.currentTimeMillis()

        // Example: the stored row has a different tourMode, so map gives true, the filter passes
        // and the route profiles are outdated. If both values match or no row exists, the Maybe is
        // empty and this completes without changes.
        val deleteProfileIfNeeded = db.tourDao.readByIdMaybe(tour.id)
                .map { it.tourMode != tour.tourMode || it.isUpDownEqual != tour.isUpDownEqual } //read old tour && compare tourMode and upDownEqual
                .filter { it == true } //all profile of this tour are out of date if the tourMode or upDownEqual has changed
                .flatMapCompletable { db.routeDao.outDateProfileByTourIdCompletable(tour.id) }
        val updateTour = db.tourDao.updateCompletable(tour)
        val updateEditedAt = updateTourEditedAt(context, tour.id)

        // mergeArray subscribes to all three together, not in sequence. The tour is read back only
        // after all of them complete.
        return Completable.mergeArray(deleteProfileIfNeeded, updateTour, updateEditedAt)
                .andThen(db.tourDao.readByIdMaybe(tour.id))
                .subscribeOn(Schedulers.io())
                .doOnSuccess { syncWithBackend(context) }
    }

    fun deleteTour(context: Context, tour: Tour): Completable {
        val db = TourDatabase.getInstance(context)
        // Sync is requested only after all five deletes complete.
        return Completable.mergeArray(db.participantDao.deleteByTourCompletable(tour.id),
                db.cruxDao.deleteByTourCompletable(tour.id),
                db.routeDao.deleteByTourCompletable(tour.id),
                db.dangerSectionDAO.deletePermanentlyByTourIdCompletable(tour.id),
                db.tourDao.deleteCompletable(tour.id))
                .doOnComplete { syncWithBackend(context) }
                .subscribeOn(Schedulers.io())
    }

    fun syncWithBackend(context: Context) {
        SyncAdapter.requestSync(context, false)
    }

    /**
     * If no tour has tourId, the Maybe is empty and this completes without writing. Callers can
     * pass editedAt to share a timestamp with their own change.
     */
    fun updateTourEditedAt(context: Context, tourId: Long, editedAt: Long = System.currentTimeMillis()): Completable {
        val db = TourDatabase.getInstance(context)
        //Todo: use sql to update by id
        return db.tourDao.readByIdMaybe(tourId)
                .flatMapCompletable {
                    it.editedAt = editedAt
                    db.tourDao.updateCompletable(it)
                }
    }

}
