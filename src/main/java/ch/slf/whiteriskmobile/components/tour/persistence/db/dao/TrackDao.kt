/*
 * Room DAO for recorded tracks. It offers blocking reads and writes, Rx forms of insert and
 * update, a LiveData of all tracks, and a suspend deleteAll that empties the table.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import ch.slf.whiteriskmobile.components.tour.persistence.db.contract.TrackContract
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Track
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface TrackDao : BaseDao<Track> {
    @Query("SELECT * FROM ${TrackContract.__TABLE_NAME} WHERE ${TrackContract.ID} = :id")
    fun readById(id: Long): Track

    /**
     * Returns soft-deleted tracks too, because no DELETED filter applies.
     */
    @Query("SELECT * FROM ${TrackContract.__TABLE_NAME}")
    fun getAllTracks(): LiveData<List<Track>>

    @Insert
    override fun create(track: Track): Long

    @Insert
    override fun createSingle(track: Track): Single<Long>

    @Update
    override fun update(track: Track)

    @Update
    override fun updateCompletable(track: Track):Completable

    @Delete
    override fun deletePermanently(track: Track)

    /**
     * Soft delete of an uploaded track; a track without an API_ID matches no row.
     */
    @Query("UPDATE ${TrackContract.__TABLE_NAME} SET ${TrackContract.DELETED} = 1, ${TrackContract.DIRTY} = 1 WHERE ${TrackContract.API_ID} IS NOT NULL AND ${TrackContract.ID} = :id")
    fun delete(id: Long)

    @Query("UPDATE ${TrackContract.__TABLE_NAME} SET folder_id = null WHERE folder_id = :folderId")
    fun deleteByFolder(folderId: Long)

    /**
     * Being suspend, this has to be called from a coroutine. It removes every track row, whatever
     * its flags.
     */
    @Query("DELETE FROM ${TrackContract.__TABLE_NAME}")
    suspend fun deleteAll()
}
