package ch.slf.whiteriskmobile.core.download

import android.os.Looper
import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap
import ch.slf.whiteriskmobile.components.map.service.LayerDefinition
import ch.slf.whiteriskmobile.components.map.service.layer.Layer
import ch.slf.whiteriskmobile.components.map.service.layer.LayerFactory
import ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.DownloadRegions
import ch.slf.whiteriskmobile.core.common.Callback
import ch.slf.whiteriskmobile.standin.StandInServers
import com.esri.arcgisruntime.geometry.SpatialReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 48, the data path: a predefined region's tiles, downloaded by the download engine, fill the layer's MBTiles
 * file. (DownloadManager and the map's region job join this once DownloadService and LayerVersionService compile.)
 */
@RunWith(RobolectricTestRunner::class)
class RegionDownloadTest {

    @Test
    fun aRegionsDownloadFillsTheStore() {
        StandInServers.start()
        val context = RuntimeEnvironment.getApplication()
        // a swisstopo overlay (Referer) without preview levels: 85 tiles, zoom 19 to 22, per grouping tile
        val layer = LayerFactory.createLayer(context, LayerDefinition.SWITZERLAND_OVERLAY_SKITOURROUTES)
        val region = DownloadRegions.getRegions(context, SpatialReference.create(21781)).first()
        val job = object : DefaultDownloadJob<DownloadTask>() {
            override fun createName() = region.name
            override fun createTasks() = layer.getDownloadTasksForDownloadRegion(region).toTypedArray()
            override fun onSucceeded() = layer.saveQueuedData()
            override fun onFailed() {}
            override fun onCancelled(cancelCallback: Callback<*>?) {}
            override fun getEvlaLixMap() = EvlaLixMap.SWITZERLAND
            override fun getLayer(): Layer = layer
        }
        assertEquals(85 * region.tiles.size, job.tasks.size)
        assertTrue(layer.hasPendingTiles())

        val engine = DownloadEngine.getInstance()
        engine.addJob(job)
        engine.startWork()
        val end = System.currentTimeMillis() + 60_000
        while (engine.isWorking && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        assertFalse(layer.hasPendingTiles())
        assertTrue(layer.getDownloadTasksForDownloadRegion(region).isEmpty())
        assertTrue(layer.memoryUsage > 0)
    }
}
