package ch.slf.whiteriskmobile.components.tour.ui.main

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.lifecycle.ViewModelProvider
import ch.evlalix.whiteriskmobileapiclient.model.Coordinates
import ch.evlalix.whiteriskmobileapiclient.model.GeoJsonPoint
import ch.evlalix.whiteriskmobileapiclient.model.NewRoute
import ch.evlalix.whiteriskmobileapiclient.model.ProfileFeatureCollection
import ch.evlalix.whiteriskmobileapiclient.model.ProfileFeatureCollectionFeatures
import ch.evlalix.whiteriskmobileapiclient.model.ProfileFeatureCollectionProperties
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.main.MainActivity
import ch.slf.whiteriskmobile.components.main.service.ActiveTabService
import ch.slf.whiteriskmobile.components.main.service.Tab
import ch.slf.whiteriskmobile.components.map.ui.arcgis.ArcGisGeoJSONUtil
import ch.slf.whiteriskmobile.components.map.ui.map.view.MyMapView
import ch.slf.whiteriskmobile.components.tour.TourTestSupport
import ch.slf.whiteriskmobile.components.tour.TourTestSupport.app
import ch.slf.whiteriskmobile.components.tour.TourTestSupport.offMain
import ch.slf.whiteriskmobile.components.tour.persistence.db.TourDatabase
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.RouteProfile
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour
import ch.slf.whiteriskmobile.components.tour.service.AsyncTourService
import ch.slf.whiteriskmobile.components.tour.service.CruxService
import ch.slf.whiteriskmobile.components.tour.service.RouteService
import ch.slf.whiteriskmobile.components.tour.ui.TourContainerFragment
import ch.slf.whiteriskmobile.components.tour.ui.list.ListActivity
import ch.slf.whiteriskmobile.components.tour.ui.show.SelectedTourViewModel
import com.esri.arcgisruntime.geometry.Geometry
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.PointCollection
import com.esri.arcgisruntime.geometry.Polyline
import com.esri.arcgisruntime.geometry.SpatialReferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/** The tour tab's map and sheet, on a local tour database, with the user signed in. */
@RunWith(RobolectricTestRunner::class)
class TourMainFragmentTest {
    private val db: TourDatabase = TourTestSupport.database()
    private val account = TourTestSupport.signIn("tours@example.invalid")
    private lateinit var activity: MainActivity

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(condition())
    }

    private fun tourTab(): TourMainFragment {
        ActiveTabService.storeActiveTab(app, Tab.Tour)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val container = activity.supportFragmentManager.findFragmentById(R.id.evlalix_root_fullscreen) as TourContainerFragment
        return container.childFragmentManager.findFragmentById(R.id.tour_root) as TourMainFragment
    }

    private fun vm(fragment: TourMainFragment) = ViewModelProvider(fragment)[SelectedTourViewModel::class.java]
    private fun state(fragment: TourMainFragment) = vm(fragment).state.blockingFirst()

    private inline fun <reified T> awaitState(fragment: TourMainFragment, crossinline condition: (T) -> Boolean = { true }): T {
        await { (state(fragment) as? T)?.let(condition) == true }
        return state(fragment) as T
    }

    private fun line(vararg lonLat: Double) = Polyline(PointCollection(lonLat.toList().chunked(2).map { Point(it[0], it[1], SpatialReferences.getWgs84()) }))

    private fun mapView(fragment: TourMainFragment) = fragment.mapFragment.view!!.findViewById<MyMapView>(R.id.map_view)

    /** What the map shows: the geometries of every overlay's visible graphics, in WGS84. */
    private fun drawn(fragment: TourMainFragment): List<Geometry> = mapView(fragment).arcGisMapView.graphicsOverlays.flatMap { it.graphics }
        .filter { it.isVisible && it.geometry != null }.map { GeometryEngine.project(it.geometry, SpatialReferences.getWgs84()) }

    /** A tour with a main route whose profile the backend computed (a point each 1000 m, 100 m higher, 20 minutes on) and a crux. */
    private fun tourWithRouteAndCrux(): Tour {
        val tour = AsyncTourService.createTour(app, "Piz Palü").blockingGet()!!
        val path = ArcGisGeoJSONUtil.toGeoJsonLineString(line(9.95, 46.38, 9.96, 46.39, 9.97, 46.40))
        val route = RouteService.createRoute(app, tour, path, true).blockingGet()
        route.profile = RouteProfile(true, ProfileFeatureCollection().features(path.coordinates.mapIndexed { i, c ->
            ProfileFeatureCollectionFeatures().geometry(GeoJsonPoint().type("Point").coordinates(Coordinates().apply { addAll(c) }))
                .properties(ProfileFeatureCollectionProperties().distance(1000 * i).elevation(2000 + 100 * i).duration(1200 * i))
        }))
        offMain { db.routeDao.updateCompletable(route).blockingAwait() }
        CruxService.createCrux(app, tour, ArcGisGeoJSONUtil.toGeoJsonPoint(Point(9.96, 46.39, SpatialReferences.getWgs84()))).blockingGet()
        return tour
    }

    /** The tour tab with the tour picked in the tour list. */
    private fun openTour(tour: Tour): TourMainFragment {
        val fragment = tourTab()
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.list))
        val list = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ListActivity::class.java.name, list.intent.component!!.className)
        shadowOf(activity).receiveResult(list.intent, Activity.RESULT_OK, Intent().putExtra("tourId", tour.id))
        awaitState<SelectedTourViewModel.TourSelected>(fragment) { it.tour.id == tour.id }
        return fragment
    }

    /** The Compose semantics nodes shown in a view tree (the sheet, or a dialog's window). */
    private fun nodes(root: View): List<SemanticsNode> {
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return views(root).filterIsInstance<RootForTest>().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun texts(root: View) = nodes(root).flatMap { it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { t -> t.text } }

    /** Taps the clickable node that holds the text. */
    private fun click(root: View, text: String) {
        val node = nodes(root).first { n -> n.config.contains(SemanticsActions.OnClick) && texts(n).contains(text) }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } + node.children.flatMap { texts(it) }

    @Test
    fun job28_aNamedTourIsCreatedAndItsMainRouteDrawingStarts() {
        val fragment = tourTab()
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.tour_create))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.name).setText("Piz Bernina")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val creating = awaitState<SelectedTourViewModel.CreatingRoute>(fragment) { it.tour.name == "Piz Bernina" }
        assertEquals(NewRoute.RouteTypeEnum.MAIN, creating.type)
        assertEquals(listOf("Piz Bernina"), offMain { db.tourDao.readAll().map { it.name } })
    }

    @Test
    fun job29_aTourPickedInTheListIsDrawnAndTheMapZoomsToIt() {
        val fragment = openTour(tourWithRouteAndCrux())
        await { drawn(fragment).any { it is Polyline && it.parts[0].points.count() == 3 } && drawn(fragment).any { it is Point && it.x == 9.96 } }
        await { fragment.mapFragment.mapController.visibleArea.value?.let { GeometryEngine.contains(GeometryEngine.project(it, SpatialReferences.getWgs84()), line(9.95, 46.38, 9.97, 46.40)) } == true }
    }
}
