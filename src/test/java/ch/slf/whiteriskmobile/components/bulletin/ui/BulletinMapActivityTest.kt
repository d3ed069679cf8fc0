/*
 * Opens the main screen, waits for the avalanche tab to show its bulletin, clicks the first map
 * teaser, and builds the map activity from the intent that click started. It then looks for a
 * pixel that is only in region dst1's mask and maps it to screen coordinates through that
 * ImageView's matrix. A tap there puts up a pin whose details button starts the text screen. The
 * second test gives a map with no folder and expects the screen to finish during create. Native
 * graphics mode gives the mask bitmaps real pixels, which the pixel search needs.
 */
package ch.slf.whiteriskmobile.components.bulletin.ui

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.bulletin.data.BulletinMap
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
import org.robolectric.annotation.GraphicsMode

/** Job 5: a teaser opens the bulletin map (with the one-time tutorial); a tapped region gets a pin that opens its text. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class BulletinMapActivityTest {

    /**
     * Polls for up to 15 s of wall-clock time. Each round runs what the main looper has queued,
     * and the 20 ms sleep gives background threads time to post their results. The last assertion
     * carries the label, so a timeout fails with it.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(what, condition())
    }

    /**
     * Depth-first, each child before its own subtree: a child A holding B, followed by C, gives
     * [A, B, C].
     */
    private fun ViewGroup.descendants(): List<View> = (0 until childCount).map { getChildAt(it) }.flatMap { listOf(it) + ((it as? ViewGroup)?.descendants() ?: emptyList()) }

    @Test
    fun aTappedRegionOpensItsText() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The fragment shown in the normal container is the tab the main screen opened on.
        val tab = main.supportFragmentManager.findFragmentById(R.id.evlalix_root_normal)!!.requireView()
        // The two-danger layout becoming visible is taken as the sign that the bulletin has
        // loaded.
        await("the bulletin") { tab.findViewById<View>(R.id.layoutTwoDangers).visibility == View.VISIBLE }
        // The teaser is a compound view, so the click goes to its inner image_text_button.
        tab.findViewById<View>(R.id.imgBtnTeaserMap1).findViewById<View>(R.id.image_text_button).performClick()
        // Robolectric records started intents but does not start their activities, so the map
        // screen is built from the recorded intent.
        val opened = shadowOf(main).nextStartedActivity
        // visible() attaches the window, so views get laid out and have the sizes that touch
        // dispatch needs.
        val screen = Robolectric.buildActivity(BulletinMapActivity::class.java, opened).setup().visible().get()
        assertEquals("Dry avalanches", screen.supportActionBar!!.title.toString())
        // The tutorial flag is already false once the screen has opened, so the tutorial shows
        // only once.
        assertFalse(PreferencesUtil.getDisplayMapTutorial(screen))

        val map = screen.findViewById<AvalancheWarningView>(R.id.avalancheWarningView)
        // The region masks are ImageViews tagged with their region ids.
        val zones = map.descendants().filterIsInstance<ImageView>().filter { it.tag == "dst1" || it.tag == "dst2" }.associateBy { it.tag as String }
        // The masks load their bitmaps after setup, so the test waits for both drawables to be
        // bitmaps.
        await("the region masks") { zones.values.all { it.drawable is BitmapDrawable } }
        // a point of region dst1 outside dst2, on the screen
        val dst1 = (zones.getValue("dst1").drawable as BitmapDrawable).bitmap
        val dst2 = (zones.getValue("dst2").drawable as BitmapDrawable).bitmap
        // Checks every 4th pixel in both directions. The alpha is the top byte (ushr 24), and a
        // point must be opaque in dst1 and transparent in dst2, so the tap hits dst1 alone. dst2
        // is read at dst1's coordinates, so the two masks are taken to share a size, and first()
        // throws if no point qualifies.
        val inside = (0 until dst1.width step 4).flatMap { x -> (0 until dst1.height step 4).map { y -> x to y } }
            .first { (x, y) -> dst1.getPixel(x, y) ushr 24 != 0 && dst2.getPixel(x, y) ushr 24 == 0 }
        val point = floatArrayOf(inside.first.toFloat(), inside.second.toFloat())
        // mapPoints rewrites the array in place from bitmap to view coordinates. With a scale of
        // 0.5 and no offset, (400, 200) becomes (200, 100).
        zones.getValue("dst1").imageMatrix.mapPoints(point)

        // Matches the exact FrameLayout class, not subclasses, and takes the last one in
        // depth-first order as the view that receives touches.
        val receiver = map.descendants().last { it.javaClass == FrameLayout::class.java }
        val now = SystemClock.uptimeMillis()
        // A down and an up at the same point, 50 ms apart, make a tap.
        receiver.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0))
        receiver.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point[0], point[1], 0))
        // The pin's details button is found by its label text.
        map.descendants().filterIsInstance<Button>().first { it.text == screen.getString(R.string.label_details_pin) }.performClick()
        val text = shadowOf(screen).nextStartedActivity
        assertEquals(BulletinTextActivity::class.java.name, text.component!!.className)
        assertTrue(text.getStringExtra(BulletinTextActivity.EXTRA_TEXT)!!.contains("Western Alps"))

        // a validity that names one time of day (one colon) opens the map, too
        val shown = opened.getSerializableExtra(BulletinMapActivity.EXTRA_MAP) as BulletinMap
        // A copy of the first intent whose map keeps its id and title but has a validity with a
        // single time.
        val oneTime = Intent(opened).putExtra(BulletinMapActivity.EXTRA_MAP, BulletinMap(shown.id, shown.title, "Valid until 17:00"))
        // The screen not finishing means it accepted that validity.
        assertFalse(Robolectric.buildActivity(BulletinMapActivity::class.java, oneTime).setup().get().isFinishing)
    }

    @Test
    fun aMapWhoseFolderIsGoneClosesItsScreen() {
        // Map id 9 has no downloaded folder.
        val intent = Intent(RuntimeEnvironment.getApplication(), BulletinMapActivity::class.java)
            .putExtra(BulletinMapActivity.EXTRA_MAP, BulletinMap(9, "Gone", ""))
        // create() is enough, because the screen finishes during onCreate.
        assertTrue(Robolectric.buildActivity(BulletinMapActivity::class.java, intent).create().get().isFinishing)
    }
}
