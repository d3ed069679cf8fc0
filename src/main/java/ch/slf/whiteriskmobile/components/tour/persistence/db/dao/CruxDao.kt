/*
 * Room DAO for the crux rows of a tour. It reads them by local id, api id and tour id in blocking,
 * Maybe, Single, Observable and LiveData forms, and it holds the queries a sync step needs. Two
 * flags sort the rows: a null API_ID means the row was never uploaded, and DELETED marks a soft
 * delete. delete and deleteCompletable only soft-delete rows that already have an API_ID, while
 * deletePermanently, deleteByTour and deleteByTourCompletable remove rows outright.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import ch.slf.whiteriskmobile.components.tour.persistence.db.contract.CruxContract
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Crux
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

@Dao
interface CruxDao : BaseDao<Crux> {
    @Query("SELECT * FROM ${CruxContract.__TABLE_NAME} WHERE ${CruxContract.__ID} = :id")
    fun readById(id: Long): Crux

    /**
     * Maybe completes empty when no row has this id, instead of yielding a missing value.
     */
    @Query("SELECT * FROM ${CruxContract.__TABLE_NAME} WHERE ${CruxContract.__ID} = :id")
    fun readByIdMaybe(id: Long): Maybe<Crux>

    @Query("SELECT * FROM ${CruxContract.__TABLE_NAME} WHERE ${CruxContract.API_ID} = :id")
    fun readByApiId(id: Long): Crux

    @Query("SELECT * FROM ${CruxContract.__TABLE_NAME} WHERE ${CruxContract.TOUR_ID} = :tourId")
    fun readByTourIdLiveData(tourId: Long): LiveData<Array<Crux>>

    @Query("SELECT * FROM ${CruxContract.__TABLE_NAME} WHERE ${CruxContract.TOUR_ID} = :tourId")
    fun readByTourId(tourId: Long): Array<Crux>

    @Query("SELECT * FROM ${CruxContract.__TABLE_NAME} WHERE ${CruxContract.TOUR_ID} = :tourId")
    fun readByTourIdObservable(tourId: Long): Observable<List<Crux>>

    @Query("SELECT * FROM ${CruxContract.__TABLE_NAME} WHERE ${CruxContract.TOUR_ID} = :tourId")
    fun readByTourIdSingle(tourId: Long): Single<List<Crux>>

    @Query("SELECT * FROM ${CruxContract.__TABLE_NAME}")
    fun readAll(): Array<Crux>

    @Query("SELECT * FROM ${CruxContract.__TABLE_NAME} WHERE ${CruxContract.API_ID} IS NULL AND ${CruxContract.DELETED} = 0")
    fun readAllNewCruxes(): Array<Crux>

    /**
     * Matches two cases: rows never uploaded but deleted (API_ID null, DELETED 1), and uploaded
     * rows whose DELETED is anything but 0. For example, API_ID 7 with DELETED 1 is returned,
     * while API_ID null with DELETED 0 is not.
     */
    @Query("SELECT * FROM ${CruxContract.__TABLE_NAME} WHERE (${CruxContract.API_ID} IS NULL AND ${CruxContract.DELETED} = 1) OR (${CruxContract.API_ID} IS NOT NULL AND ${CruxContract.DELETED} IS NOT 0)")
    fun readAllDeletedCruxes(): Array<Crux>

    /**
     * Returns every row that has an API_ID, whatever its DELETED or DIRTY value, so soft-deleted
     * uploaded rows are included too.
     */
    @Query("SELECT * FROM ${CruxContract.__TABLE_NAME} WHERE NOT ${CruxContract.API_ID} IS NULL")
    fun readAllSyncedOrDirtyCruxes(): Array<Crux>

    @Insert
    override fun create(crux: Crux): Long

    @Insert
    override fun createSingle(crux: Crux): Single<Long>

    @Update
    override fun update(crux: Crux)

    @Update
    override fun updateCompletable(crux: Crux):Completable

    @Delete
    override fun deletePermanently(crux: Crux)

    @Query("DELETE FROM ${CruxContract.__TABLE_NAME} WHERE ${CruxContract.TOUR_ID} = :tourId")
    fun deleteByTour(tourId: Long)

    @Query("DELETE FROM ${CruxContract.__TABLE_NAME} WHERE ${CruxContract.TOUR_ID} = :tourId")
    fun deleteByTourCompletable(tourId: Long):Completable

    /**
     * Soft delete that sets DELETED and DIRTY to 1 only when API_ID is set. A row whose API_ID is
     * null matches nothing and stays unchanged.
     */
    @Query("UPDATE ${CruxContract.__TABLE_NAME} SET ${CruxContract.DELETED} = 1, ${CruxContract.DIRTY} = 1 WHERE ${CruxContract.API_ID} IS NOT NULL AND ${CruxContract.ID} = :id")
    fun delete(id: Long)

    @Query("UPDATE ${CruxContract.__TABLE_NAME} SET ${CruxContract.DELETED} = 1, ${CruxContract.DIRTY} = 1 WHERE ${CruxContract.API_ID} IS NOT NULL AND ${CruxContract.ID} = :id")
    fun deleteCompletable(id: Long):Completable


}
