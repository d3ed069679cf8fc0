/*
 * Pulls the map layer list from the backend and hands it to the adapter so the local layer
 * versions follow the server. Each syncer builds its own backend from the context and wraps the
 * given provider client.
 */
package ch.slf.whiteriskmobile.components.tour.service.sync.maplayer.profile;

import android.content.ContentProviderClient;
import android.content.Context;
import android.os.RemoteException;

import ch.slf.whiteriskmobile.components.tour.service.backend.EvlaLixBackend;
import ch.evlalix.whiteriskmobileapiclient.model.MapLayer;

import java.io.IOException;
import java.util.List;

public class MaplayerSyncer {

    private final EvlaLixBackend backend;

    private final MaplayerContentProviderAdapter contentProviderAdapter;

    public MaplayerSyncer(Context context, ContentProviderClient contentProviderClient) {
        backend = new EvlaLixBackend(context);
        contentProviderAdapter = new MaplayerContentProviderAdapter(contentProviderClient);
    }

    public void pull() throws IOException, RemoteException {
        // Network and provider errors propagate; if this fetch fails, no local version is changed.
        List<MapLayer> remoteLayers = backend.getMaplayerEndpoint().get();
        contentProviderAdapter.updateVersions(remoteLayers);
    }
}
