package ch.slf.whiteriskmobile.components.map.ui.offlinemanagement

import android.app.Activity
import android.app.Notification
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap
import ch.slf.whiteriskmobile.components.map.service.LayerDefinition
import ch.slf.whiteriskmobile.components.map.service.layer.LayerFactory
import ch.evlalix.whiteriskmobileapiclient.model.UserInfo
import ch.slf.whiteriskmobile.components.map.ui.MapScreens
import ch.slf.whiteriskmobile.components.tour.TourTestSupport
import ch.slf.whiteriskmobile.components.tour.service.LayerVisibilityService
import ch.slf.whiteriskmobile.components.tour.service.license.UserInformation
import ch.slf.whiteriskmobile.core.download.DownloadEngine
import ch.slf.whiteriskmobile.core.download.DownloadManager
import ch.slf.whiteriskmobile.components.map.ui.MapScreens.await
import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.SpatialReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import org.threeten.bp.LocalDate

/**
 * Job 48: offline management, of the map it is opened for: the selected area and its size; its download runs in the
 * download service, shown with its progress. (The whole download, with the world map's preview levels, is some 5800
 * tiles: too long to wait for.)
 */
@RunWith(RobolectricTestRunner::class)
class OfflineManagementTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun anAreaOfTheMapItIsOpenedForIsSizedAndDownloaded() {
        // a paid plan, set here (the stand-in licence source always refuses), with its default map selected, Switzerland
        TourTestSupport.database()
        TourTestSupport.signIn("plan@example.invalid")
        UserInformation.updateUserInformation(context, UserInfo().keycloakId("u").planValidUntil(LocalDate.now().plusDays(30)), "plan@example.invalid")
        LayerVisibilityService.changeSelectedMap(context, EvlaLixMap.SWITZERLAND)
        // opened for the map that needs no licence
        val intent = Intent(context, OfflineManagementActivity::class.java).putExtra(OfflineManagementActivity.EXTRA_MAP, EvlaLixMap.WORLD)
        val activity = Robolectric.buildActivity(OfflineManagementActivity::class.java, intent).setup().get()
        val menu = RoboMenu(activity).also { activity.onCreateOptionsMenu(it) }
        assertEquals("Selected area", menu.getItem(0).title)
        activity.onOptionsItemSelected(menu.getItem(0))

        val download = activity.findViewById<Button>(R.id.download_button)
        val delete = activity.findViewById<Button>(R.id.delete_button)
        await { download.isEnabled }
        assertTrue(activity.findViewById<TextView>(R.id.download_text_view).text.matches(Regex("Selected area \\(\\d.*B\\)")))
        assertFalse(delete.isEnabled)

        download.performClick()
        // the area's job runs in the download service, which shows it with its progress
        val service = MapScreens.runDownloadService()
        await { shadowOf(service).lastForegroundNotification?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString() == "1/1: Area of World" }
        await { shadowOf(service).lastForegroundNotification!!.extras.getInt(Notification.EXTRA_PROGRESS) > 0 }
        DownloadEngine.getInstance().cancelAllJobs { }
        await { !DownloadManager.getInstance().isWorking }
    }

    @Test
    fun aWideViewKeepsTheAreaWithinTheTileLimit() {
        TourTestSupport.database()
        // the world map zoomed out to most of Switzerland, some 240 x 300 km
        val view = Envelope(Point(913000.0, 5910000.0, SpatialReference.create(3857)), 350000.0, 440000.0)
        val opener = Robolectric.buildActivity(Activity::class.java).setup().get()
        OfflineManagementActivity.launch(opener, EvlaLixMap.WORLD, view)
        val activity = Robolectric.buildActivity(OfflineManagementActivity::class.java, shadowOf(opener).nextStartedActivity).setup().get()

        val selection = ViewModelProvider(activity).get(OfflineManagementViewModel::class.java).selectedRegion.value!!
        val layer = EvlaLixMap.WORLD.baselayer
        val tiles = layer.matrixSet.coordinatesToNearestTiles(layer.groupingZoom, selection)
        assertTrue(tiles.width in 1.0..10.0 && tiles.height in 1.0..10.0)
        val text = activity.findViewById<TextView>(R.id.download_text_view)
        await { text.text.isNotEmpty() }
        assertTrue(text.text.matches(Regex("Selected area \\(\\d.*B\\)")))
    }

    @Test
    fun anAreaAtTheGridsEdgeCountsItsLastColumn() {
        // 3 x 2 grouping tiles of the Swiss grid (level 19: columns 0..93), column 93 the last
        val layer = LayerFactory.createLayer(context, LayerDefinition.SWITZERLAND_BASE)
        val area = Envelope(890000.0, 200000.0, 900000.0, 205000.0, SpatialReference.create(21781))
        assertEquals(6L * LayerDefinition.SWITZERLAND_BASE.averageTileSizePerTileGroup, layer.estimateMemoryUsageForDetail(area))
    }
}
