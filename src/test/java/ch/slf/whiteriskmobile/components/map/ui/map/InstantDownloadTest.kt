package ch.slf.whiteriskmobile.components.map.ui.map

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap
import ch.slf.whiteriskmobile.components.map.ui.MapScreens
import ch.slf.whiteriskmobile.components.map.ui.MapScreens.await
import ch.slf.whiteriskmobile.components.map.ui.map.view.MyMapView
import ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.OfflineManagementActivity
import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.geometry.SpatialReferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 47: a small visible area that is not offline offers its download, which opens offline management for it. */
@RunWith(RobolectricTestRunner::class)
class InstantDownloadTest {
    @Test
    fun aSmallAreaOffersItsDownload() {
        MapScreens.setUp()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = MapFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val mapView = fragment.requireView().findViewById<MyMapView>(R.id.map_view)
        await { mapView.arcGisMapView.map?.spatialReference != null }

        // about 5 km across, in the Alps
        mapView.zoomTo(Envelope(830000.0, 5930000.0, 835000.0, 5935000.0, SpatialReferences.getWebMercator()))
        val button = fragment.requireView().findViewById<View>(R.id.instant_download)
        await { button.visibility == View.VISIBLE }
        button.performClick()

        val intent = shadowOf(host).nextStartedActivity
        assertEquals(OfflineManagementActivity::class.java.name, intent.component!!.className)
        assertEquals(EvlaLixMap.WORLD, intent.getSerializableExtra(OfflineManagementActivity.EXTRA_MAP))
    }
}
