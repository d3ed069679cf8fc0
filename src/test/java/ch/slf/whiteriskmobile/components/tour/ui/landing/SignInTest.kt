/*
 * Runs the full browser sign-in from the landing page's sign-up button to the onboarding screen.
 * The test registers a browser activity that handles http and https links and sets the device's
 * OpenGL ES version, then taps sign-up and waits for the intent to
 * AuthorizationManagementActivity. It fetches the authorize URL itself with redirects off and
 * passes the Location header to RedirectUriReceiverActivity. The management activity then turns
 * that into the completion intent for LoginActivity. LoginActivity finishes asynchronously, starts
 * the onboarding, and stores the account and user information with the email the sign-in returned.
 */
package ch.slf.whiteriskmobile.components.tour.ui.landing

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ConfigurationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.os.Looper
import android.view.View
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.main.MainActivity
import ch.slf.whiteriskmobile.components.tour.TourTestSupport
import ch.slf.whiteriskmobile.components.tour.TourTestSupport.app
import ch.slf.whiteriskmobile.components.tour.TourTestSupport.await
import ch.slf.whiteriskmobile.components.tour.service.account.AccountUtil
import ch.slf.whiteriskmobile.components.tour.service.license.UserInformation
import ch.slf.whiteriskmobile.components.tour.ui.login.LoginActivity
import ch.slf.whiteriskmobile.components.tour.ui.onboarding.OnboardingActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @Test
    fun job23_signingInThroughTheBrowserCreatesTheAccountSyncsTheUserAndShowsTheOnboarding() {
        TourTestSupport.database()
        // the device: a browser for AppAuth to pick, and OpenGL ES 3.0
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = browser.packageName; versionName = "1"; @Suppress("DEPRECATION") signatures = arrayOf(Signature(byteArrayOf(1))) })
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        // BROWSABLE and DEFAULT with http and https schemes let this activity be offered for web
        // links such as the authorize page.
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE); addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https") })

        // signed out, the tour tab shows the landing page
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Set before the tour tab is selected below.
        shadowOf(main.getSystemService(ActivityManager::class.java)).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x30000 })
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_tour
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.signup).performClick()
        // Other activities may start first, so the wait keeps going until an intent targets
        // AuthorizationManagementActivity.
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java,
            await { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == AuthorizationManagementActivity::class.java.name } }).setup()

        // the browser: it opens the authorize page, which sends it back into the app
        val page = URL(shadowOf(management.get()).nextStartedActivity.dataString).openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header, which points back into the app, can
        // be read.
        page.instanceFollowRedirects = false
        val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location")))).setup().get()
        // The receiver's intent is delivered to the existing management activity, and resuming it
        // makes it start the completion intent.
        management.newIntent(shadowOf(receiver).nextStartedActivity).resume()
        val completion = shadowOf(management.get()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, completion.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, completion).setup().get()

        // Login finishes in the background, so the test waits for the onboarding intent.
        assertEquals(OnboardingActivity::class.java.name, await { shadowOf(login).nextStartedActivity }.component!!.className)
        // The account name and the stored email come from the sign-in response, not from anything
        // the test entered.
        assertEquals("user@example.invalid", AccountUtil.getAccount(app)!!.name)
        assertEquals("user@example.invalid", UserInformation.getEmail(app))
    }
}
