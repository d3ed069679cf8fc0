/*
 * Common write operations that each shown DAO overrides with Room annotations. Every operation has
 * a blocking form, and create and update also have an Rx form that returns a Single or a
 * Completable.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.dao

import io.reactivex.Completable
import io.reactivex.Single

interface BaseDao<T> {

    fun create (entity: T) : Long

    fun createSingle (entity: T) : Single<Long>

    fun update (entity: T)

    fun updateCompletable (entity: T) :Completable

    fun deletePermanently(entity: T)
}
