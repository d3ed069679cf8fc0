/*
 * Stores one crux as a Room row in the Crux table, owned by a Tour through tourId.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.Companion.CASCADE
import androidx.room.Index
import androidx.room.PrimaryKey
import ch.evlalix.whiteriskmobileapiclient.model.GeoJsonPoint

/**
 * Deleting a Tour deletes its cruxes, and a changed Tour id is copied into tourId; the index keeps
 * these lookups off a full table scan.
 */
@Entity(
  tableName = "Crux",
  foreignKeys = [
    ForeignKey(
      entity = Tour::class,
      parentColumns = ["id"],
      childColumns = ["tourId"],
      onUpdate = CASCADE,
      onDelete = CASCADE,
    ),
  ],
  indices = [Index("tourId")]
)
data class Crux(
  @PrimaryKey(autoGenerate = true)
  var id: Long = 0,
  var apiId: Long? = null,

  var updatedAt: Long,
  var state: EntityState,

  var position: GeoJsonPoint,
  var elevation: Int? = null,
  var slopeAngle: Int? = null,
  var dangerLevel: Int? = null,
  var isFavorableSlope: Boolean = false,

  var note: String? = null,

  var tourId: Long,
)
