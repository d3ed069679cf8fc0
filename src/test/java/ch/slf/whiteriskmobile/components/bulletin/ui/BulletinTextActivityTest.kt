/*
 * Waits until the main screen has downloaded the bulletin into filesDir/bulletin, then builds the
 * dst1 region text the way the map screen does, through Bulletin.fromFolder and
 * BulletinMapDetails. It opens the text screen with that text and checks the title taken from the
 * text, the status bar in the level 2 colour, and that the loaded page calls the JavaScript
 * handler. The handler and the info menu item must then start the main screen and the help page.
 * Last, a text without its title marker must get the default title.
 */
package ch.slf.whiteriskmobile.components.bulletin.ui

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.core.content.ContextCompat
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.bulletin.data.Bulletin
import ch.slf.whiteriskmobile.components.bulletin.data.BulletinMapDetails
import ch.slf.whiteriskmobile.components.main.MainActivity
import ch.slf.whiteriskmobile.components.misc.HTMLHelpActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 6: a region's text, its action bar coloured by the danger level, the snow-situation button and the help page. */
@RunWith(RobolectricTestRunner::class)
class BulletinTextActivityTest {

    @Test
    fun theRegionTextLeadsToTheSnowSituationAndTheHelp() {
        // the bulletin as the avalanche tab downloads it
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Polls for up to 15 s like an await, but no assertion follows the loop, so a timeout does
        // not fail at this point.
        val folder = File(main.filesDir, "bulletin")
        val deadline = System.currentTimeMillis() + 15000
        while (!File(folder, "1/dst1.html").exists() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // as the map screen opens a tapped region
        val map = Bulletin.fromFolder(main, folder).maps[0]
        val region = BulletinMapDetails.fromMap(main, map).getRegion("dst1")
        val text = Robolectric.buildActivity(BulletinTextActivity::class.java, Intent()
            .putExtra(BulletinTextActivity.EXTRA_TEXT, region.text).putExtra(BulletinTextActivity.EXTRA_VALIDITY, map.validity)).setup().get()

        // The title comes from the region text, not from the intent.
        assertEquals("Western Alps", text.supportActionBar!!.title.toString())
        // Level 2 colour; the status bar follows the region's danger level.
        assertEquals(ContextCompat.getColor(text, R.color.av_warning_level_2), text.window.statusBarColor)
        val web = shadowOf(text.findViewById<WebView>(R.id.webAvalancheBulletin))
        // The shadow records the last HTML passed to loadDataWithBaseURL; that page must call the
        // handler.
        assertTrue(web.lastLoadDataWithBaseURL.data.contains("window.JSHandler.showSDW()"))

        (web.getJavascriptInterface("JSHandler") as BulletinTextActivityJsHandler).showSDW()
        val back = shadowOf(text).nextStartedActivity
        assertEquals(MainActivity::class.java.name, back.component!!.className)
        // The bit test checks that the main screen comes to the top, clearing the screens above
        // it.
        assertTrue(back.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)

        shadowOf(text).clickMenuItem(R.id.info)
        val help = shadowOf(text).nextStartedActivity
        assertEquals(HTMLHelpActivity::class.java.name, help.component!!.className)
        // The help screen gets its page route as an extra.
        assertEquals("#/avalancheInfoSmall", help.getStringExtra("ch.slf.evlalix.HTML_RESOURCE_NAME_EXTRA_PARAM"))

        // a region text without its title marker gets the default title
        val untitled = Robolectric.buildActivity(BulletinTextActivity::class.java, Intent()
            .putExtra(BulletinTextActivity.EXTRA_TEXT, region.text.replace("data-tttip", "title"))).setup().get()
        // The marker is the data-tttip attribute; renamed to title, it no longer gives the title,
        // and the default string is used.
        assertEquals(untitled.getString(R.string.title_default_av_bulletin_text), untitled.supportActionBar!!.title.toString())
    }
}
