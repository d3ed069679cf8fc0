/*
 * Walks one row of the map selection list, the world map's, through its three actions. First the
 * list must show one row per EvlaLixMap value. The manage button must start
 * OfflineManagementActivity with the world map as extra. "Delete all", confirmed in its dialog,
 * must leave the displayed map view still able to give a tile from its base layer. The open button
 * must finish the selection screen and store the world map as the selected map.
 */
package ch.slf.whiteriskmobile.components.map.ui.selection

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap
import ch.slf.whiteriskmobile.components.map.ui.MapScreens
import ch.slf.whiteriskmobile.components.map.ui.MapScreens.await
import ch.slf.whiteriskmobile.components.map.ui.MapScreens.mapView
import ch.slf.whiteriskmobile.components.map.ui.arcgis.EvlaLixArcGisLayer
import ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.OfflineManagementActivity
import ch.slf.whiteriskmobile.components.tour.service.LayerVisibilityService
import ch.slf.whiteriskmobile.core.common.XYZ
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 50: the map list: a map's offline data is managed and deleted from its row, and opening a map selects it. */
@RunWith(RobolectricTestRunner::class)
class MapListTest {
    @Test
    fun aMapIsManagedDeletedAndOpened() {
        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(SelectionActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.map_list)
        // The adapter count shows the data is in, and childCount > 0 shows that rows have been
        // laid out.
        await { list.adapter?.itemCount == EvlaLixMap.values().size && list.childCount > 0 }

        // the row of the map that needs no licence, the last one
        list.scrollToPosition(EvlaLixMap.WORLD.ordinal)
        // A lambda, so each use fetches the current view holder, because a row view can be rebound
        // between steps.
        val row = { list.findViewHolderForAdapterPosition(EvlaLixMap.WORLD.ordinal)!!.itemView }
        await { list.findViewHolderForAdapterPosition(EvlaLixMap.WORLD.ordinal) != null }
        assertEquals(context.getString(EvlaLixMap.WORLD.nameResId), row().findViewById<TextView>(R.id.title).text.toString())
        // Waits for the button to be enabled, since a click on a disabled view does nothing.
        await { row().findViewById<View>(R.id.detail_manage).isEnabled }
        row().findViewById<View>(R.id.detail_manage).performClick()
        await { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(OfflineManagementActivity::class.java.name, intent.component!!.className)
        assertEquals(EvlaLixMap.WORLD, intent.getSerializableExtra(OfflineManagementActivity.EXTRA_MAP))

        // "Delete all" of the open map: its map view still gets tiles
        val base = (MapScreens.mapFragment().mapView.arcGisMapView.map.basemap.baseLayers[0] as EvlaLixArcGisLayer).backingLayer
        row().findViewById<View>(R.id.delete_all).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs whatever the confirmation posted to the main thread before
        // the tile is fetched.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(base.getTile(XYZ(2130, 1440, 12)))

        row().findViewById<View>(R.id.map_open).performClick()
        // Awaited rather than asserted at once, because the finish may be posted after the click.
        await { activity.isFinishing }
        assertEquals(EvlaLixMap.WORLD, LayerVisibilityService.getLayerConfig(context).selectedMap)
    }
}
