/*
 * Drives one tour through creation, editing and deletion with the same service calls the screens
 * use, and checks the rows the tour database holds after each phase. A forever-observer on the
 * tour list's LiveData records the names it last emitted, and awaitListed waits until they equal
 * the expected names, because the list updates asynchronously. States of the tour, its route, crux
 * and participant are read through offMain and compared as one list: NEW before any sync, SYNCED
 * after one, DIRTY after local edits, DELETED after the tour is deleted. The phases must run in
 * this order, since each starts from the rows the previous one left.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db

import ch.evlalix.whiteriskmobileapiclient.model.Coordinates
import ch.evlalix.whiteriskmobileapiclient.model.GeoJsonLineString
import ch.evlalix.whiteriskmobileapiclient.model.GeoJsonPoint
import ch.evlalix.whiteriskmobileapiclient.model.NewFolder
import ch.slf.whiteriskmobile.components.tour.TourTestSupport
import ch.slf.whiteriskmobile.components.tour.TourTestSupport.app
import ch.slf.whiteriskmobile.components.tour.TourTestSupport.get
import ch.slf.whiteriskmobile.components.tour.TourTestSupport.offMain
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.EntityState
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Folder
import ch.slf.whiteriskmobile.components.tour.service.AsyncTourService
import ch.slf.whiteriskmobile.components.tour.service.CruxService
import ch.slf.whiteriskmobile.components.tour.service.ParticipantService
import ch.slf.whiteriskmobile.components.tour.service.RouteService
import ch.slf.whiteriskmobile.components.tour.service.TourService
import ch.slf.whiteriskmobile.core.common.Callback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** Jobs 27, 28, 31, 33, 35 on the tour database, through the services the screens call. */
@RunWith(RobolectricTestRunner::class)
class TourDatabaseTest {
    /** A TourService call, until its callback runs. */
    private fun <T> pool(call: (Callback<T>) -> Unit): T = CompletableFuture<T>().also { f -> call(Callback { f.complete(it) }) }.get(10, TimeUnit.SECONDS)

    @Test
    fun job27_28_31_33_35_aTourWithFolderRouteCruxAndParticipantIsWrittenChangedAndDeleted() {
        val db = TourTestSupport.database()
        val account = TourTestSupport.signIn("tours@example.invalid")
        var listed: List<String>? = null
        // observeForever needs no lifecycle owner, so the observer stays for the whole test;
        // listed is null until the first emission.
        db.tourDao.readAllLiveData().observeForever { tours -> listed = tours.map { it.name } }
        // takeIf gives null while the recorded names differ, so the wait goes on until they match
        // exactly, order included; with no names it waits for an empty list.
        fun awaitListed(vararg names: String) = TourTestSupport.await { listed?.takeIf { it == names.toList() } }

        // the list's new folder and new tour, the tour moved into the folder: before a sync it stays NEW
        val folder = pool<Folder> { TourService.getInstance().createFolder(app, "Winter", NewFolder.FolderTypeEnum.TOUR, it) }
        val tour = AsyncTourService.createTour(app, "Piz Palü").get()
        pool<Void?> { TourService.getInstance().moveTour(app, tour, folder, it) }
        // The move is written asynchronously, so the row is polled until its folderId is the
        // folder's id.
        TourTestSupport.await { offMain { db.tourDao.readById(tour.id)!!.takeIf { it.folderId == folder.id } } }
        awaitListed("Piz Palü")
        // the map's new main route, crux and participant
        fun point(x: Double, y: Double) = Coordinates().apply { add(x); add(y) }
        // GeoJSON positions, so each point is x then y, here longitude then latitude.
        val path = GeoJsonLineString().type("LineString").coordinates(listOf(point(9.8, 46.4), point(9.9, 46.5)))
        val route = RouteService.createRoute(app, tour, path, true).get()
        val crux = CruxService.createCrux(app, tour, GeoJsonPoint().type("Point").coordinates(point(9.85, 46.45))).get()
        val participant = ParticipantService.addParticipant(app, tour.id, "Anna", null, null, true, null).get()
        // The order is fixed as tour, route, crux, participant, so each expectation below is a
        // list of four equal states.
        fun states() = offMain { listOf(db.tourDao.readById(tour.id)!!.state, db.routeDao.readById(route.id)!!.state, db.cruxDao.readById(crux.id).state, db.participantDao.readById(participant.id).state) }
        assertEquals(List(4) { EntityState.NEW }, states())
        offMain {
            assertEquals(folder.id, db.tourDao.readById(tour.id)!!.folderId)
            assertEquals(listOf("Winter"), db.folderDao.readAllTourFolders().map { it.name })
            assertEquals(path, db.routeDao.readByTourId(tour.id).single().routePath)
            assertEquals(crux, db.cruxDao.readByTourId(tour.id).single())
            assertEquals(participant, db.participantDao.readByTourId(tour.id).single())
        }

        // changed through the services once synced: DIRTY, and the list shows the new name
        TourTestSupport.sync(account)
        // The sync must come before the edits; edits on NEW rows are not expected to turn them
        // DIRTY.
        assertEquals(List(4) { EntityState.SYNCED }, states())
        // This snapshot is taken before the rename and is also the one handed to deleteTour later.
        val synced = offMain { db.tourDao.readById(tour.id)!! }
        AsyncTourService.updateTourName(app, synced, "Piz Palü Ost").get()
        RouteService.updateRouteColor(app, offMain { db.routeDao.readById(route.id)!! }, "#FF0000").get()
        CruxService.updateCrux(app, offMain { db.cruxDao.readById(crux.id) }.apply { note = "Wechte" }).get()
        ParticipantService.updateParticipant(app, offMain { db.participantDao.readById(participant.id) }.apply { phone = "+41 79 000 00 00" }).get()
        // Each update above is awaited with get(), so all four writes are done before the states
        // are read.
        assertEquals(List(4) { EntityState.DIRTY }, states())
        assertEquals(listOf("#FF0000", "Wechte"), offMain { listOf(db.routeDao.readById(route.id)!!.routeColor, db.cruxDao.readById(crux.id).note) })
        awaitListed("Piz Palü Ost")

        // deleted: gone from the list, and everything of the tour DELETED until the next sync
        AsyncTourService.deleteTour(app, synced).timeout(10, TimeUnit.SECONDS).blockingAwait()
        // An empty name list waits until the tour has left the list.
        awaitListed()
        // Each DAO must hold exactly one deleted row, so four single-element lists of DELETED are
        // expected; the rows stay until the next sync removes them.
        assertEquals(List(4) { listOf(EntityState.DELETED) }, offMain {
            listOf(db.tourDao.readAllDeletedTours().map { it.state }, db.routeDao.readAllDeletedRoutes().map { it.state },
                db.cruxDao.readAllDeletedCruxes().map { it.state }, db.participantDao.readAllDeleted().map { it.state })
        })
    }
}
