/*
 * Starts StandInServers, triggers downloadSnowProducts and polls until the product list holds a
 * non-static entry or 10 s pass. Every static product must remain. The station entries, written as
 * "identifier type", must include the listed pairs. A station must get no product for a kind it
 * lacks. None of the added station products may be visible.
 */
package ch.slf.whiteriskmobile.components.snow

import ch.slf.whiteriskmobile.standin.StandInServers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 11: the station list of the stand-in measurement server adds one product per station and kind. */
@RunWith(RobolectricTestRunner::class)
class SnowProductTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theStationListAddsOneProductPerStationAndKind() {
        StandInServers.start()
        SnowProduct.downloadSnowProducts(app)
        val deadline = System.currentTimeMillis() + 10000
        // all{} stays true while only static products exist, so the loop ends as soon as the first
        // station product arrives.
        while (SnowProduct.getSnowProducts(app).all { it.type == SnowProductType.STATIC } && System.currentTimeMillis() < deadline) Thread.sleep(50)

        val products = SnowProduct.getSnowProducts(app)
        assertEquals(SnowProduct.staticSnowProducts.size, products.count { it.type == SnowProductType.STATIC })
        val stations = products.filter { it.type != SnowProductType.STATIC }.map { "${it.identifier} ${it.type}" }
        assertTrue(stations.toString(), stations.containsAll(listOf("WFJ2 SNOW", "WFJ2 TEMP", "WFJ2 WIND", "DAV1 OBS", "DAV1 SNOW", "GES2 TEMP", "GES2 WIND")))
        assertFalse(stations.contains("GES2 SNOW"))
        assertTrue(products.filter { it.type != SnowProductType.STATIC }.none { it.visible })
    }
}
