/*
 * Writes the update time of each map layer fetched from the backend into the local map layer table
 * as a version number, issuing one provider update per layer.
 */
package ch.slf.whiteriskmobile.components.tour.service.sync.maplayer.profile;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.os.RemoteException;
import android.util.Log;

import ch.slf.whiteriskmobile.components.tour.service.content.MaplayerContract;
import ch.evlalix.whiteriskmobileapiclient.model.MapLayer;

import java.util.List;

class MaplayerContentProviderAdapter {
    private static final String TAG = MaplayerContentProviderAdapter.class.getSimpleName();

    private final ContentProviderClient provider;

    MaplayerContentProviderAdapter(ContentProviderClient provider) {
        this.provider = provider;
    }

    public void updateVersions(List<MapLayer> remoteLayers) throws RemoteException {
        for (MapLayer layer : remoteLayers) {
            ContentValues values = new ContentValues();
            values.put("name", layer.getName());
            // The version is the layer's update time in whole epoch seconds, so a later update
            // yields a larger version.
            values.put("version", layer.getUpdatedAt().toEpochSecond());

            provider.update(MaplayerContract.URI, values, null, null);
        }

        // An empty list makes no updates but still logs this line.
        Log.d(TAG, "Layer versions updated successfully");
    }
}
