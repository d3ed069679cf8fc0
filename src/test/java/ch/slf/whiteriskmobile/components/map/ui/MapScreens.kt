package ch.slf.whiteriskmobile.components.map.ui

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.room.MultiInstanceInvalidationService
import ch.slf.whiteriskmobile.core.download.DownloadService
import ch.slf.whiteriskmobile.standin.StandInServers
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the map screens' tests share: the stand-in servers, Room's invalidation service, waiting on the main looper. */
object MapScreens {
    @OptIn(androidx.room.ExperimentalRoomApi::class)
    fun setUp() {
        // Firebase's session client finds no session service on this host; what else fails still reaches Crashlytics
        val crashlytics = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            if (e.stackTrace.none { it.className.startsWith("com.google.firebase.sessions.") }) crashlytics?.uncaughtException(t, e.also { it.printStackTrace() })
        }
        StandInServers.start()
        val app = RuntimeEnvironment.getApplication()
        val room = Intent(app, MultiInstanceInvalidationService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(room, room.component,
            Robolectric.setupService(MultiInstanceInvalidationService::class.java).onBind(room))
    }

    /** Runs the download service the app started, as the system would. */
    fun runDownloadService(): DownloadService {
        val app = RuntimeEnvironment.getApplication()
        var started: Intent? = null
        await { started = started ?: generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == DownloadService::class.java.name }; started != null }
        return Robolectric.buildService(DownloadService::class.java, started).create().startCommand(0, 1).get()
    }

    fun await(seconds: Int = 10, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(50)
        }
        assertTrue(condition())
    }
}
