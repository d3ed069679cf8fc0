/*
 * Robolectric tests of the main activity's tour tab against a local database and a signed-in
 * account. Tests open a tour by feeding the list activity's result back in. They then act on the
 * Compose sheet through its semantics nodes, on the map through its editor overlays, or directly
 * through the state transitions of SelectedTourViewModel. The view model's state is read with
 * blockingFirst and polled with await and awaitState, because saves run in the background and
 * reload the tour; settle waits for the state to stop changing before a dialog is opened. The
 * activity controller is kept so that close can tear the screen down after each test.
 */
package ch.slf.whiteriskmobile.components.tour.ui.main

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import ch.evlalix.whiteriskmobileapiclient.model.Coordinates
import ch.evlalix.whiteriskmobileapiclient.model.GeoJsonPoint
import ch.evlalix.whiteriskmobileapiclient.model.NewRoute
import ch.evlalix.whiteriskmobileapiclient.model.NewTour
import ch.evlalix.whiteriskmobileapiclient.model.ProfileFeatureCollection
import ch.evlalix.whiteriskmobileapiclient.model.ProfileFeatureCollectionFeatures
import ch.evlalix.whiteriskmobileapiclient.model.ProfileFeatureCollectionProperties
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.main.MainActivity
import ch.slf.whiteriskmobile.components.main.service.ActiveTabService
import ch.slf.whiteriskmobile.components.main.service.Tab
import ch.slf.whiteriskmobile.components.map.ui.arcgis.ArcGisGeoJSONUtil
import ch.slf.whiteriskmobile.components.map.ui.map.view.MyMapView
import ch.slf.whiteriskmobile.components.map.ui.MapScreens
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
import ch.slf.whiteriskmobile.core.download.DownloadService
import ch.slf.whiteriskmobile.core.config.PreferencesUtil
import ch.slf.whiteriskmobile.components.tour.ui.show.PointEditorOverlay
import ch.slf.whiteriskmobile.components.tour.ui.show.PolylineEditorOverlay
import ch.slf.whiteriskmobile.components.tour.ui.show.closestPoint
import ch.slf.whiteriskmobile.components.tour.ui.show.openInPhoneApp
import com.esri.arcgisruntime.geometry.Geometry
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.PointCollection
import com.esri.arcgisruntime.geometry.Polyline
import com.esri.arcgisruntime.geometry.SpatialReferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/** The tour tab's map and sheet, on a local tour database, with the user signed in. */
@RunWith(RobolectricTestRunner::class)
class TourMainFragmentTest {
    /**
     * Field initialisers run for each test instance before the test body, so the database and the
     * sign-in are in place before any activity is built.
     */
    private val db: TourDatabase = TourTestSupport.database()
    private val account = TourTestSupport.signIn("tours@example.invalid")
    private lateinit var activity: MainActivity
    /**
     * Stays null until tourTab builds the activity, so close has nothing to tear down in a test
     * that never built one.
     */
    private var controller: ActivityController<MainActivity>? = null

    /** The screen closes, so that its Compose frames end with the test and the next test's frames come. */
    @After
    fun close() {
        // Runs the lifecycle down to destroy. The following idle lets the queued callbacks run
        // before the next test starts.
        controller?.pause()?.stop()?.destroy()
        idle()
    }

    /** Runs the main looper's due tasks, a bounded number (the sheet's progress indicator asks for frames without end). */
    private fun idle() = shadowOf(Looper.getMainLooper()).let { looper -> repeat(500) { if (!looper.isIdle) looper.runOneTask() } }

