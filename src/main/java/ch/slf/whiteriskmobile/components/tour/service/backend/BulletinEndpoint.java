/*
 * Fetches bulletin news for one language: getNews builds the call from api(), hands it to execute
 * and returns the result, passing on any IOException.
 */
package ch.slf.whiteriskmobile.components.tour.service.backend;

import ch.evlalix.whiteriskmobileapiclient.api.BulletinApi;
import ch.evlalix.whiteriskmobileapiclient.model.BulletinNews;

import java.io.IOException;

public class BulletinEndpoint extends Endpoint<BulletinApi> {

    BulletinEndpoint() {
        super();
    }

    public BulletinNews getNews(String language) throws IOException {
        return execute(api().getBulletinNews(language));
    }
}
