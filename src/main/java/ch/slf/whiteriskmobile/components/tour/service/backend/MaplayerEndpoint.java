/*
 * Fetches the list of map layers: get takes no arguments, builds the call from api() and returns
 * what execute yields, passing on any IOException.
 */
package ch.slf.whiteriskmobile.components.tour.service.backend;

import ch.evlalix.whiteriskmobileapiclient.api.MaplayerApi;
import ch.evlalix.whiteriskmobileapiclient.model.MapLayer;

import java.io.IOException;
import java.util.List;

public class MaplayerEndpoint extends Endpoint<MaplayerApi> {

    MaplayerEndpoint() {
        super();
    }

    public List<MapLayer> get() throws IOException {
        return execute(api().getMapLayers());
    }
}
