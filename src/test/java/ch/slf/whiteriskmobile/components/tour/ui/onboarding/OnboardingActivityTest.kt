/*
 * A Robolectric test of the onboarding pager. It checks the page count and the start page, and
 * that two clicks on next reach the last page, where finish replaces next. It also checks that
 * finish, and skip on a fresh activity, both finish the activity.
 */
package ch.slf.whiteriskmobile.components.tour.ui.onboarding

import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import ch.slf.whiteriskmobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {

    /**
     * Idling the main looper after the click runs any posted page change before the caller reads
     * the pager.
     */
    private fun click(activity: OnboardingActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun job24_nextTurnsThePagesFinishOnTheLastAndSkipCloseTheOnboarding() {
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val pager = onboarding.findViewById<ViewPager>(R.id.container)
        // Three pages, starting at page 0, with finish hidden.
        assertEquals(listOf(3, 0, View.GONE), listOf(pager.adapter!!.count, pager.currentItem, onboarding.findViewById<View>(R.id.finish).visibility))
        click(onboarding, R.id.next)
        click(onboarding, R.id.next)
        // After two clicks on next the pager is on index 2, the last of three pages, where finish
        // shows and next is gone.
        assertEquals(listOf(2, View.VISIBLE, View.GONE), listOf(pager.currentItem,
            onboarding.findViewById<View>(R.id.finish).visibility, onboarding.findViewById<View>(R.id.next).visibility))
        click(onboarding, R.id.finish)
        assertTrue(onboarding.isFinishing)

        // A separate activity, so that skip is tried from the first page.
        val skipped = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        click(skipped, R.id.skip)
        assertTrue(skipped.isFinishing)
    }
}
