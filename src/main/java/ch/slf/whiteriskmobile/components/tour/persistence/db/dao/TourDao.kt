/*
 * Room DAO for tours, the parent rows that routes, cruxes and participants point to through their
 * tour id columns. readById hides soft-deleted tours, while the Maybe, Observable, LiveData and
 * api-id reads return them as well. The sync-state queries split tours by API_ID and DELETED.
 * delete soft-deletes only uploaded tours, and deleteByFolder detaches tours from a folder rather
 * than removing them.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.dao

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import ch.slf.whiteriskmobile.components.tour.persistence.db.contract.TourContract
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

@Dao
interface TourDao : BaseDao<Tour> {
    /**
     * Filters out rows with DELETED 1, so a soft-deleted tour reads as null here.
     */
    @Query("SELECT * FROM ${TourContract.__TABLE_NAME} WHERE ${TourContract.__ID} = :id AND ${TourContract.DELETED} = 0")
    fun readById(id: Long): Tour?

    /**
     * Unlike [readById], also returns tours marked as deleted.
     */
    @VisibleForTesting
    @Query("SELECT * FROM ${TourContract.__TABLE_NAME} WHERE ${TourContract.__ID} = :id")
    fun readByIdIncludeDeleted(id: Long): Tour?

    @Query("SELECT * FROM ${TourContract.__TABLE_NAME} WHERE ${TourContract.__ID} = :id")
    fun readByIdMaybe(id: Long): Maybe<Tour>

    /**
     * The Observable emits again whenever the tour table changes, and emits nothing while no row
     * matches.
     */
    @Query("SELECT * FROM ${TourContract.__TABLE_NAME} WHERE ${TourContract.__ID} = :id")
    fun readByIdObservable(id: Long): Observable<Tour>

    /**
     * The LiveData holds null while no row matches, and updates when the tour table changes.
     */
    @Query("SELECT * FROM ${TourContract.__TABLE_NAME} WHERE ${TourContract.__ID} = :id")
    fun readByIdLiveData(id: Long): LiveData<Tour>

    @Query("SELECT * FROM ${TourContract.__TABLE_NAME} WHERE ${TourContract.API_ID} = :apiId")
    fun readByApiIdLiveData(apiId: Long): LiveData<Tour>

    @Query("SELECT * FROM ${TourContract.__TABLE_NAME} WHERE ${TourContract.API_ID} = :apiId")
    fun readByApiId(apiId: Long): Tour?

    /**
     * Tours which exist only in the local db and are waiting to be uploaded to api
     * Note: [TourContract.API_ID] You should filter out tours with non null api_ids as these local tour objects refer to existing api tours, otherwise they would be doubled!
     * Note: [TourContract.DELETED] You should filter out deleted tours as these tours are in editing state and should be finishing editing before posting to api
     *
     */
    @Query("SELECT * FROM ${TourContract.__TABLE_NAME} WHERE ${TourContract.API_ID} IS NULL AND ${TourContract.DELETED} = 0")
    fun readAllNewTours(): Array<Tour>

    /**
     * Covers two cases: local-only tours flagged DELETED 1, and uploaded tours whose DELETED is
     * anything but 0.
     */
    @Query("SELECT * FROM ${TourContract.__TABLE_NAME} WHERE (${TourContract.API_ID} IS NULL AND ${TourContract.DELETED} = 1) OR (${TourContract.API_ID} IS NOT NULL AND ${TourContract.DELETED} IS NOT 0)")
    fun readAllDeletedTours(): Array<Tour>

    /**
     * synced means "not dirty"_and_"not deleted"
     * Note: [TourContract.DIRTY] is 0 or 1 (0=false, 1=true)
     * Note: [TourContract.DELETED] is 0 or 1 (0=false, 1=true)
     */
    @Query("SELECT * FROM ${TourContract.__TABLE_NAME} WHERE NOT ${TourContract.API_ID} IS NULL")
    fun readAllSyncedOrDirtyTours(): Array<Tour>

    @Query("SELECT * FROM tour")
    fun readAll(): Array<Tour>

    /**
     * Includes soft-deleted tours, and observers get a fresh array on each change to the tour
     * table.
     */
    @Query("SELECT * FROM tour")
    fun readAllLiveData(): LiveData<Array<Tour>>

    @Insert
    override fun create(tour: Tour): Long

    @Insert
    override fun createSingle(tour: Tour): Single<Long>

    @Update
    override fun update(tour: Tour)

    @Update
    override fun updateCompletable(tour: Tour):Completable

    @Delete
    override fun deletePermanently(tour: Tour)

    /**
     * Sets deleted and dirty only for a tour that has an api_id. For a local-only tour it changes
     * no row, and in neither case are the tour's routes, cruxes or participants touched.
     */
    @Query("UPDATE tour SET deleted = 1, dirty = 1 WHERE api_id IS NOT NULL AND id = :id")
    fun delete(id: Long)

    @Query("UPDATE tour SET deleted = 1, dirty = 1 WHERE api_id IS NOT NULL AND id = :id")
    fun deleteCompletable(id: Long):Completable

    /**
     * Only unassigns: tours in the folder get a null folder_id and stay in the table.
     */
    @Query("UPDATE tour SET folder_id = null WHERE folder_id = :folderId")
    fun deleteByFolder(folderId: Long)
}
