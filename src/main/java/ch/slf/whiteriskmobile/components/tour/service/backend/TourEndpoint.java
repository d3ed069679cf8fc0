/*
 * Wraps the user's tour calls and maps tours between the API model and the local entity. Each call
 * method builds its request from api(), passes it to execute and returns the result. fromTourDto
 * rebuilds a SYNCED entity, reuses only the id of an existing local tour and links it to a local
 * folder id. toTourDto builds the upload DTO and links it to the folder by its API id instead.
 * Callers must therefore resolve the folder in the right id space for each direction.
 */
package ch.slf.whiteriskmobile.components.tour.service.backend;

import ch.slf.whiteriskmobile.components.tour.persistence.db.model.EntityState;
import ch.evlalix.whiteriskmobileapiclient.api.TourApi;
import ch.evlalix.whiteriskmobileapiclient.model.Tour;

import java.io.IOException;
import java.util.List;

public class TourEndpoint extends Endpoint<TourApi> {

    TourEndpoint() {
        super();
    }

    public void delete(long id) throws IOException {
        execute(api().deleteTourOfUser(id));
    }

    /**
     * Unlike delete and get, the id is a boxed Long and is passed on as given, null included.
     */
    public Tour update(Long id, Tour tour) throws IOException {
        return execute(api().updateTourOfUser(id, tour));
    }

    public Tour create(Tour tour) throws IOException {
        return execute(api().createTourForUser(tour));
    }

    public List<Tour> getAll() throws IOException {
        return execute(api().getAllToursOfUser());
    }

    public Tour get(long id) throws IOException {
        return execute(api().getTourOfUser(id));
    }

    public static ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour fromTourDto(Tour tourDto, ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour localTour, Long localFolderId) {
        // Only the local id is taken from localTour, with 0 used when it is null; every other
        // stored value is replaced by the DTO. The ninth argument is always null, so that field is
        // never set from the server here.
        return new ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour(
                localTour != null ? localTour.getId() : 0l,
                tourDto.getTourId(),
                tourDto.getAccessToken(),
                EntityState.SYNCED,
                tourDto.getName(),
                tourDto.getTourDate(),
                tourDto.getStartTime(),
                tourDto.getTourMode(),
                null,
                tourDto.getNote(),
                tourDto.isUpDownEqual(),
                tourDto.getSpeedFactor(),
                tourDto.isDangerSectionDetectionEnabled(),
                tourDto.getDistance(),
                tourDto.getDuration(),
                tourDto.getElevationGain(),
                tourDto.getElevationLoss(),
                tourDto.getHighpoint(),
                tourDto.getCreatedAt(),
                tourDto.getUpdatedAt(),
                tourDto.getEditedAt(),
                localFolderId
        );
    }

    /**
     * Only the editable fields, the ids and the timestamps are copied. Access token, date, start
     * time, distance, duration, elevation and highpoint are left unset.
     */
    public static Tour toTourDto(
            ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour persistedTour, Long folderApiId
    ) {
        Tour tour = new Tour();
        tour.setTourId(persistedTour.getApiId());
        tour.setCreatedAt(persistedTour.getCreatedAt());
        tour.setUpdatedAt(persistedTour.getUpdatedAt());
        tour.setName(persistedTour.getName());
        tour.setTourMode(persistedTour.getTourMode());
        tour.setSpeedFactor(persistedTour.getSpeedFactor());
        tour.setUpDownEqual(persistedTour.isUpDownEqual());
        tour.setDangerSectionDetectionEnabled(persistedTour.getDangerSectionDetectionEnabled());
        tour.setNote(persistedTour.getNote());
        // editedAt is always sent as 0, whatever the stored entity holds.
        tour.setEditedAt(0l);
        // folderApiId is the folder's server id, not the local id used by fromTourDto; a null
        // value is sent as null.
        tour.setFolderId(folderApiId);
        return tour;
    }
}
