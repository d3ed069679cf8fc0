/*
 * Mounts a map screen on its own and zooms it to a small square in Web Mercator. It waits for the
 * instant-download button and clicks it. The started intent must open offline management for the
 * WORLD map. That screen is then built from the intent, and its view model's selected region must
 * come to cover the square's centre.
 */
package ch.slf.whiteriskmobile.components.map.ui.map

import android.view.View
import androidx.lifecycle.ViewModelProvider
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap
import ch.slf.whiteriskmobile.components.map.ui.MapScreens
import ch.slf.whiteriskmobile.components.map.ui.MapScreens.await
import ch.slf.whiteriskmobile.components.map.ui.MapScreens.mapView
import ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.OfflineManagementActivity
import ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.OfflineManagementViewModel
import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.SpatialReferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 47: a small visible area that is not offline offers its download, which opens offline management on it. */
@RunWith(RobolectricTestRunner::class)
class InstantDownloadTest {
    @Test
    fun aSmallAreaOffersItsDownload() {
        val fragment = MapScreens.mapFragment()

        // about 2 km across, in the Alps: less than half of an offline tile (10 km)
        val mercator = SpatialReferences.getWebMercator()
        // 3000 units on each side. Web Mercator units grow with latitude, so near 47° north, where
        // y is about 5.93 million, 3000 units span about 2 km on the ground.
        fragment.mapView.zoomTo(Envelope(830000.0, 5930000.0, 833000.0, 5933000.0, mercator))
        val button = fragment.requireView().findViewById<View>(R.id.instant_download)
        // The button appears only once the map has checked the visible area.
        await { button.visibility == View.VISIBLE }
        button.performClick()

        val intent = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(OfflineManagementActivity::class.java.name, intent.component!!.className)
        // The map kind travels as a serializable extra.
        assertEquals(EvlaLixMap.WORLD, intent.getSerializableExtra(OfflineManagementActivity.EXTRA_MAP))
        // its rectangle: the one tile there
        val offline = Robolectric.buildActivity(OfflineManagementActivity::class.java, intent).setup().get()
        // Built with the activity as owner, the provider returns the same view model instance the
        // activity uses.
        val selection = ViewModelProvider(offline)[OfflineManagementViewModel::class.java].selectedRegion
        // (831500, 5931500) is the square's centre. A width above 0 rules out an empty selection,
        // and == true also covers a value that is still null.
        await { selection.value?.let { it.width > 0 && GeometryEngine.contains(it, Point(831500.0, 5931500.0, mercator)) } == true }
    }
}
