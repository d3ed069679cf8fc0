/*
 * Synchronises the local crux table with the backend in separate passes: pushing local deletions,
 * pushing new cruxes, removing local cruxes the backend no longer lists, and merging per-tour
 * timestamp listings. Each pass selects cruxes from the CruxDao by their state, resolves the
 * parent tour through the TourDao to get its backend id, calls the crux or tour endpoint and
 * writes the result back. A NotSuccessfulException with any code other than 404 propagates to the
 * caller and ends the pass.
 */
package ch.slf.whiteriskmobile.components.tour.service.sync.crux

import android.content.Context
import ch.slf.whiteriskmobile.components.tour.persistence.db.TourDatabase
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.CruxDao
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.TourDao
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Crux
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.EntityState
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour
import ch.slf.whiteriskmobile.components.tour.service.backend.CruxEndpoint
import ch.slf.whiteriskmobile.components.tour.service.backend.NotSuccessfulException
import ch.slf.whiteriskmobile.components.tour.service.backend.TourEndpoint
import ch.slf.whiteriskmobile.components.tour.service.backend.EvlaLixBackend
import ch.evlalix.whiteriskmobileapiclient.model.TimestampItem
import ch.evlalix.whiteriskmobileapiclient.model.TimestampItemRoutes

class CruxSyncer(context: Context) {

    private val TAG = CruxSyncer::class.qualifiedName
    private val backend = EvlaLixBackend(context)

    private val cruxDao: CruxDao = TourDatabase.getInstance(context).cruxDao
    private val cruxEndpoint: CruxEndpoint = backend.cruxEndpoint
    private val tourDao: TourDao = TourDatabase.getInstance(context).tourDao
    private val tourEndpoint: TourEndpoint = backend.tourEndpoint

    /**
     * Sends each locally deleted crux's deletion to the backend, then removes its row for good; if
     * a non-404 error is thrown, the row is kept because the permanent delete is never reached.
     */
    fun pushDeletions() {
        val deletedCruxes = cruxDao.readAllDeletedCruxes()

        for (crux : Crux in deletedCruxes) {
            // The parent tour may itself be marked deleted, so the lookup includes deleted tours.
            val tour = tourDao.readByIdIncludeDeleted(crux.tourId)

            // A crux without an apiId never reached the backend, so only the local row is removed.
            crux.apiId?.let {
                try {
                    cruxEndpoint.delete(tour?.apiId!!, crux.apiId!!)
                } catch (e: NotSuccessfulException) {
                    if (e.code != 404) {
                        //if not exists in backend, it is fine
                        throw e
                    }
                }
            }
            cruxDao.deletePermanently(crux)
        }
    }

    fun pushCreations() {
        val newCruxes = cruxDao.readAllNewCruxes()

        for (crux : Crux in newCruxes) {
            // The tour is read only among tours that are not deleted.
            val tour = tourDao.readById(crux.tourId)
            //if the parent tour does not exist locally, skip this crux
            tour ?: continue
            try {
                // Checks that the parent tour still exists in the backend before creating the crux
                // under it.
                tourEndpoint.get(tour.apiId!!)
            } catch (e: NotSuccessfulException) {
                if (e.code == 404) {
                    //if not exists in backend, do not create it in backend in the first place
                    cruxDao.deletePermanently(crux)
                    continue
                } else {
                    throw e
                }
            }
            val csd = cruxEndpoint.create(tour.apiId!!, CruxEndpoint.toCruxDto(crux))
            // Stores the backend's reply under the same local id, so the existing row is
            // overwritten rather than a second one added.
            cruxDao.update(CruxEndpoint.fromCruxDto(crux.tourId, csd, crux.id))
        }
    }

    /**
     * Every synced or dirty crux whose apiId is absent from remoteCruxIds is removed; passing null
     * throws NullPointerException.
     */
    fun deleteLocallyMissing(remoteCruxIds: List<Long>?) {
        val localTours = cruxDao.readAllSyncedOrDirtyCruxes()

        for (crux : Crux in localTours) {
            if (crux.apiId !in remoteCruxIds!!) {
                //crux has been deleted in the backend
                cruxDao.deletePermanently(crux)
            }
        }
    }

    fun mergeChanges(timestampItems: List<TimestampItem>) {
        for (tourRemote : TimestampItem in timestampItems) {
            // Every listed tour must already exist locally, otherwise the non-null assertion
            // throws.
            val localTour : Tour = tourDao.readByApiId(tourRemote.itemId!!)!!

            for (cruxRemote : TimestampItemRoutes in tourRemote.cruxes) {
                val localCrux = cruxDao.readByApiId(cruxRemote.itemId!!)
                if (localCrux == null) {
                    //local crux does not exist yet
                    val csd = cruxEndpoint.get(tourRemote.itemId!!, cruxRemote.itemId!!)
                    cruxDao.create(CruxEndpoint.fromCruxDto(localTour.id, csd, null))
                } else if (cruxRemote.updatedAt!! > localCrux.updatedAt) {
                    //remote crux is more current than local crux
                    val csd = cruxEndpoint.get(tourRemote.itemId!!, cruxRemote.itemId!!)
                    cruxDao.update(CruxEndpoint.fromCruxDto(localTour.id, csd, localCrux.id))
                } else if (localCrux.state == EntityState.DIRTY) {
                    val csd = cruxEndpoint.update(tourRemote.itemId!!, localCrux.apiId!!, CruxEndpoint.toCruxDto(localCrux))
                    cruxDao.update(CruxEndpoint.fromCruxDto(localTour.id, csd, localCrux.id))
                }
            }
        }
    }
}
