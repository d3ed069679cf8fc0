/*
 * Writes a tab name that no Tab matches into the preferences file the active tab is read from. It
 * expects the Avalanche tab back and the entry removed.
 */
package ch.slf.whiteriskmobile.components.main.service

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActiveTabServiceTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The file and key are written by hand to store a name that the service itself never writes.
     */
    private val preferences = context.getSharedPreferences("com.slf.whiteriskmobile.active_tab", Context.MODE_PRIVATE)

    @Test
    fun anUnknownStoredNameFallsBackToTheDefaultAndIsRemoved() {
        preferences.edit().putString("active_tab", "Weather").commit()
        assertEquals(Tab.Avalanche, ActiveTabService.getActiveTab(context))
        // The unknown entry is removed while it is read.
        assertFalse(preferences.contains("active_tab"))
    }
}
