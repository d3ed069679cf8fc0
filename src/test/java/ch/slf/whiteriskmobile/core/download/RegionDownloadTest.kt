/*
 * Robolectric tests of offline downloading. The first checks every predefined region's grouping
 * tiles against its outline and a latitude/longitude box. It then downloads one tile through the
 * map, the service and the download engine, and expects every offline layer to cover it. The
 * second runs a one-task job whose request fails and expects the job's onFailed with nothing
 * stored. Both tests poll DownloadEngine.isWorking for up to a minute, idling the main looper so
 * posted callbacks run.
 */
package ch.slf.whiteriskmobile.core.download

import android.os.Looper
import ch.evlalix.whiteriskmobileapiclient.model.UserInfo
import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap
import ch.slf.whiteriskmobile.components.map.service.MapService
import ch.slf.whiteriskmobile.components.map.service.layer.Layer
import ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.DownloadRegions
import ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.TileIndices
import ch.slf.whiteriskmobile.components.tour.service.license.UserInformation
import ch.slf.whiteriskmobile.core.common.Callback
import ch.slf.whiteriskmobile.core.common.Region
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.SpatialReference
import com.esri.arcgisruntime.geometry.SpatialReferences
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate

/**
 * Job 48: the predefined regions' grouping tiles lie in their outlines, in Switzerland; a region's download, scheduled
 * by the map as the offline-management screen does, fills the layers' MBTiles stores from the stand-in tile server.
 * A whole region is some 100 000 tiles over the map's nine offline layers, so the download is of its first tile.
 */
@RunWith(RobolectricTestRunner::class)
class RegionDownloadTest {

    @Test
    fun job48_aPredefinedRegionsDownloadFillsTheStore() {
        val app = RuntimeEnvironment.getApplication()
        // the Switzerland map needs a plan: a paid one, until next month
        UserInformation.updateUserInformation(app, UserInfo().keycloakId("u").planValidUntil(LocalDate.now().plusMonths(1)), "job48@example.invalid")
        val map = MapService.instance.getMap(app, EvlaLixMap.SWITZERLAND)
        val matrixSet = map.baselayer.definition.matrixSet
        val zoom = map.baselayer.definition.groupingZoom
        // Regions are requested in the matrix set's spatial reference, so their polygons match the
        // tile envelopes.
        val regions = DownloadRegions.getRegions(app, SpatialReference.create(matrixSet.wkid))
        // Turns one grouping tile's column and row into a one-tile region at the grouping zoom,
        // then into map coordinates. For example, col 5, row 7 becomes Region(5, 7, 6, 8).
        fun envelope(tile: TileIndices) = matrixSet.tilesToCoordinates(zoom, Region(tile.col.toDouble(), tile.row.toDouble(), tile.col + 1.0, tile.row + 1.0))
        for (region in regions) for (tile in region.tiles) {
            val envelope = envelope(tile)
            assertTrue(GeometryEngine.intersects(envelope, region.polygon))
            // The extent of a projected point has xMin equal to its longitude and yMin equal to
            // its latitude.
            val centre = GeometryEngine.project(envelope.center, SpatialReferences.getWgs84()).extent
            assertTrue("$tile", centre.xMin in 5.95..10.5 && centre.yMin in 45.8..47.85)
        }

        // Keeps only the region's first tile, so the download stays small.
        val region = regions.first().let { it.copy(tiles = it.tiles.take(1)) }
        map.loadDownloadRegion(app, region)
        // the system starts the service DownloadManager asked for
        Robolectric.buildService(DownloadService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        val engine = DownloadEngine.getInstance()
        val end = System.currentTimeMillis() + 60_000
        // Sleeping between idles lets the engine's worker threads progress. The loop ends when the
        // engine stops or after 60 s.
        while (engine.isWorking && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // No tiles may remain pending once the engine has stopped.
        assertFalse(map.hasPendingTiles())
        val tile = envelope(region.tiles[0])
        // The base layer and every offline overlay must each report an available region that
        // contains the tile's envelope.
        for (layer in listOf(map.baselayer, *map.offlineOverlays))
            assertTrue(layer.definition.name, layer.availableRegions.any { GeometryEngine.contains(it, tile) })
    }

    @Test
    fun aJobWhoseFirstRequestIsNotFoundFailsAndStoresNothing() {
        val stored = mutableListOf<ByteArray>()
        var failed = false
        val task = object : DownloadTask {
            // Each request goes to a path the server is expected not to serve.
            override fun buildRequest(builder: RequestBuilder) { builder.setUrl("https://maps.example/no-such-file") }
            override fun onCompleted(data: ByteArray) { stored.add(data) }
            override fun onFailed() = true
        }
        val engine = DownloadEngine.getInstance()
        // A minimal job around the single task. Only onFailed records anything.
        engine.addJob(object : DefaultDownloadJob<DownloadTask>() {
            override fun createName() = "not found"
            override fun createTasks(): Array<DownloadTask> = arrayOf(task)
            override fun onSucceeded() {}
            override fun onFailed() { failed = true }
            override fun onCancelled(cancelCallback: Callback<*>?) {}
            override fun getEvlaLixMap() = EvlaLixMap.WORLD
            override fun getLayer(): Layer? = null
        })
        engine.startWork()
        val end = System.currentTimeMillis() + 60_000
        while (engine.isWorking && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // The job must report failure, and onCompleted must never have run.
        assertTrue(failed)
        assertTrue(stored.isEmpty())
    }
}
