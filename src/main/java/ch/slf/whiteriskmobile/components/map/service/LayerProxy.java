/*
 * Wraps a LayerDefinition and builds the real Layer through LayerFactory only when one of its
 * methods is first called, then forwards every Layer method to that instance. The built layer is
 * the only mutable state and is held in actualLayer. Every forwarding method goes through
 * getActualLayer, so no call is needed before use. After delete the reference is cleared, and the
 * next call builds a new layer from the same context and definition.
 */
package ch.slf.whiteriskmobile.components.map.service;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import ch.slf.whiteriskmobile.components.map.service.layer.AutocompletingProxyLayer;
import ch.slf.whiteriskmobile.components.map.service.layer.Layer;
import ch.slf.whiteriskmobile.components.map.service.layer.LayerFactory;
import ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.DownloadRegion;
import ch.slf.whiteriskmobile.core.common.XYZ;
import ch.slf.whiteriskmobile.core.download.DownloadTask;

import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;

import java.util.Set;

/**
 * Proxy that creates the actual layer from its definition on first access and delegates all calls to it.
 */
class LayerProxy implements Layer {

    /**
     * Kept for the whole life of the proxy because a layer may be built again after delete, not
     * just on the first call.
     */
    private final Context context;
    private final LayerDefinition layerDefinition;
    /**
     * Null until the first forwarded call and again right after delete; read and assigned in
     * getActualLayer under the proxy's lock.
     */
    private Layer actualLayer;

    public LayerProxy(final Context context, final LayerDefinition layerDefinition) {
        this.context = context;
        this.layerDefinition = layerDefinition;
    }


    @Override
    public LayerDefinition getDefinition() {
        // Even the definition is read from the built layer rather than from the held field, so
        // calling this alone is enough to trigger creation.
        return getActualLayer().getDefinition();
    }

    @Override
    public int getWkid() {
        return getActualLayer().getWkid();
    }

    @Override
    public Envelope getWgs84Bounds() { return getActualLayer().getWgs84Bounds(); }

    @Override
    public ZoomLevel[] getZoomLevels() {
        return getActualLayer().getZoomLevels();
    }

    @Override
    public void setVersion(final long version) {
        getActualLayer().setVersion(version);
    }

    @Override
    public long getVersion() {
        return getActualLayer().getVersion();
    }

    @Override
    public String getAttribution() {
        return getActualLayer().getAttribution();
    }

    @Override
    public TileInfo.ImageFormat getImageFormat() {
        return getActualLayer().getImageFormat();
    }

    @Override
    public int getDpi() {
        return getActualLayer().getDpi();
    }

    @Override
    public int getTileHeight() {
        return getActualLayer().getTileHeight();
    }

    @Override
    public int getTileWidth() {
        return getActualLayer().getTileWidth();
    }

    @Override
    public byte[] getTile(final XYZ id) {
        return getActualLayer().getTile(id);
    }

    @Override
    public boolean isRegionDetailAvailable(final Envelope EPSG3857Envelope) {
        return getActualLayer().isRegionDetailAvailable(EPSG3857Envelope);
    }

    @Override
    public boolean hasOutdatedTiles(final long remoteVersion) {
        return getActualLayer().hasOutdatedTiles(remoteVersion);
    }

    @Override
    public Set<DownloadTask> getDownloadTasksForRegion(final Envelope region) {
        return getActualLayer().getDownloadTasksForRegion(region);
    }

    @Override
    public Set<DownloadTask> getDownloadTasksForDownloadRegion(final DownloadRegion downloadRegion) {
        return getActualLayer().getDownloadTasksForDownloadRegion(downloadRegion);
    }

    @Override
    public Set<DownloadTask> getDownloadTasksForOutdatedTiles(final long version) {
        return getActualLayer().getDownloadTasksForOutdatedTiles(version);
    }

    @Override
    public long estimateMemoryUsageForDetail(final Envelope envelope) {
        return getActualLayer().estimateMemoryUsageForDetail(envelope);
    }

    @Override
    public long estimateMemoryUsageForRegion(final DownloadRegion downloadRegion) {
        return getActualLayer().estimateMemoryUsageForRegion(downloadRegion);
    }

    @Override
    public long estimateMemoryUsageForOutdatedTiles(final long version) {
        return getActualLayer().estimateMemoryUsageForOutdatedTiles(version);
    }

    @Override
    public void deleteRegion(Envelope region) {
        getActualLayer().deleteRegion(region);
    }

    @Override
    public void deleteDownloadRegion(DownloadRegion downloadRegion) {
        getActualLayer().deleteDownloadRegion(downloadRegion);
    }

    @Override
    public Geometry[] getAvailableRegions() {
        return getActualLayer().getAvailableRegions();
    }

    @Override
    public Geometry[] getPendingRegions() {
        return getActualLayer().getPendingRegions();
    }

    @Override
    public Geometry[] getOutdatedRegions(final long remoteLayerVersion) {
        return getActualLayer().getOutdatedRegions(remoteLayerVersion);
    }

    @Override
    public long getMemoryUsage() {
        return getActualLayer().getMemoryUsage();
    }

    @Override
    public boolean hasPendingTiles() {
        return getActualLayer().hasPendingTiles();
    }

    @Override
    public Set<DownloadTask> getDownloadTasksForPendingTiles() {
        return getActualLayer().getDownloadTasksForPendingTiles();
    }

    @Override
    public void clearCachedData() {
        getActualLayer().clearCachedData();
    }

    @Override
    public void saveQueuedData() {
        getActualLayer().saveQueuedData();
    }

    @Override
    public synchronized void delete() {
        // Obtaining the layer first means a proxy never used before is built here just so it can
        // be deleted.
        final Layer layer = getActualLayer();
        // The reference is cleared before delete runs, so later calls on this proxy build a fresh
        // layer instead of reaching the deleted one. If delete throws, the reference is already
        // gone.
        actualLayer = null;
        layer.delete();
    }

    @Override
    public Layer getAutocompletingProxy() {
        // Wraps this proxy, not the built layer: the map view keeps the result, and after delete its
        // next tile comes from a layer built again, whose store opens again.
        return new AutocompletingProxyLayer(this);
    }

    @Override
    public MutableLiveData<Float> getOpacity() {
        return getActualLayer().getOpacity();
    }

    /**
     * Synchronized so that two threads making the first call at once cause one factory call and
     * share one layer, since the null check and the assignment happen under the same lock. If the
     * factory throws or returns null, nothing usable is stored and the next call tries again.
     */
    private synchronized Layer getActualLayer() {
        if (actualLayer == null) {
            this.actualLayer = LayerFactory.createLayer(context, layerDefinition);
        }
        return actualLayer;
    }
}
