/*
 * Opens MainActivity on the tour tab without an account and checks what the tab shows and where
 * the landing page's buttons lead. The controller is built once per test instance, and
 * signedOutOnTheTourTab stores the tour tab as active before setup so the activity starts on it.
 * tourTab looks through TourContainerFragment's child fragment manager for the fragment in the
 * tour root. After signing in, the test cycles the activity so the tab shows the tour map instead
 * of the landing page.
 */
package ch.slf.whiteriskmobile.components.tour.ui.landing

import android.content.Intent
import android.os.Looper
import android.view.View
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.main.MainActivity
import ch.slf.whiteriskmobile.components.main.service.ActiveTabService
import ch.slf.whiteriskmobile.components.main.service.Tab
import ch.slf.whiteriskmobile.components.tour.TourTestSupport
import ch.slf.whiteriskmobile.components.tour.TourTestSupport.app
import ch.slf.whiteriskmobile.components.tour.ui.TourContainerFragment
import ch.slf.whiteriskmobile.components.tour.ui.main.TourMainFragment
import ch.slf.whiteriskmobile.core.config.PreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LandingFragmentTest {
    /**
     * Built but not created; setup runs only inside signedOutOnTheTourTab.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java)

    private fun tourTab() = (controller.get().supportFragmentManager.findFragmentById(R.id.evlalix_root_fullscreen) as TourContainerFragment)
        .childFragmentManager.findFragmentById(R.id.tour_root)

    private fun signedOutOnTheTourTab(): MainActivity {
        TourTestSupport.database()
        // Stored before setup, so the activity opens on the tour tab.
        ActiveTabService.storeActiveTab(app, Tab.Tour)
        controller.setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    @Test
    fun job21_signedOutTheTourTabShowsTheLandingPageSignedInTheTourMap() {
        signedOutOnTheTourTab()
        assertTrue(tourTab() is LandingFragment)
        TourTestSupport.signIn("job21@example.invalid")
        // Signing in alone does not switch the tab here; it changes only after the activity is
        // stopped and started again.
        controller.pause().stop().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(tourTab() is TourMainFragment)
    }

    @Test
    fun job22_showMoreOpensTheToursSiteAndSignUpTheRegistrationPage() {
        val main = signedOutOnTheTourTab()
        // The app's language code ends both URLs checked below.
        val language = PreferencesUtil.getLocaleLanguageCode(app)
        main.findViewById<View>(R.id.more)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://tours.example/$language", shadowOf(main).nextStartedActivity.dataString)
        main.findViewById<View>(R.id.create_account)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val signUp = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, signUp.action)
        // The sign-up intent must open the registration page with the client id and end with the
        // app's language as kc_locale.
        assertTrue(signUp.dataString!!.startsWith("https://tours.example/auth/realms/tours/protocol/openid-connect/registrations?client_id=YOUR_CLIENT_ID"))
        assertTrue(signUp.dataString!!.endsWith("kc_locale=$language"))
    }
}
