/*
 * Holds the tour table name, column names and content URI; crux, route and participant rows point
 * to a tour through tour_id, and a tour points to its folder through FOLDER_ID.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.contract;

import android.net.Uri;

public interface TourContract {

    String __TABLE_NAME = "tour";

    String API_ID = "api_id";
    String UPDATED_AT = "updated_at";
    String STATE = "state";
    String DIRTY = "dirty";
    String DELETED = "deleted";

    // tour fields

    String _ID = "_id";
    String __ID = _ID;
    String NAME = "name";
    String FOLDER_ID = "folder_id";
    String TOUR_DATE = "tour_date";
    String HIGH_POINT = "highpoint";
    String START_TIME = "start_time";
    String DURATION = "duration";
    String DISTANCE = "distance";
    /**
     * These two column names are camelCase, unlike the rest, so queries must spell them exactly
     * this way.
     */
    String ELEVATION_LOSS = "elevationLoss";
    String ELEVATION_GAIN = "elevationGain";
    String UP_DOWN_EQUAL = "up_down_equal";
    String SPEED_FACTOR = "speed_factor";
    String NOTE = "note";
    String TOUR_MODE = "tour_mode";
    String CREATED_AT = "created_at";
    String EDITED_AT = "edited_at";
    String DANGER_SECTION_DETECTION_ENABLED = "danger_section_detection_enabled";
    String SHARE_URL = "share_url";
    String ACCESS_TOKEN = "access_token";

    Uri URI = Uri.parse("content://ch.slf.whiteriskmobile.tour.provider/tours");
}
