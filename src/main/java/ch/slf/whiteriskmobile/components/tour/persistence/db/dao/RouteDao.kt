/*
 * Room DAO for the routes of a tour. It reads them by id, tour and api id in several reactive
 * forms, and holds the queries a sync step uses to find new, deleted and uploaded routes. A tour's
 * main route is the one with is_main_route = 1. The DAO also counts the danger sections attached
 * to a route and flags a tour's route profiles as outdated through profile_dirty.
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
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Route
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

@Dao
interface RouteDao : BaseDao<Route> {

    /**
     * Returns null when no route has this id.
     */
    @Query("select * from route where id = :id")
    fun readById(id: Long): Route?

    @Query("select * from route where id = :id")
    fun readByIdMaybe(id: Long): Maybe<Route>

    @Query("select * from route where tour_id = :tourId")
    fun readByTourIdLiveData(tourId: Long): LiveData<Array<Route>>

    @Query("select * from route where tour_id = :tourId")
    fun readByTourIdObservable(tourId: Long): Observable<List<Route>>

    @Query("select * from route where tour_id = :tourId")
    fun readByTourIdSingle(tourId: Long): Single<List<Route>>

    @Query("select * from route where tour_id = :tourId")
    fun readByTourId(tourId: Long): Array<Route>

    /**
     * If several routes of the tour have is_main_route = 1, Room maps the first row the query
     * yields, and the SQL does not fix which one that is.
     */
    @Query("select * from route where tour_id = :tourId AND is_main_route = 1")
    fun readMainByTourId(tourId: Long): Route

    /**
     * The Single signals an error instead of a value when the tour has no main route.
     */
    @Query("select * from route where tour_id = :tourId AND is_main_route = 1")
    fun readMainByTourIdSingle(tourId: Long): Single<Route>

    /**
     * Counts the danger_section rows with this route_id, so a route without sections gives 0.
     */
    @Query("select COUNT(${DangerSectionContract.ID}) from ${DangerSectionContract.TABLE_NAME} where ${DangerSectionContract.ROUTE_ID} = :routeId")
    fun countDangerSectionsOfRoute(routeId: Long) : Int

    @Query("SELECT * FROM ${RouteContract.__TABLE_NAME}")
    fun readAllForOverlay(): Array<Route>

    @Query("SELECT * FROM ${RouteContract.__TABLE_NAME} WHERE ${RouteContract.API_ID} IS NULL AND ${RouteContract.DELETED} = 0")
    fun readAllNewRoutes(): Array<Route>

    /**
     * For example, a route that was never uploaded and then deleted (API_ID null, DELETED 1) is
     * returned, and so is an uploaded route with DELETED 1.
     */
    @Query("SELECT * FROM ${RouteContract.__TABLE_NAME} WHERE (${RouteContract.API_ID} IS NULL AND ${RouteContract.DELETED} = 1) OR (${RouteContract.API_ID} IS NOT NULL AND ${RouteContract.DELETED} IS NOT 0)")
    fun readAllDeletedRoutes(): Array<Route>

    /**
     * synced means "not dirty"_and_"not deleted"
     * Note: [RouteContract.DIRTY] is 0 or 1 (0=false, 1=true)
     * Note: [RouteContract.DELETED] is 0 or 1 (0=false, 1=true)
     */
    @Query("SELECT * FROM ${RouteContract.__TABLE_NAME} WHERE NOT ${RouteContract.API_ID} IS NULL")
    fun readAllSyncedOrDirtyRoutes(): Array<Route>

    @Query("select * from route where api_id = :apiId")
    fun readByApiId(apiId: Long): Route?

    @Insert
    override fun create(route: Route): Long

    @Insert
    override fun createSingle(route: Route): Single<Long>

    @Update
    override fun update(route: Route)

    @Update
    override fun updateCompletable(route: Route):Completable

    @Delete
    override fun deletePermanently(route: Route)

    @Query("DELETE from route WHERE tour_id = :tourId")
    fun deleteByTour(tourId: Long)

    @Query("DELETE from route WHERE tour_id = :tourId")
    fun deleteByTourCompletable(tourId: Long):Completable

    /**
     * Marks the profile of every route in the tour as outdated by setting profile_dirty to 1.
     * Other columns, including dirty, are left as they are.
     */
    @Query("UPDATE route SET profile_dirty = 1 WHERE tour_id = :tourId")
    fun outDateProfileByTourIdCompletable(tourId: Long):Completable

    /**
     * Soft delete: only a route that has an api_id gets deleted and dirty set, and a route with a
     * null api_id is left untouched.
     */
    @Query("UPDATE route SET deleted = 1, dirty = 1 WHERE api_id IS NOT NULL AND id = :id")
    fun delete(id: Long)

    @Query("UPDATE route SET deleted = 1, dirty = 1 WHERE api_id IS NOT NULL AND id = :id")
    fun deleteCompletable(id: Long):Completable
}
