/*
 * Room DAO for danger sections, which hang off routes through route_id. Reads come as LiveData,
 * Maybe, Observable or Single. Every delete query here removes rows permanently, and none of them
 * sets a soft-delete flag.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import ch.slf.whiteriskmobile.components.tour.persistence.db.contract.DangerSectionContract
import ch.slf.whiteriskmobile.components.tour.persistence.db.contract.RouteContract
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.DangerSection
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

@Dao
interface DangerSectionDAO : BaseDao<DangerSection> {

    @Query("select * from danger_section where id = :id")
    fun readById(id: Long):LiveData<DangerSection>

    @Query("select * from danger_section where id = :id")
    fun readByIdMaybe(id: Long): Maybe<DangerSection>

    /**
     * The tourId argument is compared with route_id, so a row matches when its route id equals the
     * value passed in.
     */
    @Query("select * from danger_section where route_id = :tourId")
    fun readByTourIdLiveData(tourId: Long):LiveData<Array<DangerSection>>

    @Query("select * from danger_section where route_id = :tourId")
    fun readByTourIdObservable(tourId: Long):Observable<List<DangerSection>>

    @Query("select * from danger_section where route_id = :tourId")
    fun readByTourIdSingle(tourId: Long):Single<List<DangerSection>>

    @Delete
    override fun deletePermanently(tour: DangerSection)

    @Query("DELETE from danger_section WHERE route_id = :routeId")
    fun deletePermanentlyByRouteId(routeId: Long)

    /**
     * Deletes the sections of every route whose TOUR_ID matches, using a subquery on the route
     * table. It has to run before that tour's routes are deleted; otherwise the subquery finds no
     * routes and nothing is removed.
     */
    @Query("DELETE FROM ${DangerSectionContract.TABLE_NAME} WHERE ${DangerSectionContract.ROUTE_ID} IN (SELECT ${RouteContract.ID} FROM ${RouteContract.__TABLE_NAME} WHERE ${RouteContract.TOUR_ID} = :tourId)")
    fun deletePermanentlyByTourIdCompletable(tourId: Long):Completable

    @Query("DELETE from ${DangerSectionContract.TABLE_NAME} WHERE ${DangerSectionContract.ROUTE_ID} = :routeId")
    fun deletePermanentlyByRouteIdCompletable(routeId: Long):Completable

    @Update
    override fun update(t: DangerSection)

    @Update
    override fun updateCompletable(dangerSection: DangerSection):Completable

    @Insert
    override fun create(t: DangerSection): Long

    /**
     * The Single emits the row id of the new row, which Room's insert returns.
     */
    @Insert
    override fun createSingle(t: DangerSection): Single<Long>
}
