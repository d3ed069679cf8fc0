package ch.slf.whiteriskmobile.components.tour.service.backend

import ch.slf.whiteriskmobile.components.tour.TourTestSupport
import ch.slf.whiteriskmobile.components.tour.TourTestSupport.app
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GeoDataEndpointTest {

    @Test
    fun job40_aLongPressedPointGetsItsElevationAspectAndSlopeFromTheBackend() {
        TourTestSupport.database()
        TourTestSupport.signIn("job40@example.invalid")
        // as PointInfoUtilComponent asks for the point's info: WGS84 longitude, latitude
        val info = TourTestSupport.offMain { runBlocking { EvlaLixBackend(app).geoDataEndpoint.getCoordinatesInfo(listOf(9.85, 46.8)) } }
        assertTrue(info.elevation in 500..3100)
        assertNotNull(info.aspect)
        assertNotNull(info.slopeAngle)
    }
}