    /**
     * Each round runs at most 500 looper tasks, then sleeps 20 ms, for up to 10 seconds. The final
     * assertTrue turns a timeout into a failure.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
        assertTrue(condition())
    }

    private fun tourTab(intent: Intent? = null): TourMainFragment {
        // The tour tab is stored as the active tab first, so MainActivity opens on it. The
        // optional intent reaches the activity, which lets a test pass OPEN_TOUR_ID.
        ActiveTabService.storeActiveTab(app, Tab.Tour)
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        activity = controller!!.get()
        idle()
        return shownTourMain()
    }

    /** The tour tab's main screen that the activity shows now. */
    private fun shownTourMain(): TourMainFragment {
        // Looked up fresh on each call because recreation replaces the fragments. The casts fail
        // if another fragment is shown.
        val container = activity.supportFragmentManager.findFragmentById(R.id.evlalix_root_fullscreen) as TourContainerFragment
        return container.childFragmentManager.findFragmentById(R.id.tour_root) as TourMainFragment
    }

    /**
     * The provider is keyed on the fragment, so repeated calls within a test return that
     * fragment's single instance.
     */
    private fun vm(fragment: TourMainFragment) = ViewModelProvider(fragment)[SelectedTourViewModel::class.java]
    /**
     * Takes the first value the state stream gives to a new subscriber, which these tests treat as
     * the current state.
     */
    private fun state(fragment: TourMainFragment) = vm(fragment).state.blockingFirst()

    /** The state once it is a T that meets the condition and is not `after` (an edit sets its values on the shown state's element at once, and its own state comes after the write). */
    private inline fun <reified T> awaitState(fragment: TourMainFragment, after: Any? = null, crossinline condition: (T) -> Boolean = { true }): T {
        // `!==` compares identity, so only the very object passed as `after` is skipped; a new
        // state with equal values still counts. The safe cast turns other state types into null,
        // and null never matches.
        await { state(fragment).let { it !== after && (it as? T)?.let(condition) == true } }
        return state(fragment) as T
    }

    /**
     * Takes alternating longitude and latitude values that chunked(2) pairs up. For example,
     * line(9.95, 46.38, 9.96, 46.39) is a two-point WGS84 polyline. An odd count leaves a
     * one-element chunk, and it[1] then throws.
     */
    private fun line(vararg lonLat: Double) = Polyline(PointCollection(lonLat.toList().chunked(2).map { Point(it[0], it[1], SpatialReferences.getWgs84()) }))

    /**
     * Needs the map fragment's view, so it works only once the tab is shown.
     */
    private fun mapView(fragment: TourMainFragment) = fragment.mapFragment.view!!.findViewById<MyMapView>(R.id.map_view)

    /** What the map shows: the geometries of every overlay's visible graphics, in WGS84. */
    private fun drawn(fragment: TourMainFragment): List<Geometry> = mapView(fragment).arcGisMapView.graphicsOverlays.flatMap { it.graphics }
        .filter { it.isVisible && it.geometry != null }.map { GeometryEngine.project(it.geometry, SpatialReferences.getWgs84()) }

    /** A tour with a main route whose profile the backend computed (a point each 1000 m, 100 m higher, 20 minutes on) and a crux. */
    private fun tourWithRouteAndCrux(): Tour {
        val tour = AsyncTourService.createTour(app, "Piz Palü").blockingGet()!!
        val path = ArcGisGeoJSONUtil.toGeoJsonLineString(line(9.95, 46.38, 9.96, 46.39, 9.97, 46.40))
        val route = RouteService.createRoute(app, tour, path, true).blockingGet()
        // Feature i gets distance 1000·i, elevation 2000 + 100·i and duration 1200·i. The three
        // vertices therefore sit at 0, 1000 and 2000 m, at 2000, 2100 and 2200 m of elevation, and
        // at 0, 20 and 40 minutes.
        route.profile = RouteProfile(true, ProfileFeatureCollection().features(path.coordinates.mapIndexed { i, c ->
            ProfileFeatureCollectionFeatures().geometry(GeoJsonPoint().type("Point").coordinates(Coordinates().apply { addAll(c) }))
                .properties(ProfileFeatureCollectionProperties().distance(1000 * i).elevation(2000 + 100 * i).duration(1200 * i))
        }))
        // The route row is rewritten off the main thread, so the profile is already stored when
        // the tour opens.
        offMain { db.routeDao.updateCompletable(route).blockingAwait() }
        // The crux sits on the route's middle vertex, 9.96/46.39, which the drawing and profile
        // tests look for.
        CruxService.createCrux(app, tour, ArcGisGeoJSONUtil.toGeoJsonPoint(Point(9.96, 46.39, SpatialReferences.getWgs84()))).blockingGet()
        return tour
    }

