package ch.slf.whiteriskmobile.components.tour.service.sync.dangersection

import ch.evlalix.whiteriskmobileapiclient.model.Coordinates
import ch.evlalix.whiteriskmobileapiclient.model.GeoJsonLineString
import ch.slf.whiteriskmobile.components.tour.TourTestSupport
import ch.slf.whiteriskmobile.components.tour.TourTestSupport.app
import ch.slf.whiteriskmobile.components.tour.service.AsyncTourService
import ch.slf.whiteriskmobile.components.tour.service.RouteService
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DangerSectionSyncerTest {

    @Test
    fun job34_theBackendsDangerSectionsOfARouteInSwitzerlandReachTheTour() {
        val db = TourTestSupport.database()
        val account = TourTestSupport.signIn("job34@example.invalid")
        val created = AsyncTourService.createTour(app, "Steep").blockingGet()!!
        val tour = AsyncTourService.updateTourDangerSectionEnabled(app, created, true).blockingGet()!!
        val path = listOf(listOf(9.80, 46.78), listOf(9.84, 46.80), listOf(9.88, 46.78)).map { Coordinates().apply { addAll(it) } }
        RouteService.createRoute(app, tour, GeoJsonLineString().type("LineString").coordinates(path), true).blockingGet()!!

        TourTestSupport.sync(account)
        val sections = TourTestSupport.offMain { db.dangerSectionDAO.readByTourIdSingle(tour.id).blockingGet() }
        assertTrue(sections.isNotEmpty() && sections.all { it.maxSlopeAngle >= 30 })
    }
}
