/*
 * Holds the crux table name, its column names and the content URI used to address crux rows.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.contract;

import android.net.Uri;

public interface CruxContract {

    String __TABLE_NAME = "crux";

    String API_ID = "api_id";
    String UPDATED_AT = "updated_at";
    String STATE = "state";
    String DELETED = "deleted";
    String DIRTY = "dirty";

    // crux fields

    String _ID = "_id";
    String __ID = _ID;
    String ID = _ID;
    /**
     * Refers to a tour, so each crux belongs to one tour, as with routes and participants.
     */
    String TOUR_ID = "tour_id";
    String DANGER_LEVEL = "danger_level";
    String SLOPE_ANGLE = "slope_angle";
    String IS_FAVORABLE_SLOPE = "is_favorable_slope";
    String POSITION = "position";
    String ELEVATION = "elevation";
    String NOTE = "note";

    Uri URI = Uri.parse("content://ch.slf.whiteriskmobile.tour.provider/cruxes");
}
