/*
 * Room DAO for folders, which are typed TRACK or TOUR in the TYPE column. It offers blocking
 * reads, sync-state queries keyed on API_ID and DELETED, and inserts, updates and deletes.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import ch.slf.whiteriskmobile.components.tour.persistence.db.contract.FolderContract
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Folder
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface FolderDao : BaseDao<Folder> {
    /**
     * The id is nullable. A null binds SQL NULL, and a comparison with NULL matches no row; with
     * no row the result is null.
     */
    @Query("SELECT * FROM ${FolderContract.__TABLE_NAME} WHERE ${FolderContract.__ID} = :id")
    fun readById(id: Long?): Folder?

    @Query("SELECT * FROM ${FolderContract.__TABLE_NAME} WHERE ${FolderContract.API_ID} = :apiId")
    fun readByApiId(apiId: Long?): Folder?

    @Query("SELECT * FROM ${FolderContract.__TABLE_NAME}")
    fun readAll(): Array<Folder>

    /**
     * The folder type is stored as the literal text TRACK or TOUR, so these filters are exact,
     * case-sensitive string matches.
     */
    @Query("SELECT * FROM ${FolderContract.__TABLE_NAME} WHERE ${FolderContract.TYPE} = 'TRACK'")
    fun readAllTrackFolders(): Array<Folder>

    @Query("SELECT * FROM ${FolderContract.__TABLE_NAME} WHERE ${FolderContract.TYPE} = 'TOUR'")
    fun readAllTourFolders(): Array<Folder>

    @Query("SELECT * FROM ${FolderContract.__TABLE_NAME} WHERE ${FolderContract.API_ID} IS NULL AND ${FolderContract.DELETED} = 0")
    fun readAllNewFolders(): Array<Folder>

    /**
     * Deleted means either never-uploaded rows with DELETED 1, or uploaded rows with any DELETED
     * value other than 0.
     */
    @Query("SELECT * FROM ${FolderContract.__TABLE_NAME} WHERE (${FolderContract.API_ID} IS NULL AND ${FolderContract.DELETED} = 1) OR (${FolderContract.API_ID} IS NOT NULL AND ${FolderContract.DELETED} IS NOT 0)")
    fun readAllDeletedFolders(): Array<Folder>

    @Query("SELECT * FROM ${FolderContract.__TABLE_NAME} WHERE NOT ${FolderContract.API_ID} IS NULL")
    fun readAllSyncedOrDirtyFolders(): Array<Folder>

    @Insert
    override fun create(folder: Folder): Long

    @Insert
    override fun createSingle(folder: Folder): Single<Long>

    @Update
    override fun update(folder: Folder)

    @Delete
    override fun deletePermanently(folder: Folder)

    @Update
    override fun updateCompletable(folder: Folder): Completable

    /**
     * Soft delete for uploaded folders only. Tours and tracks keep their folder_id until
     * TourDao.deleteByFolder and TrackDao.deleteByFolder clear it.
     */
    @Query("UPDATE ${FolderContract.__TABLE_NAME} SET ${FolderContract.DELETED} = 1, ${FolderContract.DIRTY} = 1 WHERE ${FolderContract.API_ID} IS NOT NULL AND ${FolderContract.ID} = :id")
    fun delete(id: Long)
}
