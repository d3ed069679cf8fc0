package ch.slf.whiteriskmobile.components.map.ui

import android.content.Intent
import android.os.Looper
import ch.slf.whiteriskmobile.core.download.DownloadService
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the map screens' tests share: the download service run as the system would, waiting on the main looper. */
object MapScreens {
    /** Runs the download service the app started. */
    fun runDownloadService(): DownloadService {
        val app = RuntimeEnvironment.getApplication()
        var started: Intent? = null
        await { started = started ?: generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == DownloadService::class.java.name }; started != null }
        return Robolectric.buildService(DownloadService::class.java, started).create().startCommand(0, 1).get()
    }

    /** Waits for the condition, letting the main looper and its clock run (the app's delayed work runs on that clock). */
    fun await(seconds: Int = 10, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        assertTrue(condition())
    }
}
