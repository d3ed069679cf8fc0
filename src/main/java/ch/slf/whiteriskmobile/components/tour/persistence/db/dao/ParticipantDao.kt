/*
 * Room DAO for the participants of a tour, built the same way as the crux DAO. It reads by local
 * id, api id and tour id, runs sync-state queries, and handles inserts, updates and two kinds of
 * delete. deleteByTour removes all rows of a tour at once. delete only marks a single uploaded row
 * as DELETED and DIRTY, so the row stays in the table and readAllDeleted still returns it.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import ch.slf.whiteriskmobile.components.tour.persistence.db.contract.ParticipantContract
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Participant
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface ParticipantDao : BaseDao<Participant> {
    @Query("SELECT * FROM ${ParticipantContract.__TABLE_NAME} WHERE ${ParticipantContract.__ID} = :id")
    fun readById(id: Long): Participant

    /**
     * Maybe completes without a value when no participant has this id, and Room runs the query
     * when it is subscribed to.
     */
    @Query("SELECT * FROM ${ParticipantContract.__TABLE_NAME} WHERE ${ParticipantContract.__ID} = :id")
    fun readByIdMaybe(id: Long): Maybe<Participant>

    @Query("SELECT * FROM ${ParticipantContract.__TABLE_NAME} WHERE ${ParticipantContract.API_ID} = :apiId")
    fun readByApiId(apiId: Long): Participant

    @Query("SELECT * FROM ${ParticipantContract.__TABLE_NAME} WHERE ${ParticipantContract.TOUR_ID} = :tourId")
    fun readByTourId(tourId: Long): Array<Participant>

    /**
     * The Single emits an empty list, not an error, when the tour has no participants.
     */
    @Query("SELECT * FROM ${ParticipantContract.__TABLE_NAME} WHERE ${ParticipantContract.TOUR_ID} = :tourId")
    fun readByTourIdSingle(tourId: Long): Single<List<Participant>>

    @Query("SELECT * FROM ${ParticipantContract.__TABLE_NAME}")
    fun readAll(): Array<Participant>

    /**
     * New rows are those never uploaded (API_ID null) and not deleted.
     */
    @Query("SELECT * FROM ${ParticipantContract.__TABLE_NAME} WHERE ${ParticipantContract.API_ID} IS NULL AND ${ParticipantContract.DELETED} = 0")
    fun readAllNew(): Array<Participant>

    /**
     * A row with API_ID null and DELETED 1 is returned, and so is one with API_ID 5 and DELETED 1.
     * A row with API_ID 5 and DELETED 0 is not.
     */
    @Query("SELECT * FROM ${ParticipantContract.__TABLE_NAME} WHERE (${ParticipantContract.API_ID} IS NULL AND ${ParticipantContract.DELETED} = 1) OR (${ParticipantContract.API_ID} IS NOT NULL AND ${ParticipantContract.DELETED} IS NOT 0)")
    fun readAllDeleted(): Array<Participant>

    /**
     * Returns every uploaded row, soft-deleted ones included, since only API_ID is checked.
     */
    @Query("SELECT * FROM ${ParticipantContract.__TABLE_NAME} WHERE NOT ${ParticipantContract.API_ID} IS NULL")
    fun readAllDirtyOrSynced(): Array<Participant>

    @Insert
    override fun create(participant: Participant): Long

    @Insert
    override fun createSingle(participant: Participant): Single<Long>

    @Update
    override fun update(participant: Participant)

    @Update
    override fun updateCompletable(participant: Participant):Completable

    @Delete
    override fun deletePermanently(participant: Participant)

    @Query("DELETE FROM ${ParticipantContract.__TABLE_NAME} WHERE ${ParticipantContract.TOUR_ID} = :tourId")
    fun deleteByTour(tourId: Long)

    @Query("DELETE FROM ${ParticipantContract.__TABLE_NAME} WHERE ${ParticipantContract.TOUR_ID} = :tourId")
    fun deleteByTourCompletable(tourId: Long):Completable

    /**
     * Has an effect only where API_ID is set. For a participant that was never uploaded, the
     * update matches no row.
     */
    @Query("UPDATE ${ParticipantContract.__TABLE_NAME} SET ${ParticipantContract.DELETED} = 1, ${ParticipantContract.DIRTY} = 1 WHERE ${ParticipantContract.API_ID} IS NOT NULL AND ${ParticipantContract.ID} = :id")
    fun delete(id: Long)

    @Query("UPDATE ${ParticipantContract.__TABLE_NAME} SET ${ParticipantContract.DELETED} = 1, ${ParticipantContract.DIRTY} = 1 WHERE ${ParticipantContract.API_ID} IS NOT NULL AND ${ParticipantContract.ID} = :id")
    fun deleteCompletable(id: Long):Completable
}
