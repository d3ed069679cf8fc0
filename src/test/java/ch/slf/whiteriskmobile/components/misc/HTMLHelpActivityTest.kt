/*
 * Launches the help activity from a plain host activity through its launch helper. It checks the
 * asset URL the web view loads and the action bar title. Two special asset URLs are then passed
 * straight to the web view client. The first must start PlaySoundActivity. The second must start
 * ShowHtmlWithVideoActivity with a raw resource id as extra, while the help page stays loaded. The
 * video activity is then built and must load HTML that refers to that raw file.
 */
package ch.slf.whiteriskmobile.components.misc

import android.app.Activity
import android.webkit.WebView
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.fragments.ShowHtmlWithVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 17: a help page, its link that starts an activity (the sound) and its link that plays a video. */
@RunWith(RobolectricTestRunner::class)
class HTMLHelpActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theHelpPageOpensAndItsLinksStartTheSoundAndTheVideo() {
        val more = Robolectric.buildActivity(Activity::class.java).setup().get()
        HTMLHelpActivity.launch(more, "Help", "infotext/en/index", "#/avalancheInfo")
        val help = Robolectric.buildActivity(HTMLHelpActivity::class.java, shadowOf(more).nextStartedActivity).setup().get()
        val web = help.findViewById<WebView>(R.id.webview)
        // The page name gets a language suffix and .html, and the fragment is kept:
        // infotext/en/index with #/avalancheInfo becomes this URL.
        val page = "file:///android_asset/infotext/en/index_en.html#/avalancheInfo"
        assertEquals(page, shadowOf(web).lastLoadedUrl)
        assertEquals("Help", help.supportActionBar!!.title)

        val client = shadowOf(web).webViewClient
        client.shouldOverrideUrlLoading(web, "file:///android_asset/START_ACTIVITY_URL/ch.slf.evlalix.PLAY_SOUND")
        val sound = shadowOf(help).nextStartedActivity
        // The intent is resolved through the package manager, so the check is on the activity it
        // reaches, even if the intent names an action rather than a class.
        assertEquals(PlaySoundActivity::class.java.name, app.packageManager.resolveActivity(sound, 0)!!.activityInfo.name)
        // An unchanged URL shows that the client handled the link itself instead of loading it.
        assertEquals(page, shadowOf(web).lastLoadedUrl)

        client.shouldOverrideUrlLoading(web, "file:///android_asset/SHOW_MOVIE_URL/wumm")
        val movie = shadowOf(help).nextStartedActivity
        assertEquals(ShowHtmlWithVideoActivity::class.java.name, app.packageManager.resolveActivity(movie, 0)!!.activityInfo.name)
        // The link's last path segment, wumm, must map to R.raw.wumm. The default of 0 makes a
        // missing extra fail the check.
        assertEquals(R.raw.wumm, movie.getIntExtra("ch.slf.evlalix.MOVIE_ID_EXTRA", 0))
        val video = Robolectric.buildActivity(ShowHtmlWithVideoActivity::class.java, movie).setup().get()
        val videoPage = shadowOf(video.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL
        // This base URL lets the relative raw/wumm.wav reference point into the app's raw
        // resources.
        assertEquals("file:///android_res/", videoPage.baseUrl)
        assertTrue(videoPage.data, videoPage.data.contains("src=\"raw/wumm.wav\""))
    }
}
