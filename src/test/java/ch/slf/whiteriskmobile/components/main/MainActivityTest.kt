/*
 * Switches tabs with the bottom navigation and checks which fragment fills the normal container,
 * then starts a new main screen to see that the last tab comes back. An intent with a tour id and
 * a url must show the tour in the fullscreen container and start a view intent for the url. The
 * tour id must not come back after a return from another app. In the second test, a re-created
 * screen keeps showing the tour and does not open the url again.
 */
package ch.slf.whiteriskmobile.components.main

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.bulletin.ui.BulletinFragment
import ch.slf.whiteriskmobile.components.fragments.menu.KnowhowFragment
import ch.slf.whiteriskmobile.components.tour.ui.TourContainerFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 3: the tabs switch the fragment, the last tab comes back on the next start; a tour id opens the tour tab, a url extra opens the url. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * The fragment currently held by the given container.
     */
    private fun MainActivity.shown(container: Int) = supportFragmentManager.findFragmentById(container)

    @Test
    fun tabsSwitchAndTheLastTabComesBack() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        assertTrue(main.shown(R.id.evlalix_root_normal) is BulletinFragment)
        // Setting the selected item runs the navigation listener, as a tap would.
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_knowledge
        // Runs the queued fragment transaction.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.shown(R.id.evlalix_root_normal) is KnowhowFragment)
        // Destroys this screen so that the next build is a new start that reads the stored tab.
        controller.pause().stop().destroy()

        assertTrue(Robolectric.buildActivity(MainActivity::class.java).setup().get().shown(R.id.evlalix_root_normal) is KnowhowFragment)

        val url = "https://www.avalanche-service.example/news"
        val openedController = Robolectric.buildActivity(MainActivity::class.java,
            Intent().putExtra(MainActivity.OPEN_TOUR_ID, 5L).putExtra("url", url)).setup()
        val opened = openedController.get()
        // The tour opens in the fullscreen container with the requested id.
        assertEquals(5L, (opened.shown(R.id.evlalix_root_fullscreen) as TourContainerFragment).requestedTourId)
        val view = shadowOf(opened).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(Uri.parse(url), view.data)

        // the tour id is handled once: back from another app, the tab chosen since stays
        opened.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_knowledge
        // Stops and restarts the same activity without re-creating it. Its intent still holds the
        // tour id, so handling it again would bring the tour back over the chosen tab.
        openedController.pause().stop().restart().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(opened.shown(R.id.evlalix_root_normal) is KnowhowFragment)
    }

    @Test
    fun aRecreatedScreenShowsItsTabAndOpensTheUrlOnlyOnce() {
        val url = "https://www.avalanche-service.example/news"
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            Intent().putExtra(MainActivity.OPEN_TOUR_ID, 5L).putExtra("url", url)).setup()
        // Pops the url intent from the first creation.
        assertEquals(Uri.parse(url), shadowOf(controller.get()).nextStartedActivity.data)
        // re-created from its saved state, as after a change of the system's language
        controller.recreate()
        // Runs what the re-created screen queued.
        shadowOf(Looper.getMainLooper()).idle()
        val main = controller.get()
        // Null: the url was not opened a second time.
        assertNull(shadowOf(main).nextStartedActivity)
        assertTrue(main.shown(R.id.evlalix_root_fullscreen) is TourContainerFragment)
        // The fullscreen container must also be visible again, not just hold the tour fragment.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.evlalix_root_fullscreen).visibility)
    }
}
