package ch.slf.whiteriskmobile.components.tour.ui.landing

import android.app.ActivityManager
import android.content.pm.ConfigurationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import ch.slf.whiteriskmobile.EvlaLixApplication
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.main.MainActivity
import ch.slf.whiteriskmobile.components.tour.TourTestSupport
import ch.slf.whiteriskmobile.components.tour.TourTestSupport.app
import ch.slf.whiteriskmobile.components.tour.service.account.AccountUtil
import ch.slf.whiteriskmobile.components.tour.service.license.UserInformation
import ch.slf.whiteriskmobile.components.tour.ui.login.LoginActivity
import ch.slf.whiteriskmobile.components.tour.ui.onboarding.OnboardingActivity
import ch.slf.whiteriskmobile.standin.StandInServers
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL

@Config(application = EvlaLixApplication::class) // DIAG
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @Test
    fun job23_signingInThroughTheBrowserCreatesTheAccountSyncsTheUserAndShowsTheOnboarding() {
        StandInServers.start()
        TourTestSupport.database()
        ch.slf.whiteriskmobile.core.crashreporting.CrashReporting.setup(app) // DIAG: EvlaLixApplication does it
        // a device with OpenGL ES 3.0 and a browser for AppAuth to pick
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = browser.packageName; versionName = "1"; signatures = arrayOf(Signature(byteArrayOf(1))) })
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE); addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https") })

        shadowOf(app.getSystemService(ActivityManager::class.java)).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x30000 })

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, LandingFragment()).commitNow()
        main.findViewById<android.view.View>(R.id.signup)!!.performClick()
        val manage = await { shadowOf(main).nextStartedActivity }
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, manage).setup()

        // the browser: open the authorize page, which redirects back into the app
        val page = URL(shadowOf(management.get()).nextStartedActivity.dataString).openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location")))).setup().get()
        management.newIntent(shadowOf(receiver).nextStartedActivity).resume()
        val completion = shadowOf(management.get()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, completion.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, completion).setup().get()

        val onboarding = await { shadowOf(login).nextStartedActivity }
        assertEquals(OnboardingActivity::class.java.name, onboarding.component!!.className)
        assertEquals("user@example.invalid", AccountUtil.getAccount(app)!!.name)
        assertEquals("user@example.invalid", UserInformation.getEmail(app))
    }

    private fun <T> await(get: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
