/*
 * Builds the layer for a definition: an offline tiled layer keeps its tiles in the MBTiles file the
 * shared open helper opens for it, an online tiled layer and the offline feature layer (read from
 * its geodatabase by the map view) keep no tiles.
 */
package ch.slf.whiteriskmobile.components.map.service.layer;

import android.content.Context;

import ch.slf.whiteriskmobile.components.map.service.LayerDefinition;

public final class LayerFactory {

    private static MBTilesOpenHelper openHelper;

    private LayerFactory() {
    }

    public static Layer createLayer(Context context, LayerDefinition layerDefinition) {
        if (layerDefinition.getLayerType() == LayerDefinition.LayerType.OFFLINE_TILED_LAYER) {
            return new MBTilesLayer(layerDefinition, getOpenHelper(context).getMBTiles(context, layerDefinition));
        }
        return new OnlineLayer(layerDefinition);
    }

    /**
     * One helper for the whole app, so each MBTiles file is open once.
     */
    public static synchronized MBTilesOpenHelper getOpenHelper(Context context) {
        if (openHelper == null) {
            openHelper = new MBTilesOpenHelper(context.getApplicationContext());
        }
        return openHelper;
    }
}
