package ch.slf.whiteriskmobile.components.map.ui.offlinemanagement

import android.app.AlertDialog
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap
import ch.slf.whiteriskmobile.components.map.service.MapService
import ch.slf.whiteriskmobile.components.map.service.layer.LayerVersionService
import ch.slf.whiteriskmobile.core.common.XYZ
import ch.slf.whiteriskmobile.components.map.ui.MapScreens
import ch.slf.whiteriskmobile.components.map.ui.MapScreens.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Job 49: outdated layers: offline management offers the update, the list shows the layer, "update all" renews it. */
@RunWith(RobolectricTestRunner::class)
class UpdateLayersTest {
    private val context = RuntimeEnvironment.getApplication()


    @Test
    fun anOutdatedLayerIsListedAndUpdated() {
        MapScreens.setUp()
        // a tile the map showed is kept offline; then the server announces a newer version of its layer
        val baselayer = MapService.instance.getMap(context, EvlaLixMap.WORLD).baselayer
        assertNotNull(baselayer.autocompletingProxy.getTile(XYZ(2130, 1440, 12)))
        val name = baselayer.definition.technicalName
        LayerVersionService.getInstance().updateVersion(context, name, LayerVersionService.getInstance().getVersion(context, baselayer.definition) + 1)

        val offline = Robolectric.buildActivity(OfflineManagementActivity::class.java, Intent(context, OfflineManagementActivity::class.java)
            .putExtra(OfflineManagementActivity.EXTRA_MAP, EvlaLixMap.WORLD)).setup().get()
        await { ShadowAlertDialog.getLatestAlertDialog() != null }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val intent = shadowOf(offline).nextStartedActivity
        assertEquals(UpdateLayersActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(UpdateLayersActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.update_layers_recycler_view)
        await { list.adapter!!.itemCount == 1 }

        activity.findViewById<android.view.View>(R.id.update_all_layers).performClick()
        MapScreens.runDownloadService()
        await(60) { activity.isFinishing }
        assertTrue(!baselayer.hasOutdatedTiles(LayerVersionService.getInstance().getVersion(context, baselayer.definition)))
    }
}
