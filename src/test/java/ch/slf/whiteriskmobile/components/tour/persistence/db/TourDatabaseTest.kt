package ch.slf.whiteriskmobile.components.tour.persistence.db

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.room.ExperimentalRoomApi
import androidx.room.MultiInstanceInvalidationService
import ch.evlalix.whiteriskmobileapiclient.model.Coordinates
import ch.evlalix.whiteriskmobileapiclient.model.GeoJsonLineString
import ch.evlalix.whiteriskmobileapiclient.model.GeoJsonPoint
import ch.evlalix.whiteriskmobileapiclient.model.NewFolder
import ch.evlalix.whiteriskmobileapiclient.model.NewRoute
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Crux
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.EntityState
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Folder
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Participant
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Route
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Jobs 27, 28, 33, 35 on the tour database. The services (TourService, AsyncTourService,
 * RouteService, CruxService, ParticipantService) do not compile yet (SyncAdapter and its sync
 * chain, the ArcGIS stand-in), so the test makes the DAO calls they make, on the io scheduler,
 * with the states they set.
 */
@OptIn(ExperimentalRoomApi::class)
@RunWith(RobolectricTestRunner::class)
class TourDatabaseTest {
    private val app = RuntimeEnvironment.getApplication()

    // Robolectric connects a bound service only to a binder it is given: the database's
    // multi-instance invalidation binds Room's service, so its binder is registered first.
    private val db = Robolectric.setupService(MultiInstanceInvalidationService::class.java).onBind(Intent()).let {
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MultiInstanceInvalidationService::class.java), it)
        TourDatabase.getInstance(app)
    }

    private val listed = mutableListOf<List<String>>()

    private fun <T : Any> io(block: () -> T): T = Single.fromCallable(block).subscribeOn(Schedulers.io()).blockingGet()

    // Lets the tour list's live query deliver until it shows the names given.
    private fun awaitListed(vararg names: String) {
        val deadline = System.currentTimeMillis() + 5000
        while (listed.lastOrNull() != names.toList() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(names.toList(), listed.lastOrNull())
    }

    @Test
    fun job27_28_33_35_aTourWithFolderRouteCruxAndParticipantIsWrittenChangedAndDeleted() {
        db.tourDao.readAllLiveData().observeForever { tours -> listed.add(tours.map { it.name }) }
        val now = System.currentTimeMillis()

        // TourService.createFolder, AsyncTourService.createTour, TourService.moveTour
        val folderId = io { db.folderDao.create(Folder().apply { state = EntityState.NEW; name = "Winter"; folderType = NewFolder.FolderTypeEnum.TOUR; updatedAt = now }) }
        val tour = db.tourDao.createSingle(Tour(0, null, null, EntityState.NEW, "Piz Palü", createdAt = now, updatedAt = now, editedAt = now))
            .flatMapMaybe { db.tourDao.readByIdMaybe(it) }.subscribeOn(Schedulers.io()).blockingGet()
        tour.folderId = folderId
        db.tourDao.updateCompletable(tour).subscribeOn(Schedulers.io()).blockingAwait()
        awaitListed("Piz Palü")
        // RouteService.createRoute, CruxService.createCrux, ParticipantService.addParticipant
        val path = GeoJsonLineString().type("LineString").coordinates(listOf(Coordinates().apply { add(9.8); add(46.4) }, Coordinates().apply { add(9.9); add(46.5) }))
        val route = db.routeDao.createSingle(Route(0, null, now, EntityState.NEW, NewRoute.RouteTypeEnum.MAIN, null, path, null, null, tour.id))
            .flatMapMaybe { db.routeDao.readByIdMaybe(it) }.subscribeOn(Schedulers.io()).blockingGet()
        val crux = db.cruxDao.createSingle(Crux(0, null, now, EntityState.NEW, GeoJsonPoint().type("Point").coordinates(Coordinates().apply { add(9.85); add(46.45) }), tourId = tour.id))
            .flatMapMaybe { db.cruxDao.readByIdMaybe(it) }.subscribeOn(Schedulers.io()).blockingGet()
        val participant = db.participantDao.createSingle(Participant(apiId = null, state = EntityState.NEW, name = "Anna", isLeader = true, updatedAt = now, tourId = tour.id))
            .flatMapMaybe { db.participantDao.readByIdMaybe(it) }.subscribeOn(Schedulers.io()).blockingGet()

        // Read back as the list and the tour selection read them
        assertEquals(listOf("Winter"), io { db.folderDao.readAllTourFolders().map { it.name } })
        assertEquals(folderId, io { db.tourDao.readAll().single().folderId!! })
        assertEquals(listOf(tour.id), io { db.tourDao.readAllNewTours().map { it.id } })
        assertEquals(path, db.routeDao.readByTourIdSingle(tour.id).subscribeOn(Schedulers.io()).blockingGet().single().routePath)
        assertEquals(crux, io { db.cruxDao.readByTourId(tour.id).single() })
        assertEquals(listOf(participant), db.participantDao.readByTourIdSingle(tour.id).subscribeOn(Schedulers.io()).blockingGet())

        // After a sync (api ids set, SYNCED), an edit through the services' update makes the rows DIRTY
        tour.apiId = 41; tour.state = EntityState.SYNCED; route.apiId = 42; route.state = EntityState.SYNCED
        io { db.tourDao.update(tour); db.routeDao.update(route) }
        tour.name = "Piz Palü Ost"; tour.state = EntityState.DIRTY
        route.routeColor = "#FF0000"; route.state = EntityState.DIRTY
        Completable.mergeArray(db.tourDao.updateCompletable(tour), db.routeDao.updateCompletable(route)).subscribeOn(Schedulers.io()).blockingAwait()
        assertEquals(EntityState.DIRTY, io { db.tourDao.readByApiId(41)!!.state })
        assertEquals("#FF0000", io { db.routeDao.readAllSyncedOrDirtyRoutes().single().routeColor!! })
        assertEquals(listOf("Piz Palü Ost"), io { db.tourDao.readAllSyncedOrDirtyTours().map { it.name } })
        awaitListed("Piz Palü Ost")

        // AsyncTourService.deleteTour: everything of the tour is marked DELETED and waits for the sync
        Completable.mergeArray(db.participantDao.deleteByTourCompletable(tour.id), db.cruxDao.deleteByTourCompletable(tour.id),
            db.routeDao.deleteByTourCompletable(tour.id), db.dangerSectionDAO.deletePermanentlyByTourIdCompletable(tour.id),
            db.tourDao.deleteCompletable(tour.id)).subscribeOn(Schedulers.io()).blockingAwait()
        assertNull(db.tourDao.readByIdMaybe(tour.id).subscribeOn(Schedulers.io()).blockingGet())
        assertEquals(EntityState.DELETED, io { db.tourDao.readAllDeletedTours().single().state })
        assertEquals(0, io { db.routeDao.readByTourId(tour.id).size + db.cruxDao.readByTourId(tour.id).size + db.participantDao.readByTourId(tour.id).size })
        assertEquals(listOf(participant.id), io { db.participantDao.readAllDeleted().map { it.id } })

        awaitListed()
    }
}
