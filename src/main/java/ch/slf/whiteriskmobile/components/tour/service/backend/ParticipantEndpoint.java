/*
 * Wraps the participant calls of a tour and maps participants between the API model and the local
 * entity. Each call method takes the tour id first, builds its request from api() and hands it to
 * execute. It then returns the result or passes on the IOException. fromParticipantDto turns a
 * server response into a SYNCED entity tied to the caller's tourId. toParticipantDto copies entity
 * fields into a new DTO for create or update.
 */
package ch.slf.whiteriskmobile.components.tour.service.backend;

import ch.slf.whiteriskmobile.components.tour.persistence.db.model.EntityState;
import ch.evlalix.whiteriskmobileapiclient.api.ParticipantApi;
import ch.evlalix.whiteriskmobileapiclient.model.Participant;

import java.io.IOException;
import java.util.List;

public class ParticipantEndpoint extends Endpoint<ParticipantApi> {

    ParticipantEndpoint() {
        super();
    }

    public void delete(long tourId, long participantId) throws IOException {
        execute(api().deleteParticipantOfTour(tourId, participantId));
    }

    public Participant update(long tourId, long participantId, Participant participant) throws IOException {
        return execute(api().updateParticipantOfTour(tourId, participantId, participant));
    }

    /**
     * The Participant passed as crux is sent unchanged as the body of the create call.
     */
    public Participant create(long tourId, Participant crux) throws IOException {
        return execute(api().createParticipantForTour(tourId, crux));
    }

    public List<Participant> getAll(long tourId) throws IOException {
        return execute(api().getParticipantsOfTour(tourId));
    }

    /**
     * cruxId is used here as the participant id of the fetch.
     */
    public Participant get(long tourId, long cruxId) throws IOException {
        return execute(api().getParticipantOfTour(tourId, cruxId));
    }

    /**
     * The entity always gets state SYNCED, and its tour link is the caller's tourId rather than a
     * value from the DTO.
     */
    public static ch.slf.whiteriskmobile.components.tour.persistence.db.model.Participant fromParticipantDto(long tourId, Participant participantDto, Long localParticipantId) {
        // A null localParticipantId becomes 0, and a given id such as 7 passes through. The
        // argument order must match the entity constructor, where updatedAt comes after note and
        // just before tourId.
        return new ch.slf.whiteriskmobile.components.tour.persistence.db.model.Participant(
                localParticipantId == null ? 0l : localParticipantId,
                participantDto.getParticipantId(),
                EntityState.SYNCED,
                participantDto.getName(),
                participantDto.getEmail(),
                participantDto.getPhone(),
                participantDto.isIsLeader(),
                participantDto.getNote(),
                participantDto.getUpdatedAt(),
                tourId
        );
    }

    /**
     * The local id, the state and the tour id are not copied; the entity's apiId becomes
     * participantId.
     */
    public static Participant toParticipantDto(ch.slf.whiteriskmobile.components.tour.persistence.db.model.Participant persistedParticipant) {
        Participant participant = new Participant();
        participant.setParticipantId(persistedParticipant.getApiId());
        participant.setUpdatedAt(persistedParticipant.getUpdatedAt());
        participant.setName(persistedParticipant.getName());
        participant.setEmail(persistedParticipant.getEmail());
        participant.setPhone(persistedParticipant.getPhone());
        participant.setIsLeader(persistedParticipant.isLeader());
        participant.setNote(persistedParticipant.getNote());
        return participant;
    }
}
