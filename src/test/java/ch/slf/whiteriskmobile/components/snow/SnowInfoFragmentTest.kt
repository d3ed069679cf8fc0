package ch.slf.whiteriskmobile.components.snow

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.main.MainActivity
import ch.slf.whiteriskmobile.components.main.service.ActiveTabService
import ch.slf.whiteriskmobile.components.main.service.Tab
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 10: the snow tab shows the visible products in order, downloads their images and the weekly-report teaser; a dragged product is removed in edit mode. */
@RunWith(RobolectricTestRunner::class)
class SnowInfoFragmentTest {

    @Test
    fun theProductGridDownloadsItsImagesAndEditModeHidesAProduct() {
        ActiveTabService.storeActiveTab(RuntimeEnvironment.getApplication(), Tab.Snow)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val grid = main.supportFragmentManager.findFragmentById(R.id.evlalix_root_normal)!!.requireView().findViewById<RecyclerView>(R.id.snowProducts)
        fun layout() { grid.measure(0, 0); grid.layout(0, 0, 1000, 4000) }
        layout()
        assertEquals(SnowProduct.staticSnowProducts.size, grid.adapter!!.itemCount)
        assertEquals(main.getString(R.string.hn1), grid.getChildAt(0).findViewById<TextView>(R.id.textView).text.toString())

        // the weekly-report teaser (from the feed) replaces the bundled placeholder
        val teaser = File(main.filesDir, "weeklyReport")
        val deadline = System.currentTimeMillis() + 15000
        fun downloaded() = File(main.filesDir, "hn1_en_c.png").exists() && teaser.readBytes().take(4) == listOf<Byte>(-119, 80, 78, 71)
        while (!downloaded() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(downloaded())

        shadowOf(main).clickMenuItem(R.id.edit)
        layout()
        // the first product dragged to the second cell (as the drag's onMove moves it), then removed there
        val adapter = grid.adapter as SnowProductAdapter
        adapter.swapItems(0, 1)
        layout()
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.removeButton).performClick()
        assertFalse(SnowProduct.getVisibleSnowProducts(main).any { it.identifier == "hn1" })
        assertEquals(SnowProduct.getVisibleSnowProducts(main).map { it.identifier }, adapter.snowProducts.map { it.identifier })
    }
}
