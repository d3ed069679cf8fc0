package ch.slf.whiteriskmobile.components.agb

import android.content.Intent
import android.view.View
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.main.MainActivity
import ch.slf.whiteriskmobile.core.config.PreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 2: accepting the terms at first start stores the choice and opens the main screen; from the More tab they have no accept. */
@RunWith(RobolectricTestRunner::class)
class AgbActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun acceptAtFirstStartIsStoredAndTheMoreTabShowsNoAccept() {
        val terms = Robolectric.buildActivity(AgbActivity::class.java).setup().get()
        terms.findViewById<View>(R.id.btnAccept).performClick()
        assertFalse(PreferencesUtil.getDisplayAGBAtStartup(app))
        assertEquals(MainActivity::class.java.name, shadowOf(terms).nextStartedActivity.component!!.className)
        assertTrue(terms.isFinishing)

        // as the More tab opens them
        val readOnly = Robolectric.buildActivity(AgbActivity::class.java, Intent().putExtra("is_startup_screen", false)).setup().get()
        assertEquals(View.GONE, readOnly.findViewById<View>(R.id.layoutAccept).visibility)
    }
}
