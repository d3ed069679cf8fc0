/*
 * Opens the account screen for a signed-in user who owns one tour and checks the email, plan name
 * and validity text. It then signs out through the confirmation dialog and checks that the screen
 * starts MainActivity, that the account is removed and that no tours remain. It also checks that
 * the session's refresh token is refused afterwards.
 */
package ch.slf.whiteriskmobile.components.tour.ui.account

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.main.MainActivity
import ch.slf.whiteriskmobile.components.tour.TourTestSupport
import ch.slf.whiteriskmobile.components.tour.TourTestSupport.app
import ch.slf.whiteriskmobile.components.tour.persistence.db.TourDatabase
import ch.slf.whiteriskmobile.components.tour.service.AsyncTourService
import ch.slf.whiteriskmobile.components.tour.service.account.AccountUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class AccountActivityTest {

    @Test
    fun job25_theAccountShowsEmailPlanAndExpiryAndSignOutEndsTheSessionAndRemovesAccountAndTours() {
        TourTestSupport.database()
        TourTestSupport.signIn("job25@example.invalid")
        AsyncTourService.createTour(app, "Mine").blockingGet()
        // Read before signing out, because the token is tried against the sign-in server after the
        // session ends.
        val refreshToken = AccountUtil.getAuthState(app).refreshToken!!

        val activity = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        // The texts of the email, licence name and validity views in that order; this sign-in's
        // free plan shows "-" as validity.
        assertEquals(listOf("job25@example.invalid", "White Risk FREE", "-"),
            listOf(R.id.email, R.id.licence_name, R.id.licence_validity).map { activity.findViewById<TextView>(it).text.toString() })
        activity.findViewById<View>(R.id.logout).performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the main-thread work queued by the dialog's positive button, so the sign-out
        // effects exist before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertNull(AccountUtil.getAccount(app))
        // Only zero rows are expected; the tour created above must be gone with the account.
        assertEquals(0, TourTestSupport.offMain { TourDatabase.getInstance(app).tourDao.readAll()!!.size })
        // the sign-in stand-in no longer takes the session's refresh token
        assertEquals(400, TourTestSupport.await { TourTestSupport.refresh(refreshToken).takeIf { it == 400 } })
    }
}
