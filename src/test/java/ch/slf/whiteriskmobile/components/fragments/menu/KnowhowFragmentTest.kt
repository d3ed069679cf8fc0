/*
 * Stores the Knowledge tab and French as the language before the main screen starts, so it opens
 * on the know-how tab in French. A local helper clicks a button and returns the intent it started.
 * Each button's target screen is checked, and the asset paths its intents name are opened, which
 * throws if a file is missing.
 */
package ch.slf.whiteriskmobile.components.fragments.menu

import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.fragments.PdfViewActivity
import ch.slf.whiteriskmobile.components.fragments.SlopeViewActivity
import ch.slf.whiteriskmobile.components.fragments.WebViewActivity
import ch.slf.whiteriskmobile.components.knowhow.ReductionMethodActivity
import ch.slf.whiteriskmobile.components.main.MainActivity
import ch.slf.whiteriskmobile.components.main.service.ActiveTabService
import ch.slf.whiteriskmobile.components.main.service.Tab
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 14: each know-how button opens its screen, here in French (jobs 16, 20: its page and PDFs ship in each language). */
@RunWith(RobolectricTestRunner::class)
class KnowhowFragmentTest {

    @Test
    fun eachButtonOpensItsScreen() {
        // Both settings are written before the activity is built; commit() writes them at once.
        ActiveTabService.storeActiveTab(RuntimeEnvironment.getApplication(), Tab.Knowledge)
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("language", "fr").commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = main.supportFragmentManager.findFragmentById(R.id.evlalix_root_normal)!!.requireView()
        // Clicks the inner image_text_button of the compound button and pops the intent it
        // started.
        fun open(button: Int): Intent {
            tab.findViewById<View>(button).findViewById<View>(R.id.image_text_button).performClick()
            return shadowOf(main).nextStartedActivity
        }
        assertEquals(SlopeViewActivity::class.java.name, open(R.id.imgBtnSlope).component!!.className)
        assertEquals(ReductionMethodActivity::class.java.name, open(R.id.imgBtnReductionMethod).component!!.className)
        val analyzer = open(R.id.imgBtnAnalyzer)
        assertEquals(WebViewActivity::class.java.name, analyzer.component!!.className)
        // The analyzer page's file name carries the language code, here _fr.
        assertEquals("file:///android_asset/Analyzer/index_fr.html", analyzer.getStringExtra("URL"))
        // open() throws if the asset is missing; close() releases it.
        main.assets.open("Analyzer/index_fr.html").close()
        // Each PDF button must start the PDF screen with an asset path that exists.
        for (button in listOf(R.id.imgBtnCheatSheetPdf, R.id.imgBtnDecisionPdf, R.id.imgBtnAnalyzerPdf)) {
            val pdf = open(button)
            assertEquals(PdfViewActivity::class.java.name, pdf.component!!.className)
            main.assets.open(pdf.getStringExtra("PDF_URL")!!).close()
        }
        // The 360° video goes to another app through a view intent.
        assertEquals(Intent.ACTION_VIEW, open(R.id.imgBtn360Video).action)
    }
}
