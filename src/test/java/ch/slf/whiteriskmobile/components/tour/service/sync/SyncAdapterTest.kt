package ch.slf.whiteriskmobile.components.tour.service.sync

import ch.slf.whiteriskmobile.components.map.service.LayerDefinition
import ch.slf.whiteriskmobile.components.map.service.layer.LayerVersionService
import ch.slf.whiteriskmobile.components.tour.TourTestSupport
import ch.slf.whiteriskmobile.components.tour.TourTestSupport.app
import ch.slf.whiteriskmobile.components.tour.TourTestSupport.offMain
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.EntityState
import ch.slf.whiteriskmobile.components.tour.service.AsyncTourService
import ch.slf.whiteriskmobile.components.tour.service.backend.EvlaLixBackend
import ch.slf.whiteriskmobile.components.tour.service.content.TourContentProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowContentResolver

@RunWith(RobolectricTestRunner::class)
class SyncAdapterTest {

    @Test
    fun job39_aChangeMadeOfflineReachesTheServerAndAChangeMadeOnTheServerReachesTheApp() {
        val db = TourTestSupport.database()
        val account = TourTestSupport.signIn("job39@example.invalid")
        val tour = AsyncTourService.createTour(app, "Made offline").blockingGet()!!

        // the tour list's refresh; the system runs the sync with the extras requested
        SyncAdapter.requestSync(app, true)
        TourTestSupport.sync(account, ShadowContentResolver.getStatus(account, TourContentProvider.AUTHORITY).syncExtras)
        val synced = offMain { db.tourDao.readById(tour.id)!! }
        assertEquals(EntityState.SYNCED, synced.state)
        assertTrue(offMain { db.syncResultDao.readLatest()!!.isManual })
        // the sync also brings the backend's map-layer versions
        assertTrue(LayerVersionService.getInstance().getVersion(app, LayerDefinition.SWITZERLAND_BASE) > 0)
        offMain {
            val tours = EvlaLixBackend(app).tourEndpoint
            assertEquals("Made offline", tours.get(synced.apiId!!).name)
            tours.update(synced.apiId, tours.get(synced.apiId!!).apply { name = "Changed on the server" })
        }
        SyncAdapter.requestSync(app, false) // as after an edit
        TourTestSupport.sync(account, ShadowContentResolver.getStatus(account, TourContentProvider.AUTHORITY).syncExtras)
        assertEquals("Changed on the server", offMain { db.tourDao.readById(tour.id)!!.name })
        val result = offMain { db.syncResultDao.readLatest()!! }
        assertEquals(listOf(0, false), listOf(result.errorCode, result.isManual))
    }
}
