/*
 * Abstract base for the activities that show a tour. On creation it builds the tours overlay, lets
 * the window draw into the display cutout on Android P and later, and turns on up navigation in
 * the action bar.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import ch.slf.whiteriskmobile.components.map.ui.map.MapFragment
import ch.slf.whiteriskmobile.components.tour.ui.MyToursOverlay
import ch.slf.whiteriskmobile.ui.BaseActivity

abstract class ShowActivity : BaseActivity() {

    lateinit var myToursOverlay: MyToursOverlay
    /**
     * Never assigned here, so subclasses must set it before any access. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mapFragment: MapFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built after super.onCreate so that the activity is fully set up before it is passed as
        // the overlay's context.
        myToursOverlay = MyToursOverlay(this, requestConfirmationBeforeOpening = true, disableClicks = false)

        // Allow rendering in DisplayCutout area
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
