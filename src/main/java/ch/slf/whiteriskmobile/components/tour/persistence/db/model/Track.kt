/*
 * Holds one stored track: its GeoJSON text, folder, name, dirty and deleted flags, and optional
 * update time.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.model

import org.threeten.bp.OffsetDateTime

class Track(
    val id: Long,
    val apiId: Long?,
    var folderId: Long?,
    var name: String,
    val geojson: String,
    var dirty: Boolean,
    val deleted: Boolean,
    var updatedAt: OffsetDateTime?
)
