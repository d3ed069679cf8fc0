/*
 * Names the track_point table and its columns, as MIGRATION_1_2 creates them; TrackPointDao builds
 * its SQL from these constants.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.contract

interface TrackPointContract {

    companion object {
        const val __TABLE_NAME = "track_point"

        const val __ID = "id"
        const val UNIX_TIMESTAMP_MILLIS = "time"
    }
}
