/*
 * Checks the update path for an outdated base layer of the world map, from start to finish. First
 * the layer is made to hold downloaded tiles: a tile is announced in its MBTiles store, the map is
 * completed, and the download service runs until nothing is pending. Then the stored layer version
 * is raised by one. Offline management, opened for the world map, must then show the "Update maps"
 * dialog, and its positive button must start UpdateLayersActivity. That list must show one layer,
 * and "update all" must start a job in the download service that runs until the manager is idle.
 */
package ch.slf.whiteriskmobile.components.map.ui.offlinemanagement

import android.app.AlertDialog
import android.app.Notification
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap
import ch.slf.whiteriskmobile.components.map.service.MapService
import ch.slf.whiteriskmobile.components.map.service.layer.LayerFactory
import ch.slf.whiteriskmobile.components.map.service.layer.LayerVersionService
import ch.slf.whiteriskmobile.components.tour.persistence.preferences.LayerCategory
import ch.slf.whiteriskmobile.core.common.XYZ
import ch.slf.whiteriskmobile.core.download.DownloadManager
import ch.slf.whiteriskmobile.components.map.ui.MapScreens
import ch.slf.whiteriskmobile.components.map.ui.MapScreens.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 49: outdated layers: offline management offers the update, the list shows the layer, "update all" downloads it again. */
@RunWith(RobolectricTestRunner::class)
class UpdateLayersTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun anOutdatedLayerIsListedAndUpdated() {
        // a downloaded tile (one left pending, which the map's completion downloads); then the server announces a newer
        // version of its layer
        val map = MapService.instance.getMap(context, EvlaLixMap.WORLD)
        val baselayer = map.baselayer
        LayerFactory.getOpenHelper(context).getMBTiles(context, baselayer.definition).announceTiles(setOf(XYZ(2130, 1440, 12)))
        map.complete(context)
        // Starts the download service so that the job queued by map.complete runs.
        MapScreens.runDownloadService()
        // Both conditions are checked, and the limit is 60 s rather than the default because a
        // download is being waited for.
        await(60) { !DownloadManager.getInstance().isWorking && !map.hasPendingTiles() }
        val name = baselayer.definition.technicalName
        // Adding one to the stored version, for example 3 becoming 4, makes the downloaded tiles
        // older than the layer's announced version.
        LayerVersionService.getInstance().updateVersion(context, name, LayerVersionService.getInstance().getVersion(context, baselayer.definition) + 1)

        val offline = Robolectric.buildActivity(OfflineManagementActivity::class.java, Intent(context, OfflineManagementActivity::class.java)
            .putExtra(OfflineManagementActivity.EXTRA_MAP, EvlaLixMap.WORLD)).setup().get()
        // (the map's completion offer may be shown too)
        val alert = { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().firstOrNull { shadowOf(it).title == "Update maps" } }
        await { alert() != null }
        // The positive button leads on to the list of layers to update.
        alert()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { shadowOf(offline).peekNextStartedActivity() != null }
        val intent = shadowOf(offline).nextStartedActivity
        // Only the class name is compared, because Robolectric records the started intent without
        // launching the activity.
        assertEquals(UpdateLayersActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(UpdateLayersActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.update_layers_recycler_view)
        // Exactly one row is expected, because only the base layer's version was raised.
        await { list.adapter!!.itemCount == 1 }

        activity.findViewById<android.view.View>(R.id.update_all_layers).performClick()
        // the layer's update runs in the download service (the newer version itself comes with a signed-in sync)
        val service = MapScreens.runDownloadService()
        // The expected notification text is built from the base category's label, so it follows
        // the app's string resources.
        val jobName = "1/1: Update: " + context.getString(LayerCategory.BASE.labelResourceId)
        await { shadowOf(service).lastForegroundNotification?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString() == jobName }
        // Waits for the update job to end before the test returns.
        await(60) { !DownloadManager.getInstance().isWorking }
    }
}
