package ch.slf.whiteriskmobile.components

import android.content.Intent
import ch.slf.whiteriskmobile.EvlaLixApplication
import ch.slf.whiteriskmobile.components.agb.AgbActivity
import ch.slf.whiteriskmobile.components.main.MainActivity
import ch.slf.whiteriskmobile.core.config.PreferencesUtil
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 1: the Application has started Firebase; the launcher opens the terms at first start, then the main screen with a notification's url. */
@RunWith(RobolectricTestRunner::class)
class SplashscreenActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theLauncherOpensTheTermsFirstAndTheMainScreenAfter() {
        assertTrue(app is EvlaLixApplication)
        assertTrue(FirebaseApp.getApps(app).isNotEmpty())

        val first = Robolectric.buildActivity(SplashscreenActivity::class.java).setup().get()
        assertEquals(AgbActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        assertTrue(first.isFinishing)

        PreferencesUtil.setDisplayAGBAtStartup(app, false) // the terms accepted
        val url = "https://www.avalanche-service.example/news"
        val later = Robolectric.buildActivity(SplashscreenActivity::class.java, Intent().putExtra("url", url)).setup().get()
        val main = shadowOf(later).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(url, main.getStringExtra("url"))
    }
}
