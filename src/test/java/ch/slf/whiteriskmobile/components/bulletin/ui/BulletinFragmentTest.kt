package ch.slf.whiteriskmobile.components.bulletin.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.main.MainActivity
import ch.slf.whiteriskmobile.components.misc.ImageTextButton
import ch.slf.whiteriskmobile.core.config.PreferencesUtil
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 4, 7 and 8 on the avalanche tab, against the stand-in bulletin server and backend. */
@RunWith(RobolectricTestRunner::class)
class BulletinFragmentTest {
    private lateinit var main: MainActivity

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
        val tab = main.supportFragmentManager.findFragmentById(R.id.evlalix_root_normal)!!.requireView()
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
}
