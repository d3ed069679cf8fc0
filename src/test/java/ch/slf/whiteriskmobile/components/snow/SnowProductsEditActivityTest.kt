/*
 * Loads the station products from StandInServers and waits until DAV1 is among them. It then opens
 * the edit activity, types a query into its search view and lays the list out by hand. The filter
 * must leave two rows, and a tap on the first must make DAV1's OBS product visible.
 */
package ch.slf.whiteriskmobile.components.snow

import android.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.standin.StandInServers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 13: the searchable product list (station products from the stand-in server); a tap shows a product. */
@RunWith(RobolectricTestRunner::class)
class SnowProductsEditActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun searchFindsAStationAndATapShowsIt() {
        StandInServers.start()
        SnowProduct.downloadSnowProducts(app)
        val deadline = System.currentTimeMillis() + 10000
        // Waits for DAV1 in particular, since the search and the final check both depend on it.
        while (SnowProduct.getSnowProducts(app).none { it.identifier == "DAV1" } && System.currentTimeMillis() < deadline) Thread.sleep(50)

        val activity = Robolectric.buildActivity(SnowProductsEditActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.snowProductsEditRecyclerView)
        activity.findViewById<SearchView>(R.id.snowProductSearchView).setQuery("davos", false)
        // Laying out by hand creates the row views, so getChildAt(0) below exists.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(2, list.adapter!!.itemCount)

        // The first laid-out child is the row at adapter position 0 after filtering.
        list.getChildAt(0).performClick()
        assertTrue(SnowProduct.getVisibleSnowProducts(app).any { it.identifier == "DAV1" && it.type == SnowProductType.OBS })
    }
}
