package ch.slf.whiteriskmobile.components.map.service.layer

import ch.slf.whiteriskmobile.components.map.service.LayerDefinition
import ch.slf.whiteriskmobile.core.common.XYZ
import ch.slf.whiteriskmobile.standin.StandInServers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job 41, the data path: the map's layers serve tiles from their MBTiles files and the tile servers; a tile the map only
 * shows is not kept offline (downloads alone are), so it counts neither as downloaded nor as outdated.
 */
@RunWith(RobolectricTestRunner::class)
class MapTilesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun startServers() {
        StandInServers.start()
    }

    @Test
    fun aLayerShowsTheTileItFetchedWithoutKeepingIt() {
        // the base layer of the map that needs no licence (the stand-in licence source always refuses)
        val layer = LayerFactory.createLayer(context, LayerDefinition.WORLD_BASE)
        val tile = XYZ(2130, 1440, 12)
        assertNull(layer.getTile(tile))

        val fetched = layer.autocompletingProxy.getTile(tile)!!
        assertEquals("PNG", String(fetched, 1, 3))

        // the layer's own offline path reads its MBTiles file only: the tile is not there, nor anything outdated
        assertNull(layer.getTile(tile))
        assertFalse(layer.hasOutdatedTiles(Long.MAX_VALUE))
    }
}
