/*
 * Holds the participant table name, column names and content URI.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.contract;

import android.net.Uri;

public interface ParticipantContract {

    String __TABLE_NAME = "participant";

    // fields

    String _ID = "_id";
    String __ID = _ID;
    String ID = _ID;
    String TOUR_ID = "tour_id";
    String NAME = "name";
    String PHONE = "phone";
    String EMAIL = "email";
    String NOTE = "note";
    String LEADER = "leader";

    /**
     * The API_ID, UPDATED_AT and STATE columns repeat across the crux, folder, route and tour
     * contracts with the same names.
     */
    String API_ID = "api_id";
    String UPDATED_AT = "updated_at";
    String STATE = "state";
    String DELETED = "deleted";
    String DIRTY = "dirty";

    Uri URI = Uri.parse("content://ch.slf.whiteriskmobile.tour.provider/participants");
}
