package ch.slf.whiteriskmobile.components.map.service.layer

import ch.slf.whiteriskmobile.components.map.service.LayerDefinition
import ch.slf.whiteriskmobile.core.common.XYZ
import ch.slf.whiteriskmobile.standin.StandInServers
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 41, the data path: the map's layers serve tiles from their MBTiles files and the tile servers. */
@RunWith(RobolectricTestRunner::class)
class MapTilesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun startServers() {
        StandInServers.start()
    }

    @Test
    fun aLayerKeepsTheTileItFetchedAndServesItOffline() {
        // a swisstopo overlay: its WMTS server answers only with the app's Referer
        val layer = LayerFactory.createLayer(context, LayerDefinition.SWITZERLAND_OVERLAY_WRZ)
        val tile = XYZ(40, 30, 19)
        assertNull(layer.getTile(tile))

        val fetched = layer.autocompletingProxy.getTile(tile)!!
        assertEquals("PNG", String(fetched, 1, 3))

        // the layer's own offline path reads its MBTiles file only, no server; so does a second handle on the file
        assertArrayEquals(fetched, layer.getTile(tile))
        assertArrayEquals(fetched, MBTilesOpenHelper(context).getMBTiles(context, LayerDefinition.SWITZERLAND_OVERLAY_WRZ).getTile(tile))
    }
}
