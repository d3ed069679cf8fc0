/*
 * Fetches downloads: a presenter selected by an operating-system path segment, and a sample
 * presentation selected by language.
 */
package ch.evlalix.whiteriskmobileapiclient.api;

import ch.evlalix.whiteriskmobileapiclient.model.InlineResponse2002;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PresenterApi {
    /**
     * Declared as Void, so the downloaded body is never handed to the caller.
     */
    @GET("downloads/presenter/{os}")
    Call<Void> getPresenterForOS(
        @Path("os") String os
    );

    @GET("downloads/sample_presentation/{language}")
    Call<InlineResponse2002> getSamplePresentation(
        @Path("language") String language
    );
}
