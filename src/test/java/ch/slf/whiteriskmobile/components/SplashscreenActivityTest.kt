package ch.slf.whiteriskmobile.components

import android.content.Intent
import android.os.Looper
import ch.slf.whiteriskmobile.EvlaLixApplication
import ch.slf.whiteriskmobile.components.agb.AgbActivity
import ch.slf.whiteriskmobile.components.main.MainActivity
import ch.slf.whiteriskmobile.components.map.ui.map.MapFragment
import ch.slf.whiteriskmobile.core.config.PreferencesUtil
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Timer

/** Job 1: the Application has started Firebase and hears the app go to the background; the launcher opens the terms at first start, then the main screen with a notification's url. */
@RunWith(RobolectricTestRunner::class)
class SplashscreenActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theLauncherOpensTheTermsFirstAndTheMainScreenAfter() {
        assertTrue(app is EvlaLixApplication)
        assertTrue(FirebaseApp.getApps(app).isNotEmpty())

        val firstController = Robolectric.buildActivity(SplashscreenActivity::class.java).setup()
        val first = firstController.get()
        assertEquals(AgbActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        assertTrue(first.isFinishing)

        PreferencesUtil.setDisplayAGBAtStartup(app, false) // the terms accepted
        val url = "https://www.avalanche-service.example/news"
        val laterController = Robolectric.buildActivity(SplashscreenActivity::class.java, Intent().putExtra("url", url)).setup()
        val main = shadowOf(laterController.get()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(url, main.getStringExtra("url"))

        // the app goes to the background: the Application's lifecycle observer stops the map's layer log timer
        MapFragment.layerLogTimer = Timer()
        listOf(firstController, laterController).forEach { it.pause().stop() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(MapFragment.layerLogTimer)
    }
}
