/*
 * A Robolectric test of push-topic subscription and notification channels. It watches the topic
 * operation queue in shared preferences until it ends with an expected string, or until 10 s pass.
 * The queue must show the language's topics subscribed at start. It then switches off the
 * avalanche-news setting in the settings screen and expects only that topic's entry to change.
 */
package ch.slf.whiteriskmobile.core.push

import android.app.NotificationManager
import android.os.Looper
import android.preference.PreferenceFragment
import android.preference.SwitchPreference
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.misc.SettingsActivity
import ch.slf.whiteriskmobile.core.notification.NotificationService
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 9: at start the topics of the language are subscribed and the channels exist; a push setting switched off drops its topic only. */
@RunWith(RobolectricTestRunner::class)
class EvlaLixPushHandlerTest {
    /**
     * The application the Robolectric runner created for this test.
     */
    private val app = RuntimeEnvironment.getApplication()

    // Firebase keeps the topic changes it has still to send in this queue.
    private fun awaitTopicQueueEndingWith(operations: String) {
        // Re-reads the preference on each call and treats a missing queue as empty.
        val queue = { app.getSharedPreferences("com.google.android.gms.appid", 0).getString("topic_operation_queue", "")!! }
        val deadline = System.currentTimeMillis() + 10000
        while (!queue().endsWith(operations) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Fails with the queue's current content as the message if the deadline passed first.
        assertTrue(queue(), queue().endsWith(operations))
    }

    @Test
    fun theApplicationSubscribesTheLanguageTopicsAndASettingDropsItsTopic() {
        // Three topics, each with the _en suffix, are expected as subscribe entries at the end of
        // the queue.
        awaitTopicQueueEndingWith("S!ib_en,S!avalancheNews_en,S!mapLayerUpdates_en,")
        val notifications = app.getSystemService(NotificationManager::class.java)
        // All three channels must exist, not only the ones a notification has used.
        for (channel in listOf(NotificationService.CHANNEL_LEGACY, NotificationService.CHANNEL_MAP, NotificationService.CHANNEL_DOWNLOAD)) {
            assertNotNull(channel, notifications.getNotificationChannel(channel))
        }

        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val fragment = settings.fragmentManager.findFragmentById(R.id.settings_container) as PreferenceFragment
        (fragment.findPreference("push_avalanche_news") as SwitchPreference).isChecked = false
        // The only change from the first expectation is that the avalancheNews entry turns from S!
        // to U!.
        awaitTopicQueueEndingWith("S!ib_en,U!avalancheNews_en,S!mapLayerUpdates_en,")
    }
}
