/*
 * Fetches the user's resource category timestamps as a list: getTimestamps builds the call from
 * api() and returns what execute yields, passing on any IOException.
 */
package ch.slf.whiteriskmobile.components.tour.service.backend;

import ch.evlalix.whiteriskmobileapiclient.api.TimestampsApi;
import ch.evlalix.whiteriskmobileapiclient.model.ResourceCategoryTimestamps;

import java.io.IOException;
import java.util.List;

public class TimestampsEndpoint extends Endpoint<TimestampsApi> {

    TimestampsEndpoint() {
        super();
    }

    public List<ResourceCategoryTimestamps> getTimestamps() throws IOException {
        return execute(api().getTimestampsOfUser());
    }
}
