/*
 * Drives the settings screen's preference fragment directly. Setting the language preference must
 * store the code through PreferencesUtil and set an OK result with bLangChanged. The test then
 * polls the Firebase topic queue until the subscription for the new language appears, and checks
 * that the old-language topic was queued for unsubscribe. A click on the clear_cache row, found by
 * its key in the fragment's list, must put clear_cache in the result and finish the activity.
 */
package ch.slf.whiteriskmobile.components.misc

import android.app.Activity
import android.os.Looper
import android.preference.ListPreference
import android.preference.Preference
import android.preference.PreferenceFragment
import android.widget.ListView
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.core.config.PreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 20: a new language is stored, reported back and the push topics move to it; clear cache is reported back. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    // Firebase keeps the topic changes it has still to send in this queue.
    private fun topicQueue() = app.getSharedPreferences("com.google.android.gms.appid", 0).getString("topic_operation_queue", "")!!

    @Test
    fun aNewLanguageMovesThePushTopicsAndClearCacheIsReturned() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val fragment = activity.fragmentManager.findFragmentById(R.id.settings_container) as PreferenceFragment
        (fragment.findPreference("language") as ListPreference).value = "de"
        assertEquals("de", PreferencesUtil.getLocaleLanguageCode(app))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("bLangChanged", false))
        // The queue fills asynchronously, so the loop idles the main looper and sleeps in 20 ms
        // steps for at most 10 s. The assertion below prints the queue's content if time runs out.
        val deadline = System.currentTimeMillis() + 10000
        while (!topicQueue().contains("S!mapLayerUpdates_de") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // In the queue, U! marks an unsubscribe and S! a subscribe, so the ib topic must move from
        // en to de.
        assertTrue(topicQueue(), topicQueue().contains("U!ib_en") && topicQueue().contains("S!ib_de"))

        val list = fragment.view!!.findViewById<ListView>(android.R.id.list)
        // The row is found by key rather than position. first throws if no row has that key.
        val clearCache = (0 until list.adapter.count).first { (list.adapter.getItem(it) as Preference).key == "clear_cache" }
        // No view is passed here; both the position and the id point at the clear_cache row.
        list.performItemClick(null, clearCache, clearCache.toLong())
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("clear_cache", false))
        assertTrue(activity.isFinishing)
    }
}
