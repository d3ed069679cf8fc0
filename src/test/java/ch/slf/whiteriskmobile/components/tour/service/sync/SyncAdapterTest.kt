package ch.slf.whiteriskmobile.components.tour.service.sync

import ch.slf.whiteriskmobile.components.tour.TourTestSupport
import ch.slf.whiteriskmobile.components.tour.TourTestSupport.app
import ch.slf.whiteriskmobile.components.tour.TourTestSupport.offMain
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.EntityState
import ch.slf.whiteriskmobile.components.tour.service.AsyncTourService
import ch.slf.whiteriskmobile.components.tour.service.backend.EvlaLixBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SyncAdapterTest {

    @Test
    fun job39_aChangeMadeOfflineReachesTheServerAndAChangeMadeOnTheServerReachesTheApp() {
        val db = TourTestSupport.database()
        val account = TourTestSupport.signIn("job39@example.invalid")
        val tour = AsyncTourService.createTour(app, "Made offline").blockingGet()!!

        TourTestSupport.sync(account)
        val synced = offMain { db.tourDao.readById(tour.id)!! }
        assertEquals(EntityState.SYNCED, synced.state)
        offMain {
            val tours = EvlaLixBackend(app).tourEndpoint
            assertEquals("Made offline", tours.get(synced.apiId!!).name)
            tours.update(synced.apiId, tours.get(synced.apiId!!).apply { name = "Changed on the server" })
        }
        TourTestSupport.sync(account)
        assertEquals("Changed on the server", offMain { db.tourDao.readById(tour.id)!!.name })
        assertEquals(0, offMain { db.syncResultDao.readLatest()!!.errorCode })
    }
}
