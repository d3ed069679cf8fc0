/*
 * Checks the danger sections of a tour's route. After a sync, a tour with danger sections enabled
 * and a route in the covered area holds the sections the backend computed. A section written
 * straight to the DAO with no aspects reads back with an empty aspect list. Sections are stored
 * against a route through routeId, yet both tests read them by tour id, so the query finds them
 * through the tour's route.
 */
package ch.slf.whiteriskmobile.components.tour.service.sync.dangersection

import ch.evlalix.whiteriskmobileapiclient.model.Aspect
import ch.evlalix.whiteriskmobileapiclient.model.Coordinates
import ch.evlalix.whiteriskmobileapiclient.model.GeoJsonLineString
import ch.evlalix.whiteriskmobileapiclient.model.NewDangerSection
import ch.slf.whiteriskmobile.components.tour.TourTestSupport
import ch.slf.whiteriskmobile.components.tour.TourTestSupport.app
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.DangerSection
import ch.slf.whiteriskmobile.components.tour.service.AsyncTourService
import ch.slf.whiteriskmobile.components.tour.service.RouteService
import org.junit.Assert.assertEquals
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
        // The updated tour returned here, with danger sections enabled, is the one the route is
        // created for.
        val tour = AsyncTourService.updateTourDangerSectionEnabled(app, created, true).blockingGet()!!
        // Three GeoJSON positions, longitude then latitude, each copied into a Coordinates list.
        val path = listOf(listOf(9.80, 46.78), listOf(9.84, 46.80), listOf(9.88, 46.78)).map { Coordinates().apply { addAll(it) } }
        RouteService.createRoute(app, tour, GeoJsonLineString().type("LineString").coordinates(path), true).blockingGet()!!

        TourTestSupport.sync(account)
        // The sections are read after the sync returns, so they are the ones the sync stored.
        val sections = TourTestSupport.offMain { db.dangerSectionDAO.readByTourIdSingle(tour.id).blockingGet() }
        // isNotEmpty is needed because all() is true on an empty list; 30 degrees is the least
        // steepness every returned section must have.
        assertTrue(sections.isNotEmpty() && sections.all { it.maxSlopeAngle >= 30 })
    }

    @Test
    fun job34_aDangerSectionWithoutAspectsIsReadBack() {
        val db = TourTestSupport.database()
        TourTestSupport.signIn("flat@example.invalid")
        val tour = AsyncTourService.createTour(app, "Flat").blockingGet()!!
        val path = GeoJsonLineString().type("LineString").coordinates(listOf(listOf(9.80, 46.78), listOf(9.84, 46.80)).map { Coordinates().apply { addAll(it) } })
        val route = RouteService.createRoute(app, tour, path, true).blockingGet()!!
        TourTestSupport.offMain {
            // No sync runs in this test, so the section exists only locally, tied to the route by
            // route.id.
            db.dangerSectionDAO.create(DangerSection(apiId = null, dangerSectionType = NewDangerSection.DangerSectionTypeEnum.DANGER_SECTION,
                dangerSectionPath = path, minElevation = 2000, maxElevation = 2100, maxSlopeAngle = 35, avgSlopeAngle = 32,
                dangerSectionAspects = emptyList(), dangerIncreases = emptyList(), dangerReductions = emptyList(), dangerRating = null,
                dangerRatingScaled = null, dangerLevel = null, fallConsequence = null, burialConsequence = null,
                releaseAreaPotential = null, remoteReleasePotential = null, routeId = route.id))
        }
        val sections = TourTestSupport.offMain { db.dangerSectionDAO.readByTourIdSingle(tour.id).blockingGet() }
        // One section is expected, and its aspects must be an empty list rather than missing.
        assertEquals(listOf(emptyList<Aspect>()), sections.map { it.dangerSectionAspects })
    }
}
