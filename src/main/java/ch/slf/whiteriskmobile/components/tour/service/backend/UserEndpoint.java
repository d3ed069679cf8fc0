/*
 * Fetches UserInfo: getUser takes no arguments, builds the call from api() and returns what
 * execute yields.
 */
package ch.slf.whiteriskmobile.components.tour.service.backend;

import ch.evlalix.whiteriskmobileapiclient.api.UserApi;
import ch.evlalix.whiteriskmobileapiclient.model.UserInfo;

import java.io.IOException;

public class UserEndpoint extends Endpoint<UserApi> {

    UserEndpoint() {
        super();
    }

    public UserInfo getUser() throws IOException {
        return execute(api().getUser());
    }
}
