/*
 * Contract for a map made of a base layer plus several groups of overlays, with offline storage
 * managed per region or per detail envelope. Setup runs through complete, and readiness is
 * reported asynchronously through checkCompletion. State that changes over time (data changes,
 * memory usage, database freshness) is exposed as LiveData so observers are notified instead of
 * polling. Outdated layers and regions can be queried for a context and then refreshed one at a
 * time or all together.
 */
package ch.slf.whiteriskmobile.components.map.service.map;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap;
import ch.slf.whiteriskmobile.components.map.service.layer.Layer;
import ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.DownloadRegion;
import ch.slf.whiteriskmobile.core.common.Callback;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;

public interface WRMap {

    /**
     * Complete a map setup
     *
     * @param context android context
     */
    void complete(@NonNull Context context);

    /**
     * Check if this map is complete (data is ready)
     *
     * @param callback callback will be invoked when result is found, and will indicate if complete
     */
    void checkCompletion(Callback<Boolean> callback);

    /**
     * Get the definition of this map
     *
     * @return map definition
     */
    @NonNull
    EvlaLixMap getDefinition();

    /**
     * Check if a region of the map is available offline.
     *
     * @param region coordinates to check
     * @return True if available, false otherwise
     */
    boolean isRegionAvailable(Envelope region);

    /**
     * Never null, unlike the optional overlay groups, which are arrays that may be empty.
     */
    @NonNull
    Layer getBaselayer();

    @NonNull
    Layer[] getOverlays();

    @NonNull
    Layer[] getOfflineOverlays();

    @NonNull
    Layer[] getOnlineOverlays();

    @NonNull
    Layer[] getFeatureOverlays();

    /**
     * A Long wrapped in LiveData, so observers are pushed each new value as it changes.
     */
    @NonNull
    LiveData<Long> getLastDataChange();

    @NonNull
    LiveData<Long> getMemoryUsage();

    @NonNull
    LiveData<Boolean> getDatabaseUpToDate();

    /**
     * Answers synchronously, unlike checkCompletion, which reports through a callback.
     */
    boolean hasPendingTiles();

    @Nullable
    Layer[] getOutdatedLayers(Context context);

    void loadDownloadRegion(Context context, DownloadRegion downloadRegion);

    void loadDetail(Context context, Envelope envelope);

    /**
     * Returns an estimate as a long without loading anything, so it can be called before
     * loadDownloadRegion.
     */
    long estimateMemoryUsageForRegion(DownloadRegion downloadRegion);

    long estimateMemoryUsageForDetail(Envelope envelope);

    /**
     * Refreshes a single layer, typically one of those returned by getOutdatedLayers for the same
     * context.
     */
    void updateOutdatedLayer(Context context, Layer layer);

    void updateAllOutdatedLayers(Context context);

    void deleteDownloadRegion(DownloadRegion downloadRegion);

    void deleteDetail(Envelope geometry);

    void delete();

    /**
     * Returns geometries rather than layers, so callers can show where outdated data lies.
     */
    Geometry[] getOutdatedRegions(Context context);
}
