/*
 * Opens the reduction method screen, which is drawn with Compose, and reads its semantics tree.
 * The low-risk text must be absent at first. After both sliders are set to their minimum, it must
 * appear.
 */
package ch.slf.whiteriskmobile.components.knowhow

import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import ch.slf.whiteriskmobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 15: the reduction method's sliders move the risk shown on the chart. */
@RunWith(RobolectricTestRunner::class)
class ReductionMethodActivityTest {

    @Test
    fun slidersDownToTheLowestGiveLowRisk() {
        val activity = Robolectric.buildActivity(ReductionMethodActivity::class.java).setup().get()
        // The Compose root is the first child of the content view's first child.
        val compose = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
        // Runs the main looper for 100 ms so recomposition can settle. It then walks the unmerged
        // tree level by level, and ifEmpty(null) ends the sequence after the last level.
        fun nodes(): List<SemanticsNode> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            return generateSequence(listOf(compose.semanticsOwner.unmergedRootSemanticsNode)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten().toList()
        }
        fun texts() = nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        val low = activity.getString(R.string.tour_grm_risk_low)
        // Before any change, the risk shown is not low.
        assertFalse(texts().contains(low))

        // The sliders are the nodes that offer SetProgress; exactly two are expected.
        val sliders = nodes().filter { it.config.contains(SemanticsActions.SetProgress) }
        assertEquals(2, sliders.size)
        // Sets each slider to 0, its lowest value, through its accessibility action.
        sliders.forEach { it.config[SemanticsActions.SetProgress].action!!(0f) }
        // The message lists the texts shown, so a failure prints them.
        assertTrue(texts().toString(), texts().contains(low))
    }
}
