/*
 * Room DAO for the results of sync runs. SyncAdapter writes one row per run, the sync status
 * reads the latest one, and cleanup drops all but the latest before the provider inserts a new one.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import ch.slf.whiteriskmobile.components.tour.persistence.db.contract.SyncResultContract
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.SyncResult

@Dao
interface SyncResultDao {
    @Insert
    fun create(syncResult: SyncResult): Long

    @Query("SELECT * FROM ${SyncResultContract.__TABLE_NAME} ORDER BY ${SyncResultContract._ID} DESC LIMIT 1")
    fun readLatest(): SyncResult?

    @Query("DELETE FROM ${SyncResultContract.__TABLE_NAME} WHERE ${SyncResultContract._ID} < (SELECT MAX(${SyncResultContract._ID}) FROM ${SyncResultContract.__TABLE_NAME})")
    fun cleanup()
}
