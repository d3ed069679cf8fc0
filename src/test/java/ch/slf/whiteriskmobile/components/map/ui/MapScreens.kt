package ch.slf.whiteriskmobile.components.map.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.main.MainActivity
import ch.slf.whiteriskmobile.components.map.ui.map.MapFragment
import ch.slf.whiteriskmobile.components.map.ui.map.view.MyMapView
import ch.slf.whiteriskmobile.components.tour.TourTestSupport
import ch.slf.whiteriskmobile.components.tour.ui.main.TourMainFragment
import ch.slf.whiteriskmobile.core.download.DownloadService
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** What the map screens' tests share: the download service run as the system would, a map screen, the tour tab's map screen, its Compose views, waiting on the main looper. */
object MapScreens {
    /** Runs the download service the app started. */
    fun runDownloadService(): DownloadService {
        val app = RuntimeEnvironment.getApplication()
        var started: Intent? = null
        await { started = started ?: generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == DownloadService::class.java.name }; started != null }
        return Robolectric.buildService(DownloadService::class.java, started).create().startCommand(0, 1).get()
    }

    /** Waits for the condition, letting the main looper and its clock run (the app's delayed work runs on that clock). */
    fun await(seconds: Int = 10, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    /** A signed-in user's main screen, opened on the tour tab (the tour screen), once its map shows a map. */
    fun tourScreen(email: String = "map@example.invalid"): ActivityController<MainActivity> {
        TourTestSupport.database()
        TourTestSupport.signIn(email)
        return openTourTab()
    }

    /** A map screen (MapFragment) in an activity of its own, once its map shows a map. */
    fun mapFragment(): MapFragment {
        val fragment = MapFragment()
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        await { fragment.mapView.arcGisMapView.map?.spatialReference != null }
        return fragment
    }
    val MapFragment.mapView: MyMapView get() = requireView().findViewById(R.id.map_view)

    fun openTourTab(): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        controller.setup()
        controller.get().findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_tour
        await { controller.get().tour?.view != null && controller.get().mapView.arcGisMapView.map?.spatialReference != null }
        return controller
    }

    private fun fragments(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
    val MainActivity.tour get() = fragments(supportFragmentManager).filterIsInstance<TourMainFragment>().firstOrNull()
    val MainActivity.mapView: MyMapView get() = tour!!.mapFragment.mapView

    /** The semantics nodes of the Compose views in the view, in tree order (merged: a button holds its texts). */
    fun nodes(view: View, merged: Boolean = true): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idle()
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return roots(view).flatMap { all(if (merged) it.semanticsOwner.rootSemanticsNode else it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /** The Compose views' roots in the view (the views that take their touches). */
    fun roots(view: View): List<ViewRootForTest> = listOfNotNull(view as? ViewRootForTest) + ((view as? ViewGroup)?.children?.flatMap(::roots) ?: emptySequence())
    fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    fun texts(view: View) = nodes(view, false).flatMap { it.texts() }
    fun clickables(view: View) = nodes(view).filter { SemanticsActions.OnClick in it.config }
    fun SemanticsNode.click() { config[SemanticsActions.OnClick].action!!.invoke(); shadowOf(Looper.getMainLooper()).idle() }
    fun click(view: View, text: String) = clickables(view).first { text in it.texts() }.click()
}
