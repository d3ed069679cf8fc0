/*
 * A map layer as the app's map code sees it: its definition and tile grid, its tiles, and the
 * bookkeeping of its offline data (available, pending and outdated regions, download tasks, memory
 * use, deletion). MBTilesLayer keeps the tiles in an MBTiles store, OnlineLayer keeps none,
 * LayerProxy builds either on first use and AutocompletingProxyLayer adds the tile server.
 */
package ch.slf.whiteriskmobile.components.map.service.layer;

import androidx.lifecycle.MutableLiveData;

import ch.slf.whiteriskmobile.components.map.service.LayerDefinition;
import ch.slf.whiteriskmobile.components.map.service.ZoomLevel;
import ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.DownloadRegion;
import ch.slf.whiteriskmobile.core.common.XYZ;
import ch.slf.whiteriskmobile.core.download.DownloadTask;

import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;

import java.util.Set;

public interface Layer {

    LayerDefinition getDefinition();

    int getWkid();

    Envelope getWgs84Bounds();

    ZoomLevel[] getZoomLevels();

    void setVersion(long version);

    long getVersion();

    String getAttribution();

    TileInfo.ImageFormat getImageFormat();

    int getDpi();

    int getTileHeight();

    int getTileWidth();

    /**
     * @return the tile's image data, or null if the layer has none for it
     */
    byte[] getTile(XYZ tile);

    boolean isRegionDetailAvailable(Envelope region);

    boolean hasOutdatedTiles(long remoteVersion);

    Set<DownloadTask> getDownloadTasksForRegion(Envelope region);

    Set<DownloadTask> getDownloadTasksForDownloadRegion(DownloadRegion downloadRegion);

    Set<DownloadTask> getDownloadTasksForOutdatedTiles(long version);

    long estimateMemoryUsageForDetail(Envelope region);

    long estimateMemoryUsageForRegion(DownloadRegion downloadRegion);

    long estimateMemoryUsageForOutdatedTiles(long version);

    void deleteRegion(Envelope region);

    void deleteDownloadRegion(DownloadRegion downloadRegion);

    Geometry[] getAvailableRegions();

    Geometry[] getPendingRegions();

    Geometry[] getOutdatedRegions(long remoteLayerVersion);

    long getMemoryUsage();

    boolean hasPendingTiles();

    Set<DownloadTask> getDownloadTasksForPendingTiles();

    /**
     * Drops the stored tile data; the tiles stay announced, so they count as pending.
     */
    void clearCachedData();

    /**
     * Writes the tiles downloaded so far to the store.
     */
    void saveQueuedData();

    void delete();

    /**
     * @return a layer that serves this layer's tiles and fetches the missing ones from the tile server
     */
    Layer getAutocompletingProxy();

    MutableLiveData<Float> getOpacity();
}
