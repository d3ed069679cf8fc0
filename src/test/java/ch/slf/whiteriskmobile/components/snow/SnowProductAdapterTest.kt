/*
 * Builds a bare RecyclerView in a plain activity, with a SnowProductAdapter holding only the
 * weekly-report product. It lays the list out by hand and taps its single row. The started intent
 * appears after a delay, so it is polled for. Its URL extra must end in the app-content suffix and
 * answer HTTP 200 from the servers StandInServers started. WebViewActivity, built from the same
 * intent, must show the weekly report title and a non-empty subtitle, and load that URL.
 */
package ch.slf.whiteriskmobile.components.snow

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.fragments.WebViewActivity
import ch.slf.whiteriskmobile.standin.StandInServers
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 12: a tap on the weekly report opens the report of the stand-in feed in the product page. */
@RunWith(RobolectricTestRunner::class)
class SnowProductAdapterTest {

    @Test
    fun theWeeklyReportOpensInTheProductPage() {
        StandInServers.start()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host) }
        list.adapter = SnowProductAdapter(SnowProduct.staticSnowProducts.filter { it.identifier == "weeklyReport" }.toMutableList())
        host.setContentView(list)
        // Measuring and laying out by hand makes the RecyclerView create its row, so getChildAt(0)
        // has a view to click.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.getChildAt(0).performClick()

        var intent: Intent? = null
        val deadline = System.currentTimeMillis() + 10000
        // nextStartedActivity stays null until an activity is started, so this polls every 50 ms
        // for up to 10 s. intent!! below fails the test if time runs out.
        while (intent == null && System.currentTimeMillis() < deadline) { Thread.sleep(50); intent = shadowOf(host).nextStartedActivity }
        val url = intent!!.getStringExtra("URL")!!
        assertTrue(url, url.endsWith(".whiteriskappcontent.html"))
        // This opens a real connection, so the page must exist on the server and not only be a
        // well-formed URL.
        assertEquals(200, (URL(url).openConnection() as HttpURLConnection).responseCode)

        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals(page.getString(R.string.weeklyReport_title), page.title)
        assertTrue(page.supportActionBar!!.subtitle!!.isNotEmpty())
        assertEquals(url, shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }
}
