/*
 * Holds the sync_result table and column names and its content URI; unlike the other contracts it
 * has no API_ID or STATE column.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.contract;

import android.net.Uri;

public interface SyncResultContract {

    String __TABLE_NAME = "sync_result";

    // Fields

    String _ID = "_id";
    String START_TIME = "start_time";
    String END_TIME = "end_time";
    String ERROR_CODE = "error_code";
    String MANUAL = "manual";

    Uri URI = Uri.parse("content://ch.slf.whiteriskmobile.tour.provider/syncResults");
}
