/*
 * Checks the two ways ShareActivity makes a tour: from a tour link, by cloning the shared tour
 * into the signed-in account, and from a GPX file handed over as a content URI. For a link the
 * screen shows the sync status text and requests a sync. The test runs that sync and then waits
 * for the screen to start MainActivity with the new tour's id, so the order is open, wait for the
 * status, sync, read the id. The helpers build the link from a synced tour's apiId and
 * accessToken, wait for the status text and read OPEN_TOUR_ID from the started intent.
 */
package ch.slf.whiteriskmobile.components.tour.ui.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.core.content.FileProvider
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.main.MainActivity
import ch.slf.whiteriskmobile.components.tour.TourTestSupport
import ch.slf.whiteriskmobile.components.tour.TourTestSupport.app
import ch.slf.whiteriskmobile.components.tour.TourTestSupport.await
import ch.slf.whiteriskmobile.components.tour.TourTestSupport.offMain
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour
import ch.slf.whiteriskmobile.components.tour.service.AsyncTourService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ShareActivityTest {

    @Test
    fun job38_aSharedLinkIsClonedIntoMyAccountAndAGpxFileIsImported() {
        val db = TourTestSupport.database()
        val account = TourTestSupport.signIn("job38@example.invalid")
        val made = AsyncTourService.createTour(app, "Shared").blockingGet()!!
        TourTestSupport.sync(account)
        val shared = offMain { db.tourDao.readById(made.id)!! }

        // the clone comes in with the sync the screen requests
        val linkScreen = openLink(shared)
        // The status is awaited before the sync runs, so the clone request is already in place
        // when the sync happens.
        val link = linkScreen.get()
        awaitSync(link)
        TourTestSupport.sync(account)
        val cloneId = opened(link)
        val clone = offMain { db.tourDao.readById(cloneId)!! }
        assertEquals("Shared", clone.name)
        // The clone is a separate server tour, so its apiId differs from the original's.
        assertNotEquals(shared.apiId, clone.apiId)
        // the screen closes
        linkScreen.destroy()
        // Idling for two seconds runs delayed main-thread work left by the closed screen; clearing
        // the started activities keeps its intents from being read by the next opened call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        shadowOf(app).clearNextStartedActivities()

        // a GPX file opened from another app
        val file = File(app.cacheDir, "Piz Palü.gpx").apply { writeText("""<gpx><trk><name>Palü</name><trkseg>
            <trkpt lat="46.38" lon="9.95"/><trkpt lat="46.37" lon="9.96"/></trkseg></trk><wpt lat="46.375" lon="9.955"><desc>steep</desc></wpt></gpx>""") }
        // The file goes in as a content URI from FileProvider, as another app would hand it over.
        val gpx = Robolectric.buildActivity(ShareActivity::class.java, Intent(Intent.ACTION_VIEW,
            FileProvider.getUriForFile(app, "ch.slf.whiteriskmobile.fileprovider", file))).setup().get()
        val imported = opened(gpx)
        assertEquals("Palü", offMain { db.tourDao.readById(imported)!!.name })
        assertEquals(listOf(1, 1), offMain { listOf(db.routeDao.readByTourId(imported).size, db.cruxDao.readByTourId(imported).size) })

        // the GPX file of a tour with nothing drawn yet, as the app shares it, still gives a tour
        shadowOf(app).clearNextStartedActivities()
        // A track with a name but no segments or waypoints; the import must still create a tour
        // with that name.
        val blank = File(app.cacheDir, "Blank.gpx").apply { writeText("""<gpx version="1.1" xmlns="http://www.topografix.com/GPX/1/1"><trk><name>Blank</name></trk></gpx>""") }
        val blankId = opened(Robolectric.buildActivity(ShareActivity::class.java, Intent(Intent.ACTION_VIEW,
            FileProvider.getUriForFile(app, "ch.slf.whiteriskmobile.fileprovider", blank))).setup().get())
        assertEquals("Blank", offMain { db.tourDao.readById(blankId)!!.name })
    }

    @Test
    fun job38_aLinkOpenedOnAScreenThatIsTurnedIsClonedOnce() {
        val db = TourTestSupport.database()
        val account = TourTestSupport.signIn("job38turn@example.invalid")
        val made = AsyncTourService.createTour(app, "Turned").blockingGet()!!
        TourTestSupport.sync(account)
        val shared = offMain { db.tourDao.readById(made.id)!! }
        val linkScreen = openLink(shared)
        awaitSync(linkScreen.get())
        // recreate rebuilds the screen as a rotation would; the status is awaited again before the
        // sync.
        linkScreen.recreate()
        awaitSync(linkScreen.get())
        TourTestSupport.sync(account)
        opened(linkScreen.get())
        // Two tours named Turned means the original plus one clone, so the recreated screen did
        // not clone again.
        assertEquals(2, offMain { db.tourDao.readAll().count { it.name == "Turned" } })
    }

    /** The screen opened on the link ShareTourDialog gives for a synced tour. */
    private fun openLink(shared: Tour) = Robolectric.buildActivity(ShareActivity::class.java,
        Intent(Intent.ACTION_VIEW, Uri.parse("https://tours.example/en/tour/t/${shared.apiId}?t=${shared.accessToken}"))).setup()

    /** Waits until the screen has the clone and waits for the sync that brings it. */
    private fun awaitSync(share: ShareActivity) = app.getString(R.string.tour_deeplink_share_status_sync).let { syncing ->
        await { share.findViewById<TextView>(R.id.waiting).text.takeIf { it == syncing } }
    }

    /** The tour id the screen hands to the main screen. */
    private fun opened(share: ShareActivity): Long = await { shadowOf(share).nextStartedActivity }.let {
        // The screen must hand over to MainActivity; any other target fails here.
        assertEquals(MainActivity::class.java.name, it.component!!.className)
        // -1 is returned when the intent carries no tour id.
        it.getLongExtra(MainActivity.OPEN_TOUR_ID, -1)
    }
}
