/*
 * Stores the last visible map envelope as ArcGIS JSON under a single key in its own private
 * preferences file, and reads it back later. Each store overwrites the previous extent, and
 * commit() writes synchronously on the caller's thread.
 */
package ch.slf.whiteriskmobile.components.tour.service

import android.content.Context

import com.esri.arcgisruntime.geometry.Envelope

private const val mapExtentFileName = "com.slf.whiteriskmobile.map_extent"
private const val mapExtentPreferenceKey = "map_extent"

object MapExtentService {
    fun storeVisibleExtent(context: Context, extent: Envelope) {
        val sharedPreferences = context.getSharedPreferences(mapExtentFileName, Context.MODE_PRIVATE)
        with(sharedPreferences.edit()) {
            putString(mapExtentPreferenceKey, extent.toJson())
            commit()
        }
    }

    /**
     * Returns the stored extent; an unparsable stored value is removed and null is returned.
     */
    fun getVisibleExtent(context: Context): Envelope? {
        val sharedPreferences = context.getSharedPreferences(mapExtentFileName, Context.MODE_PRIVATE)
        // A missing key returns null and leaves preferences unchanged.
        val extentString = sharedPreferences.getString(mapExtentPreferenceKey, null)
        return if (extentString != null) {
            try {
                // Only IllegalArgumentException is caught. Once the bad value is removed, later
                // calls take the missing-key path.
                Envelope.fromJson(extentString) as Envelope
            } catch (e: IllegalArgumentException) {
                with(sharedPreferences.edit()) {
                    remove(mapExtentPreferenceKey)
                    commit()
                }
                null
            }
        } else {
            null
        }
    }
}
