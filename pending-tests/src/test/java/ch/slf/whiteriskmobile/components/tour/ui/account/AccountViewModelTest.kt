package ch.slf.whiteriskmobile.components.tour.ui.account

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import ch.slf.whiteriskmobile.EvlaLixApplication
import ch.slf.whiteriskmobile.components.tour.TourTestSupport
import ch.slf.whiteriskmobile.components.tour.TourTestSupport.app
import ch.slf.whiteriskmobile.components.tour.service.account.AccountUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@Config(application = EvlaLixApplication::class) // DIAG
@RunWith(RobolectricTestRunner::class)
class AccountViewModelTest {

    @Test
    fun job25_theAccountShowsEmailPlanAndExpiryAndSignOutEndsTheSessionAndRemovesTheAccount() {
        TourTestSupport.database()
        TourTestSupport.signIn("job25@example.invalid")
        val refreshToken = AccountUtil.getAuthState(app).refreshToken!!
        val viewModel = AccountViewModel(app)
        assertEquals(listOf("job25@example.invalid", "FREE", "-"), listOf(viewModel.email, viewModel.licenceName, viewModel.licenceExpiry))

        viewModel.onClickLogout(View(Robolectric.buildActivity(android.app.Activity::class.java).setup().get()))
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(AccountUtil.getAccount(app))
        assertEquals(true, viewModel.doneEvent.value != null)
        // the sign-in stand-in no longer takes the session's refresh token
        val deadline = System.currentTimeMillis() + 10_000
        while (TourTestSupport.refresh(refreshToken) != 400 && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(400, TourTestSupport.refresh(refreshToken))
    }
}
