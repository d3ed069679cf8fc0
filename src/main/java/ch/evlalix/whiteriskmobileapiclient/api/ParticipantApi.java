/*
 * Maps Retrofit calls for the participants nested under one tour: create, read, list, update and
 * delete, so every path begins with the tour identifier. Each method only builds a Call, and
 * nothing is sent until that Call is executed or enqueued.
 */
package ch.evlalix.whiteriskmobileapiclient.api;

import ch.evlalix.whiteriskmobileapiclient.model.NewParticipant;
import ch.evlalix.whiteriskmobileapiclient.model.Participant;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ParticipantApi {
    /**
     * Sends a NewParticipant, a different type from the Participant the server returns.
     */
    @POST("tours/{tourId}/participants")
    Call<Participant> createParticipantForTour(
        @Path("tourId") Long tourId,
            @Body NewParticipant participant
    );

    /**
     * The Void response type means any body the server sends back is discarded.
     */
    @DELETE("tours/{tourId}/participants/{participantId}")
    Call<Void> deleteParticipantOfTour(
        @Path("tourId") Long tourId,
        @Path("participantId") Long participantId
    );

    @GET("tours/{tourId}/participants/{participantId}")
    Call<Participant> getParticipantOfTour(
        @Path("tourId") Long tourId,
        @Path("participantId") Long participantId
    );

    @GET("tours/{tourId}/participants")
    Call<List<Participant>> getParticipantsOfTour(
        @Path("tourId") Long tourId
    );

    @PUT("tours/{tourId}/participants/{participantId}")
    Call<Participant> updateParticipantOfTour(
        @Path("tourId") Long tourId,
        @Path("participantId") Long participantId,
            @Body Participant participant
    );
}
