/*
 * Adds a clone call to the tour endpoint: clone takes a tour id, asks api() to clone that shared
 * tour and returns the Tour that execute yields.
 */
package ch.slf.whiteriskmobile.components.tour.service.backend;

import ch.evlalix.whiteriskmobileapiclient.api.TourApi;
import ch.evlalix.whiteriskmobileapiclient.model.Tour;

import java.io.IOException;

public class TourEndpointWithAccessToken extends TourEndpoint {

    TourEndpointWithAccessToken() {
        super();
    }

    public Tour clone(long id) throws IOException {
        return execute(api().cloneSharedTour(id));
    }
}
