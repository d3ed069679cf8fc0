/*
 * Holds the folder table name, its column names and the content URI for folder rows, which tours
 * reference through their folder_id column.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.contract;

import android.net.Uri;

public interface FolderContract {

    String __TABLE_NAME = "folder";

    // fields

    String _ID = "_id";
    String __ID = _ID;
    String ID = _ID;

    String NAME = "name";
    String FOLDER_TYPE = "folder_type";
    String TYPE = FOLDER_TYPE;

    String API_ID = "api_id";
    String UPDATED_AT = "updated_at";
    String STATE = "state";
    String DELETED = "deleted";
    String DIRTY = "dirty";

    Uri URI = Uri.parse("content://ch.slf.whiteriskmobile.tour.provider/folders");
}
