/*
 * Keeps the local tour database and the backend's tour list in step. The DAOs and endpoints all
 * come from one database singleton and one backend instance. pushDeletions and pushCreations send
 * deleted and new local tours to the backend. mergeChanges compares the remote id and timestamp
 * pairs against local tours. It then creates missing tours locally, overwrites locally stale ones
 * and uploads dirty ones. deleteLocallyMissing purges synced or dirty tours whose ids the backend
 * no longer lists. Each step stores the backend's returned DTO, so local rows hold the server's
 * version.
 */
package ch.slf.whiteriskmobile.components.tour.service.sync.tour

import android.content.Context

import ch.slf.whiteriskmobile.components.tour.persistence.db.TourDatabase
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.FolderDao
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.RouteDao
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.TourDao
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.EntityState
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour as LocalTour
import ch.slf.whiteriskmobile.components.tour.service.backend.FolderEndpoint
import ch.slf.whiteriskmobile.components.tour.service.backend.NotSuccessfulException
import ch.slf.whiteriskmobile.components.tour.service.backend.TourEndpoint
import ch.slf.whiteriskmobile.components.tour.service.backend.EvlaLixBackend
import ch.evlalix.whiteriskmobileapiclient.model.TimestampItem
import ch.evlalix.whiteriskmobileapiclient.model.Tour

import java.io.IOException

class TourSyncer(context: Context) {

    private val TAG = TourSyncer::class.qualifiedName

    private val backend =
        EvlaLixBackend(
            context
        )

    private val tourDao: TourDao = TourDatabase.getInstance(
        context
    ).tourDao
    private val tourEndpoint: TourEndpoint = backend.tourEndpoint
    private val routeDao: RouteDao = TourDatabase.getInstance(
        context
    ).routeDao

    private val folderDao: FolderDao = TourDatabase.getInstance(
        context
    ).folderDao
    private val folderEndpoint: FolderEndpoint = backend.folderEndpoint

    /**
     * Turns a DTO's remote folder id into the local folder row id. The result is null when no
     * local folder has that api id.
     */
    private fun getLocalFolderId(tourDto: Tour): Long? {
        return folderDao.readByApiId(tourDto.folderId)?.id
    }

    /**
     * Tours without an apiId were never uploaded, so they are only purged locally. A 404 means the
     * backend no longer has the tour, which counts as success. Any other failure propagates before
     * deletePermanently, so that tour and all later ones stay in the deleted state for the next
     * attempt.
     */
    @Throws(IOException::class)
    fun pushDeletions() {
        val deletedTours = tourDao.readAllDeletedTours()
        for (deletedTour in deletedTours) {
            try {
                if (deletedTour.apiId != null) {
                    tourEndpoint.delete(deletedTour.apiId!!)
                }
            } catch (e: NotSuccessfulException) {
                if (e.code != 404) {
                    throw e
                }
            }
            tourDao.deletePermanently(deletedTour)
        }
    }

    @Throws(IOException::class)
    fun pushCreations() {
        val missingTours = tourDao.readAllNewTours()
        for (missingTour in missingTours) {
            // The result is null if the local folder is missing or has no apiId, or if the backend
            // answers 404 for it. In every null case the tour is created without a folder instead
            // of failing.
            val folderId = folderDao.readById(missingTour.folderId)?.apiId?.let {
                // keep the remote folder id only if the folder still exists on the backend
                try {
                    folderEndpoint.get(it)
                    it
                } catch (e: NotSuccessfulException) {
                    if (e.code == 404) {
                        null
                    } else {
                        throw e
                    }
                }
            }
            val remoteTourDto =
                tourEndpoint.create(TourEndpoint.toTourDto(missingTour, folderId))
            // Merges the created DTO onto missingTour, so the existing local row takes over the
            // backend's data instead of a new row being inserted.
            tourDao.update(TourEndpoint.fromTourDto(remoteTourDto, missingTour, getLocalFolderId(remoteTourDto)))
        }
    }

    /**
     * The null check on remoteTourIds is forced only inside the loop. A null list is therefore
     * tolerated only when there are no synced or dirty local tours, and otherwise throws.
     */
    fun deleteLocallyMissing(remoteTourIds: List<Long>?) {
        val localTours = tourDao.readAllSyncedOrDirtyTours()
        for (localTour in localTours) {
            if (!remoteTourIds!!.contains(localTour.apiId)) {
                tourDao.deletePermanently(localTour)
            }
        }
    }

