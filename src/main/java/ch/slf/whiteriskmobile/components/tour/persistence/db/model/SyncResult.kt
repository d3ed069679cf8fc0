/*
 * Records one synchronization run: when it started and ended, whether it was requested manually,
 * and an integer result code.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.model

import org.threeten.bp.OffsetDateTime

/**
 * Both times are OffsetDateTime values, so each keeps its own UTC offset.
 */
data class SyncResult(
        /** Primary key */
        var id: Long,

        /** The time when the synchronization started */
        var startTime: OffsetDateTime,

        /** The time when the synchronization ended */
        var endTime: OffsetDateTime,

        /** Indication a manual synchronization request*/
        var isManual: Boolean,

        /**
         * Indicates the result of the synchronisation.
         */
        var errorCode: Int
)
