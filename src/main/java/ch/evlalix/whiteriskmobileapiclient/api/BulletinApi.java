/*
 * Fetches the current bulletin news (a title, a body and an edition) in one language, selected by
 * a language path segment such as "de".
 */
package ch.evlalix.whiteriskmobileapiclient.api;

import ch.evlalix.whiteriskmobileapiclient.model.BulletinNews;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface BulletinApi {
    @GET("bulletin/news/{language}")
    Call<BulletinNews> getBulletinNews(
        @Path("language") String language
    );
}
