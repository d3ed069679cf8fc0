package ch.slf.whiteriskmobile.components.tour.persistence.db.model

/**
 * A participant in an individual tour
 */
data class Participant(
        /**
         * The ID that we will use locally to reference this participant.
         */
        var id: Long = 0L,

        /**
         * The ID used at the API to reference this participant.
         */
        var apiId: Long? = null,

        /**
         * The state of this Participant.
         */
        var state: EntityState,

        var name: String,

        var email: String? = null,

        var phone: String? = null,

        var isLeader: Boolean,

        var note: String? = null,

        /**
         * Timestamp of when this Participant has been updated last (UNIX time, UTC).
         */
        var updatedAt: Long,

        var tourId: Long
)