    /**
     * Each timestamp item lands in at most one bucket, checked in order. For example, remote 10
     * against local 8 overwrites the local tour, even if it is dirty. Remote 10 against local 10
     * and DIRTY uploads the local tour. Equal times and a clean tour do nothing.
     */
    @Throws(IOException::class)
    fun mergeChanges(timestampItems: List<TimestampItem>) {
        val locallyMissingTourIds = mutableListOf<Long>()
        val remotelyUpdatedTours = mutableListOf<LocalTour>()
        val locallyUpdatedTours = mutableListOf<LocalTour>()
        for (timestampItem in timestampItems) {
            val tour = tourDao.readByApiId(timestampItem.itemId)
            if (tour == null) {
                locallyMissingTourIds.add(timestampItem.itemId)
            } else if (timestampItem.updatedAt > tour.updatedAt) {
                remotelyUpdatedTours.add(tour)
            } else if (tour.state == EntityState.DIRTY) {
                locallyUpdatedTours.add(tour)
            }
        }

        // The full remote list is fetched only when something must be pulled, and it is keyed by
        // tourId for lookups.
        if (locallyMissingTourIds.isNotEmpty() || remotelyUpdatedTours.isNotEmpty()) {
            // load all remote tours at once
            val remoteToursMap = tourEndpoint.all.associateBy { it.tourId }
            createMissingToursLocally(locallyMissingTourIds, remoteToursMap)
            applyRemoteChangesToLocalTours(remotelyUpdatedTours, remoteToursMap)
        }

        // Uploads always run, even when nothing was pulled.
        applyLocalChangesToRemoteTours(locallyUpdatedTours)
    }

    @Throws(IOException::class)
    private fun applyLocalChangesToRemoteTours(locallyUpdatedTours: MutableList<LocalTour>) {
        for (localTour in locallyUpdatedTours) {
            // A null folderApiId sends the tour without a folder.
            val folderApiId = folderDao.readById(localTour.folderId)?.apiId
            val updatedTourDto = tourEndpoint.update(
                localTour.apiId,
                TourEndpoint.toTourDto(localTour, folderApiId)
            )
            // store the tour as returned by the backend
            tourDao.update(TourEndpoint.fromTourDto(updatedTourDto, localTour, getLocalFolderId(updatedTourDto)))
        }
    }

    private fun applyRemoteChangesToLocalTours(remotelyUpdatedTours: MutableList<LocalTour>, remoteToursMap: Map<Long, Tour>) {
        for (localTour in remotelyUpdatedTours) {
            // A tour that is absent from the fetched list is skipped this round.
            val remoteTourDto = remoteToursMap[localTour.apiId] ?: continue
            // A change in isUpDownEqual or tourMode invalidates the main route's profile. The
            // profile is saved through routeDao.update on the route that holds it.
            if ((localTour.isUpDownEqual != remoteTourDto.isUpDownEqual) || (localTour.tourMode != remoteTourDto.tourMode)) {
                val mainRoute = routeDao.readMainByTourId(localTour.id)
                val profile = mainRoute?.profile
                if (mainRoute != null && profile != null) {
                    // mark the route profile as outdated
                    profile.upToDate = false
                    routeDao.update(mainRoute)
                }
            }
            tourDao.update(
                TourEndpoint.fromTourDto(
                    remoteTourDto,
                    localTour,
                    getLocalFolderId(remoteTourDto)
                )
            )
        }
    }

    private fun createMissingToursLocally(locallyMissingTourIds: List<Long>, remoteToursMap: Map<Long, Tour>) {
        for (locallyMissingTourId in locallyMissingTourIds) {
            val remoteTourDto = remoteToursMap[locallyMissingTourId] ?: continue
            // Passing null as the existing local tour builds a fresh local row from the DTO alone.
            tourDao.create(
                TourEndpoint.fromTourDto(
                    remoteTourDto,
                    null,
                    getLocalFolderId(remoteTourDto)
                )
            )
        }
    }
}
