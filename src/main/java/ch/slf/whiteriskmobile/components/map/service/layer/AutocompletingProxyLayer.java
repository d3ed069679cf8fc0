/*
 * Wraps a layer for the map view: every call goes to the wrapped layer, except that a tile the
 * layer does not hold is fetched from the layer's tile server (from its visible zoom on) and only
 * shown: the offline store keeps downloaded tiles alone.
 */
package ch.slf.whiteriskmobile.components.map.service.layer;

import androidx.lifecycle.MutableLiveData;

import ch.slf.whiteriskmobile.components.map.service.LayerDefinition;
import ch.slf.whiteriskmobile.components.map.service.ZoomLevel;
import ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.DownloadRegion;
import ch.slf.whiteriskmobile.core.common.XYZ;
import ch.slf.whiteriskmobile.core.download.DownloadTask;
import ch.slf.whiteriskmobile.core.download.OkHttpRequestBuilderAdapter;

import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;

import java.io.IOException;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Serves a layer's tiles to the map view and passes every other Layer call straight to the wrapped
 * layer. getTile first asks the wrapped layer. If that layer has no tile and the zoom has reached
 * the layer's visible-from zoom, the tile is requested from the layer's tile server, using the
 * same URL and Referer rule as the download tasks. The fetched bytes are returned to the caller
 * and written nowhere. Below that zoom, and whenever the fetch fails, the result stays null, as
 * the Layer contract allows.
 */
public class AutocompletingProxyLayer implements Layer {

    /**
     * One client is shared by every proxy, so all of them use a single OkHttp connection pool
     * instead of one each.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Layer layer;

    public AutocompletingProxyLayer(Layer layer) {
        this.layer = layer;
    }

    @Override
    public byte[] getTile(XYZ tile) {
        // A stored tile always wins. With a visible-from zoom of 10, a missing tile at z 8 returns
        // null without a request, while a missing tile at z 12 is fetched.
        byte[] data = layer.getTile(tile);
        if (data != null || tile.getZ() < layer.getDefinition().getVisibleFromZoom()) {
            return data;
        }
        // buildTileRequest casts the builder to this adapter when the backend needs the Referer
        // header, so the builder must stay an OkHttpRequestBuilderAdapter.
        OkHttpRequestBuilderAdapter request = new OkHttpRequestBuilderAdapter();
        MBTilesDownloadTask.buildTileRequest(request, layer.getDefinition(), tile);
        // execute blocks the calling thread until the server answers. The try-with-resources
        // closes the response and its body on every path, including the early returns.
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            // A non-2xx status or a missing body counts as no tile, the same null the wrapped
            // layer gives.
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            data = response.body().bytes();
        } catch (IOException e) {
            return null;
        }
        return data;
    }

    @Override
    public LayerDefinition getDefinition() {
        return layer.getDefinition();
    }

    @Override
    public int getWkid() {
        return layer.getWkid();
    }

    @Override
    public Envelope getWgs84Bounds() {
        return layer.getWgs84Bounds();
    }

    @Override
    public ZoomLevel[] getZoomLevels() {
        return layer.getZoomLevels();
    }

    /**
     * Versions and offline bookkeeping live only in the wrapped layer, and the proxy adds no state
     * of its own.
     */
    @Override
    public void setVersion(long version) {
        layer.setVersion(version);
    }

    @Override
    public long getVersion() {
        return layer.getVersion();
    }

    @Override
    public String getAttribution() {
        return layer.getAttribution();
    }

    @Override
    public TileInfo.ImageFormat getImageFormat() {
        return layer.getImageFormat();
    }

    @Override
    public int getDpi() {
        return layer.getDpi();
    }

    @Override
    public int getTileHeight() {
        return layer.getTileHeight();
    }

    @Override
    public int getTileWidth() {
        return layer.getTileWidth();
    }

    @Override
    public boolean isRegionDetailAvailable(Envelope region) {
        return layer.isRegionDetailAvailable(region);
    }

    @Override
    public boolean hasOutdatedTiles(long remoteVersion) {
        return layer.hasOutdatedTiles(remoteVersion);
    }

    @Override
    public Set<DownloadTask> getDownloadTasksForRegion(Envelope region) {
        return layer.getDownloadTasksForRegion(region);
    }

    @Override
    public Set<DownloadTask> getDownloadTasksForDownloadRegion(DownloadRegion downloadRegion) {
        return layer.getDownloadTasksForDownloadRegion(downloadRegion);
    }

    @Override
    public Set<DownloadTask> getDownloadTasksForOutdatedTiles(long version) {
        return layer.getDownloadTasksForOutdatedTiles(version);
    }

    @Override
    public long estimateMemoryUsageForDetail(Envelope region) {
        return layer.estimateMemoryUsageForDetail(region);
    }

    @Override
    public long estimateMemoryUsageForRegion(DownloadRegion downloadRegion) {
        return layer.estimateMemoryUsageForRegion(downloadRegion);
    }

    @Override
    public long estimateMemoryUsageForOutdatedTiles(long version) {
        return layer.estimateMemoryUsageForOutdatedTiles(version);
    }

    @Override
    public void deleteRegion(Envelope region) {
        layer.deleteRegion(region);
    }

    @Override
    public void deleteDownloadRegion(DownloadRegion downloadRegion) {
        layer.deleteDownloadRegion(downloadRegion);
    }

    @Override
    public Geometry[] getAvailableRegions() {
        return layer.getAvailableRegions();
    }

    @Override
    public Geometry[] getPendingRegions() {
        return layer.getPendingRegions();
    }

    @Override
    public Geometry[] getOutdatedRegions(long remoteLayerVersion) {
        return layer.getOutdatedRegions(remoteLayerVersion);
    }

    @Override
    public long getMemoryUsage() {
        return layer.getMemoryUsage();
    }

    @Override
    public boolean hasPendingTiles() {
        return layer.hasPendingTiles();
    }

    @Override
    public Set<DownloadTask> getDownloadTasksForPendingTiles() {
        return layer.getDownloadTasksForPendingTiles();
    }

    /**
     * Fetched tiles were never stored, so clearing reaches only the wrapped layer's data.
     */
    @Override
    public void clearCachedData() {
        layer.clearCachedData();
    }

    @Override
    public void saveQueuedData() {
        layer.saveQueuedData();
    }

    @Override
    public void delete() {
        layer.delete();
    }

    /**
     * Returns itself rather than wrapping again, so asking a proxy for its proxy never stacks a
     * second fetch layer.
     */
    @Override
    public Layer getAutocompletingProxy() {
        return this;
    }

    /**
     * Hands out the wrapped layer's own LiveData, so an opacity change made through either object
     * shows on both.
     */
    @Override
    public MutableLiveData<Float> getOpacity() {
        return layer.getOpacity();
    }
}
