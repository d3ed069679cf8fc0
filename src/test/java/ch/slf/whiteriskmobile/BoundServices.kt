package ch.slf.whiteriskmobile

import android.content.ComponentName
import android.content.Intent
import com.google.firebase.sessions.SessionLifecycleService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Test helper: Robolectric connects a bound service only to a binder it is given (else the client
 * gets null, and Firebase Sessions' client then fails on a Firebase thread, which Crashlytics turns
 * into an exit of the JVM). Registers the binder of the service that Firebase binds once it starts.
 */
object BoundServices {
    fun register() {
        val app = RuntimeEnvironment.getApplication()
        val binder = Robolectric.setupService(SessionLifecycleService::class.java).onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, SessionLifecycleService::class.java), binder)
    }
}
