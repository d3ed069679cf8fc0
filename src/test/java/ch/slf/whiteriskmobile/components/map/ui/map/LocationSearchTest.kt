/*
 * Drives the location search screen under Robolectric. A query is typed into the search view, and
 * the test waits until the result list's adapter holds at least one entry. It then clicks the
 * first row. The activity must finish with RESULT_OK, LocationSearchContract must turn the result
 * into a point near the expected coordinates, and the search history must hold exactly one entry.
 */
package ch.slf.whiteriskmobile.components.map.ui.map

import android.app.Activity
import android.widget.ListView
import android.widget.SearchView
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.map.service.MapSettings
import ch.slf.whiteriskmobile.components.map.ui.MapScreens
import ch.slf.whiteriskmobile.components.map.ui.MapScreens.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 43: location search: a typed place is found by the geocoder, picked, handed to the map as a point and kept as recent. */
@RunWith(RobolectricTestRunner::class)
class LocationSearchTest {
    @Test
    fun aPlaceIsFoundAndPicked() {
        val activity = Robolectric.buildActivity(LocationSearchActivity::class.java).setup().get()
        // Passing false only sets the text and does not submit it, so the list has to fill from
        // the typed text alone.
        activity.findViewById<SearchView>(R.id.location_search_query).setQuery("Zermatt", false)
        val results = activity.findViewById<ListView>(R.id.location_search_list_view)
        // Polls until the lookup has filled the list, because clicking before that would find no
        // row 0.
        await { results.adapter.count > 0 }
        shadowOf(results).performItemClick(0)

        assertTrue(activity.isFinishing)
        val result = shadowOf(activity).resultIntent
        // The !! fails the test at once if parseResult gives null instead of a point.
        val point = LocationSearchContract().parseResult(shadowOf(activity).resultCode, result)!!
        // Zermatt, in WGS84
        assertEquals(7.75, point.x, 0.1)
        assertEquals(46.02, point.y, 0.1)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Exactly one entry: the picked place is the only one added in this test's fresh
        // application.
        assertEquals(1, MapSettings.getLocationSearchHistory(activity)!!.size)
    }
}
