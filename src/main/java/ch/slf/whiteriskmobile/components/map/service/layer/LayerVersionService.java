/*
 * Keeps the current (remote) version of each map layer in preferences, keyed by the layer's
 * technical name. The versions come from the backend's map-layer list (the time of the layer's
 * last update, in epoch seconds), fetched here or handed over by the sync. A layer without a known
 * version reads -1, the version a new MBTiles store starts with.
 */
package ch.slf.whiteriskmobile.components.map.service.layer;

import android.content.Context;
import android.content.SharedPreferences;

import ch.evlalix.whiteriskmobileapiclient.model.MapLayer;
import ch.slf.whiteriskmobile.components.map.service.LayerDefinition;
import ch.slf.whiteriskmobile.components.tour.service.backend.EvlaLixBackend;
import ch.slf.whiteriskmobile.core.crashreporting.CrashReporting;

import java.io.IOException;
import java.util.List;

public final class LayerVersionService {

    private static final String PREFERENCES = "com.slf.whiteriskmobile.layer_versions";
    private static final long UNKNOWN_VERSION = -1L;

    private static LayerVersionService instance;

    private LayerVersionService() {
    }

    public static synchronized LayerVersionService getInstance() {
        if (instance == null) {
            instance = new LayerVersionService();
        }
        return instance;
    }

    public long getVersion(Context context, LayerDefinition layerDefinition) {
        return preferences(context).getLong(layerDefinition.getTechnicalName(), UNKNOWN_VERSION);
    }

    /**
     * Fetches the map-layer list from the backend and stores each layer's version; blocks.
     *
     * @return false if the list could not be fetched
     */
    public boolean fetchCurrentVersions(Context context) {
        try {
            List<MapLayer> mapLayers = new EvlaLixBackend(context).getMaplayerEndpoint().get();
            for (MapLayer mapLayer : mapLayers) {
                updateVersion(context, mapLayer.getName(), mapLayer.getUpdatedAt().toEpochSecond());
            }
            return true;
        } catch (IOException e) {
            CrashReporting.log(e);
            return false;
        }
    }

    public void updateVersion(Context context, String layerName, Long version) {
        preferences(context).edit().putLong(layerName, version).apply();
    }

    public void clearVersionByLayerName(Context context, String layerName) {
        preferences(context).edit().remove(layerName).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
