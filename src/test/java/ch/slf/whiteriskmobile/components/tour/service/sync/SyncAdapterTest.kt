/*
 * Runs the sync between the tour database and the backend's tour endpoint and checks both
 * directions: local creations, edits and deletions reach the server, and server edits reach the
 * app. Local rows are read through offMain, and server tours through EvlaLixBackend's tourEndpoint
 * using each row's apiId, which is only set once a sync has uploaded the tour.
 * TourTestSupport.sync runs one sync for the account. Where a test passes the extras that
 * ShadowContentResolver recorded for the last requestSync, the sync sees the same flags the app
 * asked for, and the stored sync result reflects them. Edits on both sides are settled by which
 * side changed last.
 */
package ch.slf.whiteriskmobile.components.tour.service.sync

import ch.evlalix.whiteriskmobileapiclient.model.Coordinates
import ch.evlalix.whiteriskmobileapiclient.model.GeoJsonLineString
import ch.evlalix.whiteriskmobileapiclient.model.GeoJsonPoint
import ch.slf.whiteriskmobile.components.map.service.LayerDefinition
import ch.slf.whiteriskmobile.components.map.service.layer.LayerVersionService
import ch.slf.whiteriskmobile.components.tour.TourTestSupport
import ch.slf.whiteriskmobile.components.tour.TourTestSupport.app
import ch.slf.whiteriskmobile.components.tour.TourTestSupport.get
import ch.slf.whiteriskmobile.components.tour.TourTestSupport.offMain
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.EntityState
import ch.slf.whiteriskmobile.components.tour.service.AsyncTourService
import ch.slf.whiteriskmobile.components.tour.service.CruxService
import ch.slf.whiteriskmobile.components.tour.service.RouteService
import ch.slf.whiteriskmobile.components.tour.service.backend.EvlaLixBackend
import ch.slf.whiteriskmobile.components.tour.service.content.TourContentProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowContentResolver
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SyncAdapterTest {

    @Test
    fun job39_aChangeMadeOfflineReachesTheServerAndAChangeMadeOnTheServerReachesTheApp() {
        val db = TourTestSupport.database()
        val account = TourTestSupport.signIn("job39@example.invalid")
        val tour = AsyncTourService.createTour(app, "Made offline").blockingGet()!!

        // the tour list's refresh; the system runs the sync with the extras requested
        SyncAdapter.requestSync(app, true)
        // getStatus returns the status recorded for this account and authority; its syncExtras are
        // the ones requestSync set.
        TourTestSupport.sync(account, ShadowContentResolver.getStatus(account, TourContentProvider.AUTHORITY).syncExtras)
        val synced = offMain { db.tourDao.readById(tour.id)!! }
        // After the upload the row is SYNCED and has an apiId, which the server calls below rely
        // on.
        assertEquals(EntityState.SYNCED, synced.state)
        assertTrue(offMain { db.syncResultDao.readLatest()!!.isManual })
        // the sync also brings the backend's map-layer versions
        assertTrue(LayerVersionService.getInstance().getVersion(app, LayerDefinition.SWITZERLAND_BASE) > 0)
        offMain {
            val tours = EvlaLixBackend(app).tourEndpoint
            assertEquals("Made offline", tours.get(synced.apiId!!).name)
            // The name is changed directly on the server, without touching the local row.
            tours.update(synced.apiId, tours.get(synced.apiId!!).apply { name = "Changed on the server" })
        }
        // false requests a non-manual sync, so the new result should have isManual false.
        SyncAdapter.requestSync(app, false) // as after an edit
        TourTestSupport.sync(account, ShadowContentResolver.getStatus(account, TourContentProvider.AUTHORITY).syncExtras)
        assertEquals("Changed on the server", offMain { db.tourDao.readById(tour.id)!!.name })
        val result = offMain { db.syncResultDao.readLatest()!! }
        // errorCode 0 together with isManual false: the sync succeeded and used the extras of the
        // second request.
        assertEquals(listOf(0, false), listOf(result.errorCode, result.isManual))
    }

    @Test
    fun job39_anItemChangedOnBothSides_theLaterChangeWins() {
        val db = TourTestSupport.database()
        val account = TourTestSupport.signIn("both@example.invalid")
        val first = AsyncTourService.createTour(app, "First").get().id
        val second = AsyncTourService.createTour(app, "Second").get().id
        TourTestSupport.sync(account)
        val tours = EvlaLixBackend(app).tourEndpoint
        fun local(id: Long) = offMain { db.tourDao.readById(id)!! }
        // Reads the row again each time, so the apiId is current, then renames the tour on the
        // server only.
        fun onServer(id: Long, name: String) = offMain { tours.update(local(id).apiId, tours.get(local(id).apiId!!).apply { this.name = name }) }
        // the first changed here, then on the server; the second on the server, then here
        AsyncTourService.updateTourName(app, local(first), "First here").get()
        onServer(first, "First on the server")
        onServer(second, "Second on the server")
        AsyncTourService.updateTourName(app, local(second), "Second here").get()
        TourTestSupport.sync(account)
        val names = listOf("First on the server", "Second here")
        assertEquals(names, listOf(local(first).name, local(second).name))
        // Both sides end with the same names, so the winning change is also written to the other
        // side.
        assertEquals(names, offMain { listOf(tours.get(local(first).apiId!!).name, tours.get(local(second).apiId!!).name) })
        assertEquals(listOf(EntityState.SYNCED, EntityState.SYNCED), listOf(local(first).state, local(second).state))
    }

    @Test
    fun job39_aDeletionReachesTheServer_oneDeletedThereToo_orNeverSyncedOnlyLeavesTheApp() {
        val db = TourTestSupport.database()
        val account = TourTestSupport.signIn("deleted@example.invalid")
        val here = AsyncTourService.createTour(app, "Deleted here").get()
        val both = AsyncTourService.createTour(app, "Deleted on both sides").get()
        TourTestSupport.sync(account)
        // Created after the sync, so this tour never reached the server and has no apiId.
        val never = AsyncTourService.createTour(app, "Never synced").get()
        val tours = EvlaLixBackend(app).tourEndpoint
        // Removed on the server before the local deletion, so the sync finds it already gone
        // there.
        offMain { tours.delete(db.tourDao.readById(both.id)!!.apiId!!) }
        // Each deletion is awaited for up to 10 seconds before the sync runs.
        listOf(here, both, never).forEach { AsyncTourService.deleteTour(app, it).blockingAwait(10, TimeUnit.SECONDS) }
        TourTestSupport.sync(account)
        // Worked: no deleted rows left, no tours on the server and error code 0, even for the tour
        // already gone on the server and the one never synced.
        assertEquals(listOf(0, 0, 0), offMain { listOf(db.tourDao.readAllDeletedTours().size, tours.all.size, db.syncResultDao.readLatest()!!.errorCode) })
    }

    @Test
    fun job39_aTourDeletedOnTheServerHoldsBackNoNewRouteOrCruxOfAnotherTour() {
        val db = TourTestSupport.database()
        val account = TourTestSupport.signIn("gone@example.invalid")
        val gone = AsyncTourService.createTour(app, "Gone on the server").get()
        val kept = AsyncTourService.createTour(app, "Kept").get()
        TourTestSupport.sync(account)
        // The tour disappears from the server before its route and crux are added locally.
        offMain { EvlaLixBackend(app).tourEndpoint.delete(db.tourDao.readById(gone.id)!!.apiId!!) }
        fun point(x: Double, y: Double) = Coordinates().apply { add(x); add(y) }
        listOf(gone, kept).forEach { tour ->
            RouteService.createRoute(app, tour, GeoJsonLineString().type("LineString").coordinates(listOf(point(9.8, 46.4), point(9.9, 46.5))), true).get()
            CruxService.createCrux(app, tour, GeoJsonPoint().type("Point").coordinates(point(9.85, 46.45))).get()
        }
        TourTestSupport.sync(account)
        // Only the kept tour's route and crux are checked; they must be SYNCED even though the
        // same sync meets the tour that is gone.
        assertEquals(listOf(EntityState.SYNCED, EntityState.SYNCED),
            offMain { listOf(db.routeDao.readByTourId(kept.id).single().state, db.cruxDao.readByTourId(kept.id).single().state) })
    }
}
