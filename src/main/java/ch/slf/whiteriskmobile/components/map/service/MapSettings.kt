/*
 * Keeps map settings in one private preferences file named MapSettings: a flag for the instant
 * download showcase, an SD card flag, and a recent location search history stored as JSON with
 * Gson. Every accessor opens that same file through getPreferences, so reset wipes all of these
 * values together. The history is read, changed in memory and written back as a whole.
 */
package ch.slf.whiteriskmobile.components.map.service

import android.content.Context
import android.content.SharedPreferences

import ch.slf.whiteriskmobile.components.map.ui.map.LocationSearchResult

import com.google.gson.Gson

object MapSettings {
    const val COORDINATE_SYSTEM_LV1903_PLUS = 1

    private const val KEY_LOCATION_SEARCH_HISTORY = "KEY_LOCATION_SEARCH_HISTORY"
    private const val KEY_INSTANT_DOWNLOAD_SHOWCASE_REQUESTED = "KEY_INSTANT_DOWNLOAD_SHOWCASE_REQUESTED"
    private const val KEY_SAVED_ON_SD_CARD = "KEY_SAVED_ON_SD_CARD"

    /**
     * Defaults to true, so the showcase counts as requested until false is stored or reset clears
     * the file.
     */
    fun isInstantDownloadShowcaseRequested(context: Context): Boolean {
        val preferences = getPreferences(context)
        return preferences.getBoolean(KEY_INSTANT_DOWNLOAD_SHOWCASE_REQUESTED, true)
    }

    fun setInstantDownloadShowcaseRequested(context: Context, showcaseRequested: Boolean) {
        val preferences = getPreferences(context)
        preferences.edit().putBoolean(KEY_INSTANT_DOWNLOAD_SHOWCASE_REQUESTED, showcaseRequested).apply()
    }

    fun getSavedOnSdCard(context: Context): Boolean {
        val preferences = getPreferences(context)
        return preferences.getBoolean(KEY_SAVED_ON_SD_CARD, false)
    }

    fun setSavedOnSdCard(context: Context, savedOnSdCard: Boolean) {
        val preferences = getPreferences(context)
        // commit() writes synchronously, unlike the apply() calls elsewhere, so the flag is
        // written before this method returns.
        preferences.edit().putBoolean(KEY_SAVED_ON_SD_CARD, savedOnSdCard).commit()
    }

    /**
     * Returns null, not an empty array, when no history has been stored.
     */
    fun getLocationSearchHistory(context: Context): Array<LocationSearchResult>? {
        val preferences = getPreferences(context)
        val json = preferences.getString(KEY_LOCATION_SEARCH_HISTORY, null)
        return if (json != null) {
            Gson().fromJson(json, Array<LocationSearchResult>::class.java)
        } else null
    }

    fun addToSearchHistory(context: Context, locationSearchResult: LocationSearchResult) {
        val preferences = getPreferences(context)
        val locationSearchHistory = getLocationSearchHistory(context)
            ?.toMutableList()
            ?: mutableListOf()
        // remove relies on LocationSearchResult equality, so a repeated search moves to the front
        // instead of appearing twice. Example: with 10 stored entries and a new result, the list
        // briefly holds 11 and the oldest entry is dropped.
        locationSearchHistory.remove(locationSearchResult)
        locationSearchHistory.add(0, locationSearchResult)
        if (locationSearchHistory.size > 10) {
            locationSearchHistory.removeAt(locationSearchHistory.size - 1)
        }
        preferences.edit().putString(KEY_LOCATION_SEARCH_HISTORY, Gson().toJson(locationSearchHistory)).apply()
    }

    /**
     * Clears every key in the MapSettings file, including the search history and the SD card flag.
     */
    fun reset(context: Context) {
        val preferences = getPreferences(context)
        preferences.edit().clear().apply()
    }

    private fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("MapSettings", Context.MODE_PRIVATE)
    }
}
