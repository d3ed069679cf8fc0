/*
 * Holds the route table name, column names and content URI, plus a nested Profile holding a prefix
 * and field names for profile columns.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.contract;

import android.net.Uri;

public interface RouteContract {

    String __TABLE_NAME = "route";

    String API_ID = "api_id";
    String UPDATED_AT = "updated_at";
    String STATE = "state";
    String DELETED = "deleted";

    // route fields

    String _ID = "_id";
    String ID = _ID;
    String TOUR_ID = "tour_id";

    String ROUTE_COLOR = "route_color";
    String ROUTE_TYPE = "route_type";

    String IS_COMPLETELY_IN_CH = "is_completely_in_ch";

    String ROUTE_PATH = "route_path";

    Uri URI = Uri.parse("content://ch.slf.whiteriskmobile.tour.provider/routes");

    /**
     * Profile keeps the profile_ prefix apart from its field names, which are stored here without
     * it.
     */
    interface Profile {
        String __PREFIX = "profile_";

        String REPRESENTATION = "representation";
        String UP_TO_DATE = "up_to_date";
    }
}
