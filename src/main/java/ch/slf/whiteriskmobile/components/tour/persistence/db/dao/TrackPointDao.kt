/*
 * Room DAO for single track points. It offers blocking and Rx writes, a read by id, a LiveData of
 * all points, and a suspend deleteAll that clears the table.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import ch.slf.whiteriskmobile.components.tour.persistence.db.contract.TrackPointContract
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.TrackPoint
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface TrackPointDao : BaseDao<TrackPoint> {
    @Query("SELECT * FROM ${TrackPointContract.__TABLE_NAME} WHERE ${TrackPointContract.__ID} = :id")
    fun readById(id: Long): TrackPoint

    /**
     * Sorted by UNIX_TIMESTAMP_MILLIS in ascending order, so observers get the points in time
     * order. No filter applies, so every stored point is in the list.
     */
    @Query("SELECT * FROM ${TrackPointContract.__TABLE_NAME} ORDER BY ${TrackPointContract.UNIX_TIMESTAMP_MILLIS}")
    fun getAllTrackPoints(): LiveData<List<TrackPoint>>

    @Insert
    override fun create(trackPoint: TrackPoint): Long

    @Insert
    override fun createSingle(trackPoint: TrackPoint): Single<Long>

    @Update
    override fun update(trackPoint: TrackPoint)

    @Update
    override fun updateCompletable(trackPoint: TrackPoint):Completable

    @Delete
    override fun deletePermanently(trackPoint: TrackPoint)

    /**
     * Removes all points; because it is suspend, it runs inside a coroutine.
     */
    @Query("DELETE FROM ${TrackPointContract.__TABLE_NAME}")
    suspend fun deleteAll()
}
