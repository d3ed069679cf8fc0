/*
 * Wraps the crux calls of a tour route (list, fetch, create, update and delete) and converts
 * between the API Crux model and the locally persisted Crux entity. Each call method builds its
 * request from api() using the tour id and, where needed, the crux id. It hands the request to
 * execute and returns the result, so an IOException from execute reaches the caller. The two
 * static converters work in opposite directions: fromCruxDto turns a server DTO into a new SYNCED
 * entity, and toCruxDto copies entity fields into a fresh DTO for upload.
 */
package ch.slf.whiteriskmobile.components.tour.service.backend;

import ch.slf.whiteriskmobile.components.tour.persistence.db.model.EntityState;
import ch.evlalix.whiteriskmobileapiclient.api.CruxApi;
import ch.evlalix.whiteriskmobileapiclient.model.Crux;

import java.io.IOException;
import java.util.List;

public class CruxEndpoint extends Endpoint<CruxApi> {

    CruxEndpoint() {
        super();
    }

    public void delete(long tourId, long cruxId) throws IOException {
        execute(api().deleteCruxOfRoute(tourId, cruxId));
    }

    public Crux update(long tourId, long cruxId, Crux crux) throws IOException {
        return execute(api().updateCruxOfRoute(tourId, cruxId, crux));
    }

    public Crux create(long tourId, Crux crux) throws IOException {
        return execute(api().createCruxForRoute(tourId, crux));
    }

    public List<Crux> getAll(long tourId) throws IOException {
        return execute(api().getCruxesOfTour(tourId));
    }

    public Crux get(long tourId, long cruxId) throws IOException {
        return execute(api().getCruxOfRoute(tourId, cruxId));
    }

    /**
     * The entity is always built with state SYNCED, because every field except the ids comes
     * straight from the DTO. The tourId comes from the caller, not from the DTO.
     */
    public static ch.slf.whiteriskmobile.components.tour.persistence.db.model.Crux fromCruxDto(long tourId, Crux cruxDto, Long localCruxId) {
        // A null localCruxId becomes 0, so a crux without a local id gets 0. A known id such as 42
        // is passed through unchanged.
        return new ch.slf.whiteriskmobile.components.tour.persistence.db.model.Crux(
                localCruxId == null ? 0l : localCruxId,
                cruxDto.getCruxId(),
                cruxDto.getUpdatedAt(),
                EntityState.SYNCED,
                cruxDto.getPosition(),
                cruxDto.getElevation(),
                cruxDto.getSlopeAngle(),
                cruxDto.getDangerLevel(),
                cruxDto.isIsFavorableSlope(),
                cruxDto.getNote(),
                tourId
        );
    }

    /**
     * The entity's apiId becomes the DTO's cruxId. The local id, the state and the tour id are not
     * copied, so the tour is given only as the tourId argument of create or update.
     */
    public static Crux toCruxDto(ch.slf.whiteriskmobile.components.tour.persistence.db.model.Crux persistedCrux) {
        Crux crux = new Crux();
        crux.setCruxId(persistedCrux.getApiId());
        crux.setUpdatedAt(persistedCrux.getUpdatedAt());
        crux.setPosition(persistedCrux.getPosition());
        crux.setElevation(persistedCrux.getElevation());
        crux.setSlopeAngle(persistedCrux.getSlopeAngle());
        crux.setDangerLevel(persistedCrux.getDangerLevel());
        crux.setIsFavorableSlope(persistedCrux.isFavorableSlope());
        crux.setNote(persistedCrux.getNote());
        return crux;
    }
}
