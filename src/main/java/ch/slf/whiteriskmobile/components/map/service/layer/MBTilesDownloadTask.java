/*
 * Downloads one tile of a layer from the layer's tile server and queues it in the layer's MBTiles
 * store with the version the download was made for. Two tasks for the same tile of the same layer
 * are equal, so a job schedules each tile once.
 */
package ch.slf.whiteriskmobile.components.map.service.layer;

import ch.slf.whiteriskmobile.components.map.service.EvlaLixTileBackend;
import ch.slf.whiteriskmobile.components.map.service.LayerDefinition;
import ch.slf.whiteriskmobile.core.common.XYZ;
import ch.slf.whiteriskmobile.core.download.DownloadTask;
import ch.slf.whiteriskmobile.core.download.OkHttpRequestBuilderAdapter;
import ch.slf.whiteriskmobile.core.download.RequestBuilder;
import ch.slf.whiteriskmobile.core.mbtiles.MBTiles;

import java.util.Objects;

class MBTilesDownloadTask implements DownloadTask {

    private final long version;
    private final MBTiles mbtiles;
    private final LayerDefinition layerDefinition;
    private final XYZ tile;

    MBTilesDownloadTask(long version, MBTiles mbtiles, LayerDefinition layerDefinition, XYZ tile) {
        this.version = version;
        this.mbtiles = mbtiles;
        this.layerDefinition = layerDefinition;
        this.tile = tile;
    }

    @Override
    public void buildRequest(RequestBuilder builder) {
        buildTileRequest(builder, layerDefinition, tile);
    }

    /**
     * Sets the tile's URL on the backend of the layer and, where the backend wants it, the Referer
     * header, which only the OkHttp adapter offers.
     */
    static void buildTileRequest(RequestBuilder builder, LayerDefinition layerDefinition, XYZ tile) {
        EvlaLixTileBackend backend = layerDefinition.getBackend();
        builder.setUrl(backend.getTileUrl(layerDefinition.getTechnicalName(), layerDefinition.getMatrixSet().getName(),
                tile.getZ(), tile.getX(), tile.getY(), layerDefinition.getImageFormat()));
        if (backend.isRefererRequired()) {
            ((OkHttpRequestBuilderAdapter) builder).addSwisstopoRefererHeader();
        }
    }

    @Override
    public void onCompleted(byte[] data) {
        mbtiles.queueTile(tile, data, version);
    }

    /**
     * The other tiles are still downloaded; this one stays announced, so the map stays pending.
     */
    @Override
    public boolean onFailed() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MBTilesDownloadTask)) return false;
        MBTilesDownloadTask other = (MBTilesDownloadTask) o;
        return layerDefinition == other.layerDefinition && tile.equals(other.tile);
    }

    @Override
    public int hashCode() {
        return Objects.hash(layerDefinition, tile);
    }
}
