package ch.slf.whiteriskmobile

import android.content.ComponentName
import android.content.Intent
import ch.slf.whiteriskmobile.standin.StandInServers
import com.google.firebase.FirebaseApp
import com.google.firebase.sessions.SessionLifecycleService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The app's Application as the tests run it (src/test/resources/robolectric.properties names it).
 * Before the real onCreate runs: Firebase forgets the last test's Application (its singletons
 * would keep that Application's files), as a new process would; the stand-in servers start,
 * because Firebase's first HTTPS request fixes the JVM's default trust store, which must already
 * hold the servers' certificate; and Robolectric gets the binder of the service that Firebase binds (it connects a bound service only
 * to a binder it is given; else Firebase Sessions' client fails on a Firebase thread, and
 * Crashlytics then ends the JVM).
 */
class TestEvlaLixApplication : EvlaLixApplication() {
    override fun onCreate() {
        FirebaseApp.clearInstancesForTest()
        Class.forName("com.google.firebase.messaging.TopicsStore").getDeclaredMethod("clearCaches").apply { isAccessible = true }.invoke(null)
        StandInServers.start()
        val sessions = Robolectric.setupService(SessionLifecycleService::class.java).onBind(Intent())
        shadowOf(this).setComponentNameAndServiceForBindService(ComponentName(this, SessionLifecycleService::class.java), sessions)
        super.onCreate()
    }
}
