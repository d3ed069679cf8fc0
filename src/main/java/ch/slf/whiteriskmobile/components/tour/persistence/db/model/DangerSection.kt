/*
 * Stores one danger section of a Route as a Room row and derives a danger level correction and a
 * high-risk flag from it; deleting or re-keying the Route cascades to its sections.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.Companion.CASCADE
import androidx.room.Index
import androidx.room.PrimaryKey
import ch.evlalix.whiteriskmobileapiclient.model.Aspect
import ch.evlalix.whiteriskmobileapiclient.model.GeoJsonLineString
import ch.evlalix.whiteriskmobileapiclient.model.NewDangerSection

@Entity(
  tableName = "DangerSection",
  foreignKeys = [
    ForeignKey(
      entity = Route::class,
      parentColumns = ["id"],
      childColumns = ["routeId"],
      onUpdate = CASCADE,
      onDelete = CASCADE,
    ),
  ],
  indices = [Index("routeId")]
)
data class DangerSection(
  @PrimaryKey(autoGenerate = true)
  var id: Long = 0,
  var apiId: Long?,
  val dangerSectionType: NewDangerSection.DangerSectionTypeEnum,
  val dangerSectionPath: GeoJsonLineString,
  val minElevation: Int,
  val maxElevation: Int,
  val maxSlopeAngle: Int,
  val avgSlopeAngle: Int,
  val dangerSectionAspects: List<Aspect>,
  val dangerIncreases: List<NewDangerSection.DangerIncreasesEnum>,
  val dangerReductions: List<NewDangerSection.DangerReductionsEnum>,
  val dangerRating: Double?,
  val dangerRatingScaled: Double?,
  val dangerLevel: Int?,
  val fallConsequence: Double?,
  val burialConsequence: Double?,
  val releaseAreaPotential: Double?,
  val remoteReleasePotential: Double?,
  val routeId: Long,
) {
  /**
   * Increases win over reductions: if both lists are non-empty the result is Higher, and if both
   * are empty it is null.
   */
  val dangerLevelCorrection: DangerLevelCorrection?
    get() = if (dangerIncreases.isNotEmpty()) DangerLevelCorrection.Higher else if (dangerReductions.isNotEmpty()) DangerLevelCorrection.Lower else null

  /**
   * A rating of 0.98 is high risk, while a rating of exactly 0.97 or a null rating is not.
   */
  val isHighRisk: Boolean
    get() = dangerRating != null && dangerRating > highRiskThreshold

  /**
   * Direction of the adjustment that dangerLevelCorrection reports.
   */
  enum class DangerLevelCorrection {
    Higher, Lower;
  }

  companion object {
    /**
     * Strict lower bound on dangerRating for isHighRisk.
     */
    private const val highRiskThreshold = 0.97
  }
}
