/*
 * Creates, moves, updates and deletes the Crux rows of a tour in the local database, on the io
 * scheduler. Every write also stamps the parent tour through AsyncTourService.updateTourEditedAt.
 * A backend sync is requested only after the whole chain succeeds or completes.
 */
package ch.slf.whiteriskmobile.components.tour.service

import android.content.Context

import ch.slf.whiteriskmobile.components.tour.persistence.db.TourDatabase
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Crux
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.EntityState
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour
import ch.evlalix.whiteriskmobileapiclient.model.GeoJsonPoint

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers

object CruxService {

    fun createCrux(context: Context, tour: Tour, geoJsonPoint: GeoJsonPoint): Maybe<Crux> {
        val db = TourDatabase.getInstance(context)
        // The same `now` goes into the crux and becomes the tour's editedAt, so the two timestamps
        // match.
        val now = System.currentTimeMillis()
        val crux = Crux(0, null, now, EntityState.NEW, geoJsonPoint, null, null, null, false, null, tour.id)
        val savedCruxMaybe = db.cruxDao.createSingle(crux)
                .flatMapMaybe { db.cruxDao.readByIdMaybe(it) }
        val tourEditedAtCompletable = AsyncTourService.updateTourEditedAt(context, tour.id, now)

        // zip emits only when both sides emit, so the Completable is turned into a Maybe of Unit
        // first. If the saved crux can't be read back, the result is empty and no sync is
        // requested.
        return Maybe.zip(savedCruxMaybe, tourEditedAtCompletable.toSingleDefault(Unit).toMaybe()) { savedCrux, _ -> savedCrux }
                .subscribeOn(Schedulers.io())
                .doOnSuccess { AsyncTourService.syncWithBackend(context) }
    }

    fun updateCruxPosition(context: Context, crux: Crux, geoJsonPoint: GeoJsonPoint): Maybe<Crux> {
        crux.position = geoJsonPoint
        return updateCrux(context, crux)
                .subscribeOn(Schedulers.io())
    }

    fun updateCrux(context: Context, crux: Crux): Maybe<Crux> {
        val db = TourDatabase.getInstance(context)
        val now = System.currentTimeMillis()

        // A crux without an apiId keeps its state; one that already has an apiId becomes DIRTY.
        if (crux.apiId != null) {
            crux.state = EntityState.DIRTY
        }
        crux.updatedAt = now

        // The steps run in order: save the crux, stamp the tour, then read the crux back, so the
        // returned crux is the saved row.
        return db.cruxDao.updateCompletable(crux)
                .andThen(AsyncTourService.updateTourEditedAt(context, crux.tourId, now))
                .andThen(db.cruxDao.readByIdMaybe(crux.id))
                .subscribeOn(Schedulers.io())
                .doOnSuccess { AsyncTourService.syncWithBackend(context) }
    }

    fun deleteCrux(context: Context, crux: Crux): Completable {
        val db = TourDatabase.getInstance(context)

        return db.cruxDao.deleteCompletable(crux.id)
                .andThen(AsyncTourService.updateTourEditedAt(context, crux.tourId))
                .subscribeOn(Schedulers.io())
                .doOnComplete { AsyncTourService.syncWithBackend(context) }
    }
}
