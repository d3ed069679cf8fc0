/*
 * Starts the main screen on the More tab and checks the version label. It clicks list items by
 * position: item 2 must start the terms without the startup flag, and item 0 the settings. A
 * settings result that reports a changed language must finish the main screen and start a new one.
 */
package ch.slf.whiteriskmobile.components.fragments.menu

import android.app.Activity
import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.agb.AgbActivity
import ch.slf.whiteriskmobile.components.main.MainActivity
import ch.slf.whiteriskmobile.components.main.service.ActiveTabService
import ch.slf.whiteriskmobile.components.main.service.Tab
import ch.slf.whiteriskmobile.components.misc.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 19: the More tab opens the settings (a new language restarts the screen), the terms without accept, and shows the version. */
@RunWith(RobolectricTestRunner::class)
class MoreViewFragmentTest {

    @Test
    fun settingsTermsAndVersion() {
        ActiveTabService.storeActiveTab(RuntimeEnvironment.getApplication(), Tab.More)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = main.supportFragmentManager.findFragmentById(R.id.evlalix_root_normal)!!.requireView()
        // The version label is the view with id fishClickCounter.
        assertEquals("White Risk (v6.0.0)", tab.findViewById<TextView>(R.id.fishClickCounter).text.toString())
        val list = tab.findViewById<ListView>(R.id.listView)

        // Position 2 opens the terms; no view is passed, and the id equals the position.
        list.performItemClick(null, 2, 2)
        val terms = shadowOf(main).nextStartedActivity
        assertEquals(AgbActivity::class.java.name, terms.component!!.className)
        // The default given here is true, so false proves the extra was set to false.
        assertFalse(terms.getBooleanExtra("is_startup_screen", true))

        list.performItemClick(null, 0, 0)
        val settings = shadowOf(main).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, settings.component!!.className)
        // Delivers the settings screen's result to the main screen, as if the user changed the
        // language.
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, Intent().putExtra("bLangChanged", true))
        assertTrue(main.isFinishing)
        // The restart is a new MainActivity started by the old one.
        assertEquals(MainActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