    /** The tour tab with the tour picked in the tour list. */
    private fun openTour(tour: Tour): TourMainFragment {
        val fragment = tourTab()
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.list))
        // The list item only starts ListActivity for a result. The test does not run it; it feeds
        // back the tour's id under "tourId", as the list returns on a row tap.
        val list = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ListActivity::class.java.name, list.intent.component!!.className)
        shadowOf(activity).receiveResult(list.intent, Activity.RESULT_OK, Intent().putExtra("tourId", tour.id))
        awaitState<SelectedTourViewModel.TourSelected>(fragment) { it.tour.id == tour.id }
        return fragment
    }

    private fun texts(fragment: TourMainFragment) = texts(fragment.requireView())
    private fun texts(root: View) = nodes(root).flatMap { labels(it) }

    /** The Compose semantics nodes shown in a view tree (the sheet, or a dialog's window). */
    private fun nodes(root: View): List<SemanticsNode> {
        // Collects each node and all of its descendants from the unmerged tree, so every text
        // element is its own node.
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        // MapScreens.roots supplies the Compose roots found under the given view.
        return MapScreens.roots(root).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /** Lets the view model's state stop changing (a save reloads the tour more than once), so a dialog opened next stays open. */
    private fun settle(fragment: TourMainFragment) {
        var last = state(fragment); var same = 0
        // Counts consecutive polls that return the identical state object, and any new object
        // resets the count. Each poll idles and sleeps both here and in await's loop, so ten
        // unchanged polls take at least about 400 ms.
        await { idle(); Thread.sleep(20); state(fragment).let { if (it === last) same++ else { last = it; same = 0 } }; same >= 10 }
    }

    /** Taps the (last, else first) clickable node that holds the text or description (in the sheet, else in the latest dialog). */
    private fun click(fragment: TourMainFragment, text: String, last: Boolean = true) {
        settle(fragment)
        // Searches a showing dialog first and falls back to the sheet only when no dialog is open.
        // Because labels include children, a button whose text sits in a child node still matches.
        fun node() = dialogNodes().ifEmpty { nodes(fragment.requireView()) }.filter { n -> n.config.contains(SemanticsActions.OnClick) && labels(n).contains(text) }
            .let { if (last) it.lastOrNull() else it.firstOrNull() }
        await { node() != null }
        // Calls the OnClick semantics action directly, without dispatching a touch.
        node()!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /**
     * Empty when no dialog has been shown or the latest one is closed, which makes click fall back
     * to the sheet.
     */
    private fun dialogNodes() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { nodes(it) }.orEmpty()

    /** Types into the latest dialog's text field. */
    private fun type(text: String) {
        await { dialogNodes().any { it.config.contains(SemanticsActions.SetText) } }
        // Replaces the content of the dialog's first editable field through its SetText action.
        dialogNodes().first { it.config.contains(SemanticsActions.SetText) }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /**
     * Gathers Text and ContentDescription from the node and all its descendants, so icon buttons
     * can be found by their description.
     */
    private fun labels(node: SemanticsNode): List<String> = node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } +
        node.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() } + node.children.flatMap { labels(it) }

    /**
     * Returns null once the tour is deleted, which the delete test checks.
     */
    private fun stored(tour: Tour) = offMain { db.tourDao.readById(tour.id) }

    @Test
    fun job28_aNamedTourIsCreatedAndItsMainRouteDrawingStarts() {
        val fragment = tourTab()
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.tour_create))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.name).setText("Piz Bernina")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the name goes straight on to drawing the new tour's main route.
        val creating = awaitState<SelectedTourViewModel.CreatingRoute>(fragment) { it.tour.name == "Piz Bernina" }
        assertEquals(NewRoute.RouteTypeEnum.MAIN, creating.type)
        assertEquals(listOf("Piz Bernina"), offMain { db.tourDao.readAll().map { it.name } })
    }

    @Test
    fun job3_aTourIdOpensThatTourOnTheTourTabRestoredAsTheLastTab() {
        val tour = AsyncTourService.createTour(app, "Piz Palü").blockingGet()!!
        // The tour id reaches the activity as the OPEN_TOUR_ID extra of its start intent.
        val fragment = tourTab(Intent().putExtra(MainActivity.OPEN_TOUR_ID, tour.id))
        awaitState<SelectedTourViewModel.TourSelected>(fragment) { it.tour.id == tour.id }
    }

    @Test
    fun job29_aTourPickedInTheListIsDrawnAndTheMapZoomsToIt() {
        val fragment = openTour(tourWithRouteAndCrux())
        // The three-point polyline is the main route, and the point at x 9.96 is the crux.
        await { drawn(fragment).any { it is Polyline && it.parts[0].points.count() == 3 } && drawn(fragment).any { it is Point && it.x == 9.96 } }
        // The visible area, projected to WGS84, must contain the whole line from the route's first
        // vertex to its last.
        await { fragment.mapFragment.mapController.visibleArea.value?.let { GeometryEngine.contains(GeometryEngine.project(it, SpatialReferences.getWgs84()), line(9.95, 46.38, 9.97, 46.40)) } == true }
    }

    @Test
    fun job29_aTurnedPhoneKeepsTheScreenAndTheTourInTheSheet() {
        val fragment = openTour(AsyncTourService.createTour(app, "Piz Palü").blockingGet()!!)
        // Width and height are swapped along with the orientation, so the change matches a real
        // rotation.
        val landscape = Configuration(activity.resources.configuration).apply {
            orientation = Configuration.ORIENTATION_LANDSCAPE
            screenWidthDp = activity.resources.configuration.screenHeightDp
            screenHeightDp = activity.resources.configuration.screenWidthDp
        }
        controller!!.configurationChange(landscape)
        idle()
        // The same activity instance afterwards shows that the configuration change did not
        // recreate the activity.
        assertSame(activity, controller!!.get())
        await { texts(fragment).contains("Piz Palü") }

        // re-created from its saved state, as after a change of the system's language: the sheet is built anew
        controller!!.recreate()
        idle()
        // recreate replaces the activity, so the fragment is found again through shownTourMain
        // instead of the old reference.
        activity = controller!!.get()
        await { texts(shownTourMain()).contains("Piz Palü") }
    }

    @Test
    fun job30_theTourIsRenamedNotedSetUpItsMapsLoadedAndItIsDeleted() {
        val tour = tourWithRouteAndCrux()
        val fragment = openTour(tour)
        /** A step on the sheet, then the state it gives (the step sets its values on the shown tour at once, before its write). */
        fun step(check: Tour.() -> Boolean, action: () -> Unit) {
            settle(fragment)
            val before = state(fragment)
            action()
            // Passing `before` skips the state object in which the new values already show.
            awaitState<SelectedTourViewModel.TourSelected>(fragment, before) { it.tour.check() }
        }
        step({ name == "Piz Palü Ost" }) { click(fragment, "Rename"); type("Piz Palü Ost"); click(fragment, "Save") }
        step({ note == "Start 6:00" }) { click(fragment, "Edit notes"); type("Start 6:00"); click(fragment, "Save") }
        step({ tourMode == NewTour.TourModeEnum.SST }) { click(fragment, "Mode"); click(fragment, "Snowshoe tour") }
        step({ isUpDownEqual }) { click(fragment, "Route"); click(fragment, "Round trip") }
        step({ dangerSectionDetectionEnabled == true }) {
            // The first node with a toggleable state is switched through its OnClick action, and
            // the check expects dangerSectionDetectionEnabled to become true.
            nodes(fragment.requireView()).first { it.config.contains(SemanticsProperties.ToggleableState) }.config[SemanticsActions.OnClick].action!!.invoke()
        }
        // Waits until all five values have reached the database.
        await { stored(tour)!!.run { listOf(name, note, tourMode, isUpDownEqual, dangerSectionDetectionEnabled) } == listOf("Piz Palü Ost", "Start 6:00", NewTour.TourModeEnum.SST, true, true) }
        click(fragment, "Maps")
        var started = listOf<Intent>()
        // nextStartedService removes each intent it returns, so every poll appends the drained
        // intents to `started`. generateSequence stops at the first null.
        await { started = started + generateSequence { shadowOf(app).nextStartedService }; started.any { it.component?.className == DownloadService::class.java.name } }
        click(fragment, "Delete"); click(fragment, "Yes")
        awaitState<SelectedTourViewModel.Unselected>(fragment)
        assertEquals(null, stored(tour))
    }

    @Test
    fun job31_theMainRouteAndThenAnAlternativeRouteAreDrawnPointByPoint() {
        val tour = AsyncTourService.createTour(app, "Tödi").blockingGet()!!
        val fragment = openTour(tour)
        // Two paths of two longitude/latitude points each, drawn first as the main route and then
        // as an alternative route.
        val paths = listOf(listOf(listOf(8.91, 46.81), listOf(8.92, 46.82)), listOf(listOf(8.93, 46.81), listOf(8.94, 46.83)))
        // the button above the action grid draws the main route (shown while the tour has none), the grid's button an alternative one
        paths.forEachIndexed { i, path ->
            click(fragment, "Draw route", last = i == 1)
            await { mapView(fragment).overlays.any { it is PolylineEditorOverlay } }
            val editor = mapView(fragment).overlays.filterIsInstance<PolylineEditorOverlay>().single()
            // Each long press on the editor overlay adds one vertex.
            path.forEach { editor.onLongClickMap(Point(it[0], it[1], SpatialReferences.getWgs84())) }
            val drawing = awaitState<SelectedTourViewModel.CreatingRoute>(fragment) { it.tempPolyline?.parts?.get(0)?.points?.count() == 2 }
            // done() ends the drawing with the temporary polyline, and updateState hands the
            // resulting state to the view model.
            vm(fragment).updateState(drawing.done(drawing.tempPolyline!!))
            // Waits for i + 1 routes, so the second pass waits until both routes exist.
            awaitState<SelectedTourViewModel.TourSelected>(fragment) { it.routes.size == i + 1 }
        }
        val routes = offMain { db.routeDao.readByTourIdSingle(tour.id).blockingGet() }
        // zip pairs each expected type with its path, which checks the order (main first) and that
        // the coordinates were stored unchanged.
        assertEquals(listOf(NewRoute.RouteTypeEnum.MAIN, NewRoute.RouteTypeEnum.ALTERNATIVE).zip(paths), routes.map { it.routeType to it.routePath.coordinates.map { c -> c.toList() } })
    }

    @Test
    fun job32_aRouteIsMovedRecolouredReversedAndDeleted() {
        val tour = tourWithRouteAndCrux()
        val fragment = openTour(tour)
        val selected = awaitState<SelectedTourViewModel.TourSelected>(fragment) { it.routes.size == 1 }
        vm(fragment).updateState(selected.selectRoute(selected.routes.single())) // a tap on the route
        val editing = awaitState<SelectedTourViewModel.EditingRoute>(fragment)
        // A two-point line replaces the three-point path, which the following check detects as a
        // coordinate count of 2.
        fragment.onRoutePolylineChanged.onNext(line(9.95, 46.38, 9.97, 46.40))
        val moved = awaitState<SelectedTourViewModel.EditingRoute>(fragment, editing) { it.route.routePath.coordinates.size == 2 }
        vm(fragment).updateState(moved.changeColor("#1496FF"))
        val coloured = awaitState<SelectedTourViewModel.EditingRoute>(fragment, moved) { it.route.routeColor == "#1496FF" }
        vm(fragment).updateState(coloured.reverse())
        // After reversing, the first vertex is the old last one, whose longitude is 9.97.
        val reversed = awaitState<SelectedTourViewModel.EditingRoute>(fragment, coloured) { it.route.routePath.coordinates[0][0] == 9.97 }
        // The stored path must be reversed and must carry the new colour.
        await { offMain { db.routeDao.readByTourIdSingle(tour.id).blockingGet().single() }.run { routePath.coordinates.map { it.toList() } + routeColor } == listOf(listOf(9.97, 46.40), listOf(9.95, 46.38), "#1496FF") }
        vm(fragment).updateState(reversed.delete())
        awaitState<SelectedTourViewModel.TourSelected>(fragment) { it.routes.isEmpty() }
    }

    @Test
    fun job33_aCruxIsPlacedAssessedMovedAndDeleted() {
        val fragment = openTour(tourWithRouteAndCrux())
        click(fragment, "Place crux")
        await { mapView(fragment).overlays.any { it is PointEditorOverlay } }
        // A long press at 9.97/46.40 places the new crux.
        mapView(fragment).overlays.filterIsInstance<PointEditorOverlay>().single().onLongClickMap(Point(9.97, 46.40, SpatialReferences.getWgs84()))
        val placed = awaitState<SelectedTourViewModel.EditingCrux>(fragment)
        // The assessment is written onto the state's crux object, then passed to update.
        placed.crux.slopeAngle = 35
        placed.crux.dangerLevel = 30
        placed.crux.isFavorableSlope = true
        placed.crux.note = "Wind slab"
        vm(fragment).updateState(placed.update(placed.crux))
        val assessed = awaitState<SelectedTourViewModel.EditingCrux>(fragment, placed) { it.crux.note == "Wind slab" }
        fragment.onCruxMoved.onNext(Point(9.975, 46.405, SpatialReferences.getWgs84()))
        // The move shows as longitude 9.975 at coordinates[0].
        val moved = awaitState<SelectedTourViewModel.EditingCrux>(fragment, assessed) { it.crux.position.coordinates[0] == 9.975 }
        val crux = offMain { db.cruxDao.readByIdMaybe(placed.crux.id).blockingGet() }
        // Index 1 of the stored position is the latitude, 46.405.
        assertEquals(listOf(35, 30, true, "Wind slab", 46.405), listOf(crux.slopeAngle, crux.dangerLevel, crux.isFavorableSlope, crux.note, crux.position.coordinates[1]))
        vm(fragment).updateState(moved.delete())
        // After the delete, only the crux the tour was built with remains.
        awaitState<SelectedTourViewModel.TourSelected>(fragment) { it.cruxes.size == 1 }
    }

    @Test
    fun job35_participantsAreAddedEditedDeletedMailedAndCalled() {
        val tour = tourWithRouteAndCrux()
        val fragment = openTour(tour)
        click(fragment, "Manage participants")
        vm(fragment).updateState(awaitState<SelectedTourViewModel.ManagingParticipants>(fragment).createParticipant("Anna", "anna@example.invalid", "+41000000000", true, null))
        vm(fragment).updateState(awaitState<SelectedTourViewModel.ManagingParticipants>(fragment) { it.participants.size == 1 }.createParticipant("Beat", "beat@example.invalid", null, false, null))
        val both = awaitState<SelectedTourViewModel.ManagingParticipants>(fragment) { it.participants.size == 2 }
        // apply changes the second participant's phone before it is passed to update.
        vm(fragment).updateState(both.update(both.participants[1].apply { phone = "+41111111111" }))
        val edited = awaitState<SelectedTourViewModel.ManagingParticipants>(fragment, both) { it.participants.any { p -> p.phone == "+41111111111" } }
        click(fragment, "Email all")
        // The email action starts an activity whose EXTRA_EMAIL lists both addresses in
        // participant order.
        assertEquals(listOf("anna@example.invalid", "beat@example.invalid"), shadowOf(activity).nextStartedActivity.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // Called directly with the first participant's phone, which must start a tel: URI.
        openInPhoneApp(edited.participants[0].phone!!, activity)
        assertEquals("tel:+41000000000", shadowOf(activity).nextStartedActivity.dataString)
        vm(fragment).updateState(edited.delete(edited.participants[0]))
        awaitState<SelectedTourViewModel.ManagingParticipants>(fragment) { it.participants.map { p -> p.name } == listOf("Beat") }
        assertEquals(listOf("Beat"), offMain { db.participantDao.readByTourIdSingle(tour.id).blockingGet().map { it.name } })
    }

    @Test
    fun job36_theProfileShowsDistanceAndTimeAndItsCursorMovesTheDotOnTheMap() {
        val fragment = openTour(tourWithRouteAndCrux())
        // At the cursor's start these are distance 0 m, elevation 2000 m and time 0:00 h.
        await { texts(fragment).containsAll(listOf("0 m", "2000 m", "0:00 h")) } // distance, elevation and time at the cursor
        // the cursor dragged to the half of the route (the profile reports the profile point under it; the host lays the sheet out with no height)
        val selected = awaitState<SelectedTourViewModel.TourSelected>(fragment)
        // closestPoint(1000.0) picks the profile point 1000 m along, the middle vertex 9.96/46.39,
        // and its coordinates become the preview position.
        vm(fragment).updateState(selected.setProfilePreviewCoordinates(selected.routes.single().profile!!.closestPoint(1000.0).geometry.coordinates))
        // Two points at that spot: the crux and the cursor's dot.
        await { drawn(fragment).count { it is Point && it.x == 9.96 && it.y == 46.39 } == 2 } // the crux and the cursor's dot
    }

    @Test
    fun job36_aFlatRouteShowsItsProfileWithMyPositionOnIt() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val tour = AsyncTourService.createTour(app, "Flach").blockingGet()!!
        val path = ArcGisGeoJSONUtil.toGeoJsonLineString(line(9.95, 46.38, 9.96, 46.39))
        val route = RouteService.createRoute(app, tour, path, true).blockingGet()
        // Every profile point has elevation 2000, so the route is flat.
        route.profile = RouteProfile(true, ProfileFeatureCollection().features(path.coordinates.mapIndexed { i, c ->
            ProfileFeatureCollectionFeatures().geometry(GeoJsonPoint().type("Point").coordinates(Coordinates().apply { addAll(c) }))
                .properties(ProfileFeatureCollectionProperties().distance(1000 * i).elevation(2000).duration(1200 * i))
        }))
        offMain { db.routeDao.updateCompletable(route).blockingAwait() }
        val fragment = openTour(tour)
        // The simulated fix lies on the route's second vertex, with 20 m accuracy.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER)
            .apply { latitude = 46.39; longitude = 9.96; accuracy = 20f; time = System.currentTimeMillis() })
        await { fragment.location.value != null }
        // Extra rounds let the sheet recompose with the position before its texts are read.
        repeat(5) { idle(); Thread.sleep(20) }
        assertTrue(texts(fragment).contains("2000 m"))
    }

    @Test
    fun job37_theTourIsSharedAsLinkAndAsGpxFile() {
        val tour = tourWithRouteAndCrux()
        // The sync gives the tour the apiId and accessToken that the shared link is built from.
        TourTestSupport.sync(account)
        val synced = offMain { db.tourDao.readById(tour.id)!! }
        val fragment = openTour(tour)
        click(fragment, "Share")
        click(fragment, "Share link")
        // The started activity carries the actual share intent in EXTRA_INTENT.
        val link = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The link is built from the locale's language code, the tour's api id and its access
        // token.
        assertTrue(link.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://tours.example/${PreferencesUtil.getLocaleLanguageCode(app)}/tour/t/${synced.apiId}?t=${synced.accessToken}"))
        click(fragment, "Share as GPX file")
        val gpx = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/gpx+xml", gpx.type)
        val file = gpx.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared content URI must be readable through the content resolver and must hold a gpx
        // element.
        assertTrue(app.contentResolver.openInputStream(file)!!.reader().readText().contains("<gpx"))
    }
}

