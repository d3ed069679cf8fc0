/*
 * Remembers the last selected main tab by storing its Tab constant name in a private preferences
 * file and reading it back, with Avalanche as the default fallback. Writes use commit(), so the
 * value is written before storeActiveTab returns.
 */
package ch.slf.whiteriskmobile.components.main.service

import android.content.Context

object ActiveTabService {
    fun storeActiveTab(context: Context, tab: Tab) {
        context.getSharedPreferences(activeTabFileName, Context.MODE_PRIVATE)
            .edit()
            .putString(activeTabPreferenceKey, tab.name)
            .commit()
    }

    fun getActiveTab(context: Context, defaultValue: Tab = Tab.Avalanche): Tab {
        val preferences = context.getSharedPreferences(activeTabFileName, Context.MODE_PRIVATE)

        return preferences.getString(activeTabPreferenceKey, null)
            ?.let {
                try {
                    Tab.valueOf(it)
                } catch (e: IllegalArgumentException) {
                    // A stored name that matches no Tab constant is deleted here, so this read and
                    // every later read return defaultValue until a valid tab is stored.
                    preferences
                        .edit()
                        .remove(activeTabPreferenceKey)
                        .commit()
                    null
                }
            }
            ?: defaultValue
    }
}

private const val activeTabFileName = "com.slf.whiteriskmobile.active_tab"

private const val activeTabPreferenceKey = "active_tab"
