package ch.slf.whiteriskmobile.components.bulletin.ui

import android.app.ProgressDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.main.MainActivity
import ch.slf.whiteriskmobile.components.misc.ImageTextButton
import ch.slf.whiteriskmobile.core.config.PreferencesUtil
import ch.slf.whiteriskmobile.core.util.Downloader
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.net.URL

/** Jobs 4, 7 and 8 on the avalanche tab, against the stand-in bulletin server and backend. */
@RunWith(RobolectricTestRunner::class)
class BulletinFragmentTest {
    /**
     * Set by each openBulletin call, so a second call replaces it with the new activity; later
     * steps read preferences, click menu items and take started activities from it.
     */
    private lateinit var main: MainActivity

    /**
     * Polls for at most 15 seconds, idling the main looper so that work posted by download threads
     * runs, with a 20 ms sleep between tries; the last assert checks once more, so a condition met
     * at the deadline still passes.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(what, condition())
    }

    private fun openBulletin(): View {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The fragment placed in evlalix_root_normal; requireView throws if that fragment has no
        // view yet.
        val tab = main.supportFragmentManager.findFragmentById(R.id.evlalix_root_normal)!!.requireView()
        // The two-maps layout becomes visible only once the archive has been fetched, unpacked and
        // shown, so it marks the bulletin as ready.
        await("the bulletin with two maps") { tab.findViewById<View>(R.id.layoutTwoDangers).visibility == View.VISIBLE }
        return tab
    }

    /** Job 4: the bulletin archive is downloaded, unpacked and shown with its two teaser maps. */
    @Test
    fun theBulletinIsDownloadedAndShown() {
        val tab = openBulletin()
        assertEquals("Avalanche bulletin (stand-in)", tab.findViewById<TextView>(R.id.txtTitle).text.toString())
        assertEquals("Issued today, 17:00, valid until tomorrow, 17:00", tab.findViewById<TextView>(R.id.txtValidity).text.toString())
        assertEquals("Wet avalanches", tab.findViewById<ImageTextButton>(R.id.imgBtnTeaserMap2).text)
    }

    /** Job 7: the delay box and the news box show; closing the news stores its edition. */
    @Test
    fun theDelayAndNewsBoxesShowAndClosingTheNewsIsStored() {
        val tab = openBulletin()
        await("the delay box") { tab.findViewById<View>(R.id.layoutDelay).visibility == View.VISIBLE }
        assertEquals("Delay", tab.findViewById<TextView>(R.id.txtDelayTitle).text.toString())
        await("the news box") { tab.findViewById<View>(R.id.specialInfoLayout).visibility == View.VISIBLE }
        assertEquals("New this winter", tab.findViewById<TextView>(R.id.txtSpecialInfoTitle).text.toString())
        tab.findViewById<View>(R.id.closeSpecialInfoButton).performClick()
        assertEquals(View.GONE, tab.findViewById<View>(R.id.specialInfoLayout).visibility)
        assertEquals("2025-12-01", PreferencesUtil.getSpecialInfoEdition(main))
    }

    /** Job 8: the snow-cover tab shows the bulletin's snow page; the feedback tab's button opens the form in the browser. */
    @Test
    fun theSnowCoverAndFeedbackTabs() {
        val tab = openBulletin()
        val tabs = tab.findViewById<TabLayout>(R.id.tabs)
        tabs.getTabAt(1)!!.select()
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.snowCover).visibility)
        // The shadow keeps the HTML of the last loadDataWithBaseURL call; the failure message is
        // the page itself.
        val snow = shadowOf(tab.findViewById<WebView>(R.id.webSnowCover)).lastLoadDataWithBaseURL.data
        assertTrue(snow, snow.contains("new snow fell") && snow.contains("ch.admin.meteoswiss"))

        tabs.getTabAt(2)!!.select()
        val feedback = tab.findViewById<WebView>(R.id.webFeedback)
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.feedback).visibility)
        assertEquals("file:///android_asset/feedback/feedback_en.html", shadowOf(feedback).lastLoadedUrl)
        (shadowOf(feedback).getJavascriptInterface("handler") as BulletinFragmentJsHandler).showFeedbackForm()
        val form = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, form.action)
        assertTrue(form.dataString!!.endsWith("lang=en"))
    }

    /** Job 4's rule: an archive not modified since the kept one (same Last-Modified) is not fetched again at the next start; refresh fetches it. */
    @Test
    fun anUnmodifiedBulletinIsFetchedAgainOnlyOnRefresh() {
        openBulletin()
        val url = PreferencesUtil.getBulletinArchiveUrl(main)
        val archive = File(main.filesDir, Downloader.getFilename(url))
        val serverTime = Downloader(URL(url), null).fileTimestamp
        assertTrue(archive.setLastModified(serverTime))

        // A second activity stands for the next start of the app.
        openBulletin()
        // The check is done once no progress dialog shows; an unchanged file time then shows that
        // nothing was fetched.
        await("the check done") { ShadowDialog.getShownDialogs().none { it is ProgressDialog && it.isShowing } }
        assertEquals(serverTime, archive.lastModified())
        shadowOf(main).clickMenuItem(R.id.refresh)
        // Refresh fetches even an unmodified archive, so the file gets a new time.
        await("the archive fetched again") { archive.lastModified() != serverTime }
    }

    /** Job 4's error path: a refresh that can't reach the server keeps the older bulletin and says so in a dialog. */
    @Test
    fun aRefreshWithoutNetworkKeepsTheOldBulletinAndSaysSo() {
        val tab = openBulletin()
        // Kept so the finally block can restore it; later tests in the same JVM must reach the
        // servers again.
        val network = ProxySelector.getDefault()
        ProxySelector.setDefault(object : ProxySelector() { // nothing answers: connections are refused
            // Every connection is sent through a proxy at this address.
            override fun select(uri: URI) = listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", 9)))
            override fun connectFailed(uri: URI, sa: SocketAddress, e: IOException) {}
        })
        try {
            shadowOf(main).clickMenuItem(R.id.refresh)
            val message = main.getString(R.string.download_error_old_bulletin)
            await("the error dialog") {
                // Found by the message text of the string resource; the ?. covers dialogs that
                // have no message view.
                ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == message }
            }
        } finally {
            ProxySelector.setDefault(network)
        }
        // The older bulletin stays shown after the failed refresh.
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.layoutTwoDangers).visibility)
    }
}
