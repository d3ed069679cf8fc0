/*
 * Wraps the route calls of a tour, including the elevation profile and danger sections, and maps
 * routes and danger sections between the API models and local entities. Each call method builds
 * its request from api() using the tour id and, where needed, the route id. It passes the request
 * to execute and returns the result. routeEntityFromDto and dangerSectionEntityFromDto build local
 * entities from server data, and routeEntityToDto builds a route DTO for upload.
 */
package ch.slf.whiteriskmobile.components.tour.service.backend;

import ch.slf.whiteriskmobile.components.tour.persistence.db.model.EntityState;
import ch.evlalix.whiteriskmobileapiclient.api.RouteApi;
import ch.evlalix.whiteriskmobileapiclient.model.DangerSection;
import ch.evlalix.whiteriskmobileapiclient.model.InlineResponse200;
import ch.evlalix.whiteriskmobileapiclient.model.Route;

import java.io.IOException;
import java.util.List;

public class RouteEndpoint extends Endpoint<RouteApi> {

    RouteEndpoint() {
        super();
    }

    public void delete(long tourId, long routeId) throws IOException {
        execute(api().deleteRouteOfTour(tourId, routeId));
    }

    public Route update(long tourId, long routeId, Route route) throws IOException {
        return execute(api().updateRouteOfTour(tourId, routeId, route));
    }

    public Route create(long tourId, Route route) throws IOException {
        return execute(api().createRouteForTour(tourId, route));
    }

    public List<Route> getAll(long tourId) throws IOException {
        return execute(api().getAllRoutesOfTour(tourId));
    }

    public Route get(long tourId, long routeId) throws IOException {
        return execute(api().getRouteOfTour(tourId, routeId));
    }

    /**
     * The profile comes back as the generated InlineResponse200 type and is returned without
     * conversion.
     */
    public InlineResponse200 getElevationProfile(long tourId, long routeId) throws IOException {
        return execute(api().getElevationProfileOfRoute(tourId, routeId));
    }

    public List<DangerSection> getDangerSectionsOfRoute(long tourId, long routeId) throws IOException {
        // All six further arguments of the generated call are passed as null, so only the tour and
        // route ids are supplied.
        return execute(api().getDangerSectionsOfRoute(tourId, routeId, null, null, null, null, null, null));
    }

    public static ch.slf.whiteriskmobile.components.tour.persistence.db.model.Route routeEntityFromDto(long tourId, Route dto, Long localRouteId) {
        // A null localRouteId becomes 0. The argument after isIsCompletelyInCh is always null, so
        // that entity field is never filled from the server here. tourId comes from the caller.
        return new ch.slf.whiteriskmobile.components.tour.persistence.db.model.Route(
                localRouteId == null ? 0l : localRouteId,
                dto.getRouteId(),
                dto.getUpdatedAt(),
                EntityState.SYNCED,
                dto.getRouteType(),
                dto.getRouteColor(),
                dto.getRoutePath(),
                dto.isIsCompletelyInCh(),
                null,
                tourId
        );
    }

    /**
     * Only apiId, updatedAt, type, colour and path are copied; the isCompletelyInCh value and the
     * local id are not sent.
     */
    public static Route routeEntityToDto(ch.slf.whiteriskmobile.components.tour.persistence.db.model.Route entity) {
        Route route = new Route();
        route.setRouteId(entity.getApiId());
        route.setUpdatedAt(entity.getUpdatedAt());
        route.setRouteType(entity.getRouteType());
        route.setRouteColor(entity.getRouteColor());
        route.setRoutePath(entity.getRoutePath());
        return route;
    }

    public static ch.slf.whiteriskmobile.components.tour.persistence.db.model.DangerSection dangerSectionEntityFromDto(
            DangerSection dto,
            long localRouteId
    ) {
        // The local id is always 0. The section is linked through localRouteId, the local route id
        // rather than the API route id, so the caller must supply the route's local id.
        return new ch.slf.whiteriskmobile.components.tour.persistence.db.model.DangerSection(
                0l,
                dto.getDangerSectionId(),
                dto.getDangerSectionType(),
                dto.getDangerSectionPath(),
                dto.getMinElevation(),
                dto.getMaxElevation(),
                dto.getMaxSlopeAngle(),
                dto.getAvgSlopeAngle(),
                dto.getDangerSectionAspects(),
                dto.getDangerIncreases(),
                dto.getDangerReductions(),
                dto.getDangerRating(),
                dto.getDangerRatingScaled(),
                dto.getDangerLevel(),
                dto.getFallConsequence(),
                dto.getBurialConsequence(),
                dto.getReleaseAreaPotential(),
                dto.getRemoteReleasePotential(),
                localRouteId
        );
    }
}
