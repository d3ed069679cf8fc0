/*
 * Types queries into the location search and waits until the list is shown and the spinner hidden.
 * Davos must give hits. An unknown name must then leave an empty list, with the Davos hits
 * cleared.
 */
package ch.slf.whiteriskmobile.components.map

import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.SearchView
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.map.ui.map.LocationSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 43's empty case: a place the geocoder does not know leaves the screen an empty list, the earlier hits gone. */
@RunWith(RobolectricTestRunner::class)
class LocationSearchEmptyTest {

    @Test
    fun job43_aSearchThatFindsNothingShowsAnEmptyList() {
        val screen = Robolectric.buildActivity(LocationSearchActivity::class.java).setup().get()
        val list = screen.findViewById<ListView>(R.id.location_search_list_view)
        val spinner = screen.findViewById<View>(R.id.location_search_progress_bar)
        // setQuery without submit only changes the text, which starts the search.
        fun search(text: String) {
            screen.findViewById<SearchView>(R.id.location_search_query).setQuery(text, false)
            // Right after typing, the list is hidden while the search runs.
            assertEquals(View.GONE, list.visibility)
            // Waits up to 10 s of wall-clock time for the results.
            val deadline = System.currentTimeMillis() + 10_000
            while (list.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // the search waits 200 ms for more typing
                Thread.sleep(20)
            }
            assertEquals(View.VISIBLE, list.visibility)
            // Once the list is visible, the spinner must be gone.
            assertEquals(View.GONE, spinner.visibility)
        }
        search("Davos")
        assertTrue(list.adapter.count > 0)
        search("Xyzzyplatz")
        // Zero rows: the earlier Davos results were cleared, not kept.
        assertEquals(0, list.adapter.count)
    }
}
