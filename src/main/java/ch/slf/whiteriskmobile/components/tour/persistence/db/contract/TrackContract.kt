/*
 * Names the track table, its columns and a content URI for tracks. TrackDao builds its SQL from
 * these constants, so changing a value here changes which table or column every such query
 * touches.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.contract

import android.net.Uri

interface TrackContract {

    companion object{
        const val __TABLE_NAME = "track"

        val URI: Uri = Uri.parse("content://ch.slf.whiteriskmobile.tour.provider/tracks")
        const val ID = "id"
        const val API_ID = "api_id"

        const val FOLDER_ID = "folder_id"
        const val UPDATED_AT = "updated_at"
        const val DELETED = "deleted"
        const val DIRTY = "dirty"

        const val NAME = "name"

        const val GEOJSON = "geojson"
    }
}
