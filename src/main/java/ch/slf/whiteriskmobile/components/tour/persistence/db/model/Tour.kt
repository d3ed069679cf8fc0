/*
 * Holds one tour's stored fields as a mutable data class: ids, token, state, timing, mode and
 * route statistics. It also derives a readable duration that is adjusted by the speed factor.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.model

import ch.slf.whiteriskmobile.core.common.secondsFormatted
import ch.evlalix.whiteriskmobileapiclient.model.NewTour
import kotlin.math.roundToInt

data class Tour(
        val id: Long = 0,
        var apiId: Long? = null,
        var accessToken: String? = null,
        var state: EntityState,
        var name: String,
        var tourDate: String? = null,
        var startTime: String? = null,
        var tourMode: NewTour.TourModeEnum = NewTour.TourModeEnum.ST,
        var shareURL: String? = null,
        var note: String? = null,
        var isUpDownEqual: Boolean = false,
        var speedFactor: Double = 1.0,
        var dangerSectionDetectionEnabled: Boolean? = true,
        var distance: Double? = null,
        var duration: Double? = null,
        var elevationGain: Double? = null,
        var elevationLoss: Double? = null,
        var highpoint: Double? = null,
        var createdAt: Long,
        var updatedAt: Long,
        var editedAt: Long,
        var folderId: Long? = null
) {
    /**
     * A speed factor of 0.0 becomes 1.0, so the division below never divides by zero; 1.5 stays
     * 1.5.
     */
    val nonZeroSpeedFactor: Double get() = if(this.speedFactor == 0.0) 1.0 else this.speedFactor
    /**
     * Null when duration is null; otherwise, for example, 3600 with factor 1.5 gives 2400, rounded
     * to an Int for secondsFormatted.
     */
    val durationFormatted: String? get() = this.duration?.div(this.nonZeroSpeedFactor)?.let { secondsFormatted(it.roundToInt()) }
}
