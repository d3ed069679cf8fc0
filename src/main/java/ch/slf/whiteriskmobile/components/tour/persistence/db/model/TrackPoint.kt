/*
 * One recorded position of a track as stored in the track_point table: WGS84 coordinates,
 * altitude, time (UNIX millis), speed and accuracy.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.model

data class TrackPoint(
    var id: Long = 0,
    var latitude: Double,
    var longitude: Double,
    var altitude: Double,
    var time: Long,
    var speed: Double,
    var accuracy: Double,
)
