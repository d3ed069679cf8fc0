/*
 * Robolectric tests of the tour list screen against a local tour database. Each test signs in,
 * creates tours through the async tour service, builds the activity, and then acts through
 * long-press sheets, dialogs, the search view and menu items. The helpers all read the lateinit
 * `list` field, so a test must assign it before it calls rows, row or action. Edits run in the
 * background and reload the list, so each step is followed by await, which pumps the main looper
 * until the shown rows match the expected order.
 */
package ch.slf.whiteriskmobile.components.tour.ui.list

import android.app.Activity
import android.app.AlertDialog
import android.content.ContentResolver
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.SearchView
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import ch.evlalix.whiteriskmobileapiclient.model.GeoJsonPoint
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.tour.TourTestSupport
import ch.slf.whiteriskmobile.components.tour.TourTestSupport.app
import ch.slf.whiteriskmobile.components.tour.TourTestSupport.offMain
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Folder
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour
import ch.slf.whiteriskmobile.components.tour.service.AsyncTourService
import ch.slf.whiteriskmobile.components.tour.service.CruxService
import ch.slf.whiteriskmobile.components.tour.service.content.TourContentProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ListActivityTest {
    /**
     * Set by each test right after the activity is built, and read by every helper below.
     */
    private lateinit var list: ListActivity

    /**
     * Idles the main looper and sleeps 20 ms between tries, for at most 10 seconds. The final
     * assertTrue checks the condition once more, so a timeout fails the test instead of returning
     * quietly.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(condition())
    }

    /** The rows as shown: folders as "/name", tours by name. */
    private fun rows() = list.viewModel.displayedItems.value.orEmpty().map { if (it is Folder) "/" + it.name else (it as Tour).name }

    /**
     * The index comes from rows(), so folder names need their "/" prefix here. An unknown name
     * gives -1, and the !! below then fails.
     */
    private fun row(name: String): View {
        val recycler = list.findViewById<RecyclerView>(R.id.list)
        // Forces a 1000 by 5000 px layout so that the recycler binds view holders. Without it,
        // findViewHolderForAdapterPosition finds none.
        recycler.measure(0, 0); recycler.layout(0, 0, 1000, 5000)
        // Returns the item's view2 child when it has one, else the whole item view, as the target
        // for clicks and long presses.
        return recycler.findViewHolderForAdapterPosition(rows().indexOf(name))!!.itemView.let { it.findViewById(R.id.view2) ?: it }
    }

    /**
     * The most recently shown dialog. If the latest dialog is not an AlertDialog, the cast throws.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** Long-presses a row and picks an action of its sheet. */
    private fun action(name: String, item: Int) {
        row(name).performLongClick()
        shadowOf(dialog()).clickOnItem(item)
    }

    /**
     * With no text, the dialog is confirmed as it stands, as the delete confirmations need.
     */
    private fun confirm(text: String? = null) {
        text?.let { dialog().findViewById<EditText>(R.id.name).setText(it) }
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun job27_foldersAndToursAreManagedSearchedPickedAndRefreshed() {
        val db = TourTestSupport.database()
        val account = TourTestSupport.signIn("job27@example.invalid")
        listOf("Piz Palü", "Tödi").forEach { AsyncTourService.createTour(app, it).blockingGet()!! }
        // setup() runs the activity through create, start and resume. The set comparison accepts
        // both tours in any order.
        list = Robolectric.buildActivity(ListActivity::class.java).setup().get()
        await { rows().toSet() == setOf("Piz Palü", "Tödi") }

        list.onOptionsItemSelected(RoboMenuItem(R.id.folder_add))
        confirm("Winter")
        await { "/Winter" in rows() }
        // The expected order after the move lists the tour outside any folder first, then the
        // folder, then the moved tour.
        action("Tödi", 0) // move, into the first folder
        shadowOf(dialog()).clickOnItem(1)
        await { rows() == listOf("Piz Palü", "/Winter", "Tödi") }
        // The search view only exists in an inflated options menu, so the menu is built into a
        // separate MenuBuilder to reach it.
        val search = MenuBuilder(list).also { list.onCreateOptionsMenu(it) }.findItem(R.id.search).actionView as SearchView
        // The upper-case query still matches the folder and keeps the tour inside it, so matching
        // ignores case.
        search.setQuery("WIN", false)
        await { rows() == listOf("/Winter", "Tödi") }
        // Clearing the query brings back the full list before the next long press.
        search.setQuery("", false)
        action("/Winter", 0) // rename
        confirm("Frühling")
        await { rows() == listOf("Piz Palü", "/Frühling", "Tödi") }
        action("Piz Palü", 1) // delete
        confirm()
        await { rows() == listOf("/Frühling", "Tödi") }
        action("/Frühling", 1) // delete; its tours stay, out of any folder
        confirm()
        await { rows() == listOf("Tödi") }
        // single() also checks that exactly one tour is left in the database.
        val todi = offMain { db.tourDao.readAll().single() }
        // A null folderId shows that deleting the folder left its tour outside any folder.
        assertEquals(null, todi.folderId)
        // the syncs the edits asked for run (a refresh waits while one is on), then the refresh asks for a manual one
        val sync = ShadowContentResolver.getStatus(account, TourContentProvider.AUTHORITY)
        TourTestSupport.sync(account, sync.syncExtras)
        // The counter is reset so that only the refresh's request is counted next.
        sync.syncRequests = 0
        list.onOptionsItemSelected(RoboMenuItem(R.id.refresh))
        assertEquals(1, sync.syncRequests)
        assertTrue(sync.syncExtras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL))
        // A tap on a tour row hands its id back as "tourId" with RESULT_OK and finishes the list.
        row("Tödi").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Activity.RESULT_OK, todi.id), listOf(shadowOf(list).resultCode, shadowOf(list).resultIntent.getLongExtra("tourId", 0)))
        assertTrue(list.isFinishing)
    }

    @Test
    fun job27_aMoveChosenWhileTheListRefreshesMovesTheTourWhoseDialogWasOpened() {
        TourTestSupport.database()
        TourTestSupport.signIn("job27move@example.invalid")
        listOf("Wildstrubel", "Gross Fiescherhorn").forEach { AsyncTourService.createTour(app, it).blockingGet()!! }
        list = Robolectric.buildActivity(ListActivity::class.java).setup().get()
        // The folder is created through the view model directly, without the name dialog.
        list.viewModel.createFolder("Tessin")
        await { rows() == listOf("Wildstrubel", "Gross Fiescherhorn", "/Tessin") }
        action("Wildstrubel", 0)
        shadowOf(dialog()).clickOnItem(1)
        // The second sheet opens while the first move's reload is still pending.
        action("Gross Fiescherhorn", 0) // before the first move's refresh lands
        await { rows() == listOf("Gross Fiescherhorn", "/Tessin", "Wildstrubel") }
        // Rebinding the rows after the reload must not change which tour the open dialog moves.
        // The expected order then puts the second tour after the first moved one.
        row("Wildstrubel") // the rows are bound again
        shadowOf(dialog()).clickOnItem(1)
        await { rows() == listOf("/Tessin", "Wildstrubel", "Gross Fiescherhorn") }
    }

    @Test
    fun job27_aFailedSyncShowsTheNoticeAndRetryAsksForASync() {
        TourTestSupport.database()
        val account = TourTestSupport.signIn("job27sync@example.invalid")
        val tour = AsyncTourService.createTour(app, "Säntis").blockingGet()!!
        CruxService.createCrux(app, tour, GeoJsonPoint().type("Point")).blockingGet() // a point without coordinates: the backend fails on it (500)
        list = Robolectric.buildActivity(ListActivity::class.java).setup().get()
        // The sync fails on the crux, so the notice formats tour_list_sync_error with a count of
        // 1.
        TourTestSupport.sync(account)
        // A local function, so that each call reads the text views again, since the notice appears
        // only after the sync.
        fun views() = list.window.decorView.allViews.filterIsInstance<TextView>()
        await { views().any { it.text == list.getString(R.string.tour_list_sync_error, 1) } }
        val sync = ShadowContentResolver.getStatus(account, TourContentProvider.AUTHORITY)
        sync.syncRequests = 0
        // single() also asserts that exactly one retry view is shown.
        views().single { it.text == list.getString(R.string.tour_list_sync_error_action_retry) }.performClick()
        assertEquals(1, sync.syncRequests)
    }
}
