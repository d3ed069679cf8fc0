package ch.slf.whiteriskmobile.components.tour.ui.deeplink

import android.net.Uri
import android.os.Looper
import ch.slf.whiteriskmobile.EvlaLixApplication
import ch.slf.whiteriskmobile.components.tour.TourTestSupport
import ch.slf.whiteriskmobile.components.tour.TourTestSupport.app
import ch.slf.whiteriskmobile.components.tour.TourTestSupport.offMain
import ch.slf.whiteriskmobile.components.tour.service.AsyncTourService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@Config(application = EvlaLixApplication::class) // DIAG
@RunWith(RobolectricTestRunner::class)
class ShareViewModelTest {

    @Test
    fun job38_aSharedTourLinkIsClonedIntoMyAccountAndSyncedIntoTheApp() {
        val db = TourTestSupport.database()
        val account = TourTestSupport.signIn("job38@example.invalid")
        val made = AsyncTourService.createTour(app, "Shared").blockingGet()!!
        TourTestSupport.sync(account)
        val shared = offMain { db.tourDao.readById(made.id)!! }

        // the link ShareTourDialog gives
        val viewModel = ShareViewModel(app)
        viewModel.process(app, Uri.parse("https://tours.example/en/tour/t/${shared.apiId}?t=${shared.accessToken}"))
        await { viewModel.statusMessage.value == app.getString(ch.slf.whiteriskmobile.R.string.tour_deeplink_share_status_sync) }
        TourTestSupport.sync(account) // the sync it requests
        await { viewModel.showTourTrigger.value != null }
        assertEquals(ShareViewModel.State.SUCCESS, viewModel.state.value)
        assertEquals("Shared", viewModel.showTourTrigger.value!!.name)
        assertEquals(2, offMain { db.tourDao.readAll()!!.size })
    }

    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(true, done())
    }
}
