/*
 * Robolectric tests drive the tour screen's map through its Compose map buttons, touch events,
 * sensor events and a simulated location, then check the bottom sheet's texts, the map's overlays
 * and the view model's state. Each test builds the screen with tourScreen(). Many tests then zoom
 * to the Davos envelope and wait until the centre of the view model's visible area lies inside it,
 * because map moves settle asynchronously and later steps read what the map shows. Indices into
 * clickables(map_buttons_container) follow the button order search, my position, measure, layers.
 * The helpers shownPoints, inDavos and near parse the sheet's coordinates and compare points in
 * WGS84.
 */
package ch.slf.whiteriskmobile.components.tour.ui.main

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.core.view.allViews
import androidx.lifecycle.ViewModelProvider
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.main.MainActivity
import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap
import ch.slf.whiteriskmobile.components.map.ui.MapScreens.await
import ch.slf.whiteriskmobile.components.map.ui.MapScreens.click
import ch.slf.whiteriskmobile.components.map.ui.MapScreens.clickables
import ch.slf.whiteriskmobile.components.map.ui.MapScreens.mapView
import ch.slf.whiteriskmobile.components.map.ui.MapScreens.openTourTab
import ch.slf.whiteriskmobile.components.map.ui.MapScreens.texts
import ch.slf.whiteriskmobile.components.map.ui.MapScreens.tour
import ch.slf.whiteriskmobile.components.map.ui.MapScreens.tourScreen
import ch.slf.whiteriskmobile.components.map.ui.map.overlay.HeadingSensorLiveData
import ch.slf.whiteriskmobile.components.map.ui.map.overlay.LocationDotOverlay
import ch.slf.whiteriskmobile.components.map.ui.map.overlay.MeasureAimToolOverlay
import ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.OfflineManagementActivity
import ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.OfflineManagementViewModel
import ch.slf.whiteriskmobile.components.tour.persistence.preferences.LayerCategory
import ch.slf.whiteriskmobile.components.tour.service.LayerVisibilityService
import ch.slf.whiteriskmobile.components.tour.service.account.AccountUtil
import ch.slf.whiteriskmobile.components.tour.ui.MyToursOverlay
import ch.slf.whiteriskmobile.components.tour.ui.show.SelectedTourViewModel
import ch.slf.whiteriskmobile.components.tour.ui.show.sharePoint
import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.SpatialReferences
import com.esri.arcgisruntime.symbology.MarkerSymbol
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import java.net.URL
import java.time.Duration
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/** The tour screen's map tools: its map buttons (Compose) and the bottom sheet they open. */
@RunWith(RobolectricTestRunner::class)
class TourMapTest {
    /**
     * Every position these tests compare is projected into this reference first, because the map's
     * own visible area can be in another spatial reference.
     */
    private val wgs84 = SpatialReferences.getWgs84()
    // around Davos
    private val davos = Envelope(9.80, 46.78, 9.86, 46.82, wgs84)

    /**
     * Opens the measure tool over Davos, checks its two points in both grids, checks the distance
     * and bearing against a spherical computation, then moves the end point with a long press.
     */
    @Test
    fun job45_measureTwoPointsDistanceBearingAndCoordinates_aLongPressMovesTheEndPoint() {
        val main = tourScreen().get()
        val tour = main.tour!!
        tour.mapFragment.mapController.zoomTo(davos)
        // Zooming is asynchronous, so this waits until the centre of the visible area, projected
        // to WGS84, lies in the Davos envelope. The projection is needed because visibleArea is in
        // the map's own reference.
        await { tour.mapFragment.viewModel.visibleArea.value?.let { GeometryEngine.contains(davos, GeometryEngine.project(it.center, wgs84)) } == true }
        // the map buttons: search, my position, measure, layers
        clickables(tour.requireView().findViewById(R.id.map_buttons_container))[2].click()
        val sheet = tour.requireView().findViewById<View>(R.id.tour_bottom_sheet)
        // The measure label only appears once the sheet has switched to the measure tool, so
        // reading numbers before this could see an empty or different sheet.
        await { main.getString(R.string.map_toolbox_measure_distance) in texts(sheet) }
        // the points in the Swiss grid (LV95), then in WGS84
        val swiss = texts(sheet).mapNotNull { it.toDoubleOrNull() }
        // Four plain numbers are expected: easting and northing for each of the two points. The
        // first pair must fall in the given ranges, and the whole list is the failure message.
        assertTrue(swiss.toString(), swiss.size == 4 && swiss[0] in 2.7e6..2.9e6 && swiss[1] in 1.1e6..1.3e6)
        // Switches the sheet to degrees so that shownPoints can parse the same two points.
        click(sheet, "WGS84")
        // shownPoints returns the points in the order the sheet lists them, with the start point
        // first and the end point second.
        val (from, to) = shownPoints(sheet)
        assertTrue(GeometryEngine.contains(davos, from) && GeometryEngine.contains(davos, to))
        // distance and bearing of the two points, as on a sphere
        val (lat1, lat2, dLon) = listOf(from.y, to.y, to.x - from.x).map(Math::toRadians)
        // The haversine term: a = sin²(Δlat/2) + cos lat1 · cos lat2 · sin²(Δlon/2), which always
        // lies in 0..1.
        val a = sin((lat2 - lat1) / 2).let { it * it } + cos(lat1) * cos(lat2) * sin(dLon / 2).let { it * it }
        // Great-circle distance is 2R·atan2(√a, √(1−a)), where R is the sphere's radius in metres.
        // For a = 0 it is 0.
        val meters = 2 * 6371008.8 * atan2(sqrt(a), sqrt(1 - a))
        // The initial bearing from the start point to the end point, in degrees from −180 to 180.
        // A point due east gives 90, and a point due west gives −90.
        val bearing = Math.toDegrees(atan2(sin(dLon) * cos(lat2), cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLon)))
        val shown = texts(sheet)
        // Takes the first text shaped like "number m" or "number km" and converts it to metres.
        // For example, "1.2 km" gives 1200.0 and "850 m" gives 850.0.
        val km = shown.firstNotNullOf { Regex("([0-9.]+) (k?m)").matchEntire(it) }.groupValues.let { it[1].toDouble() * if (it[2] == "km") 1000 else 1 }
        // The allowed error is 5 % plus 1 m, so it also covers the rounding of the shown text. For
        // 1000 m, any value from 949 to 1051 passes.
        assertEquals(meters, km, meters * 0.05 + 1)
        // Adding 360 and taking the remainder maps the bearing into 0..360, so −30 becomes 330.
        // The sheet shows whole degrees, hence the 1° tolerance.
        assertEquals((bearing + 360) % 360, shown.firstNotNullOf { Regex("([0-9]+)°").matchEntire(it) }.groupValues[1].toDouble(), 1.0)
        // the two points stand on the map
        assertTrue(main.mapView.overlays.any { it is MeasureAimToolOverlay && it.toPoint!!.let { p -> Math.abs(p.x - to.x) + Math.abs(p.y - to.y) < 1e-5 } })
        // a long press below them moves the end point there, in the sheet too
        val map = main.mapView.arcGisMapView
        // The expected new end point is computed before the touch: it is the location under the
        // horizontal middle of the map, three quarters of the way down, in WGS84.
        val pressed = GeometryEngine.project(map.screenToLocation(android.graphics.Point(map.width / 2, map.height * 3 / 4)), wgs84) as Point
        // Both events share this down time, so the view treats them as one gesture.
        val down = SystemClock.uptimeMillis()
        map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, map.width / 2f, map.height * 3 / 4f, 0))
        // Advancing the main looper by a second while the finger is down lets the long-press
        // timeout pass before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The finger lifts at the same pixel, so the gesture has no movement and is not read as a
        // drag.
        map.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, map.width / 2f, map.height * 3 / 4f, 0))
        // Only the end point may move: the start point must stay where it was and the end point
        // must land near the pressed location.
        await { shownPoints(sheet).let { near(it[0], from) && near(it[1], pressed) } }
    }

    /**
     * Matches texts such as "46.8° N" and "9.83° E" and pairs them in order, latitude first. Each
     * pair becomes Point(x = longitude, y = latitude). For example, ["46.8° N", "9.83° E"] gives
     * Point(9.83, 46.8). The sheet must therefore list each point's latitude before its longitude.
     */
    private fun shownPoints(sheet: View) =
        texts(sheet).mapNotNull { Regex("([0-9.]+)° [NE]").matchEntire(it)?.groupValues?.get(1)?.toDouble() }.chunked(2).map { Point(it[1], it[0], wgs84) }

    /**
     * Covers the my-position button: the permission request, the location dot, zooming to it, and
     * the heading arrow.
     */
    @Test
    fun job44_myPositionAsksForThePermissionZoomsToTheDotAndShowsTheHeading() {
        val main = tourScreen().get()
        val buttons = main.tour!!.requireView().findViewById<View>(R.id.map_buttons_container)
        // Without the permission, the first click only asks for it. The shadow records that
        // request for the next line.
        clickables(buttons)[1].click()
        val request = shadowOf(main).lastRequestedPermission
        assertArrayEquals(arrayOf(ACCESS_FINE_LOCATION), request.requestedPermissions)
        // the user allows; the device then knows where it is
        shadowOf(main.application).grantPermissions(ACCESS_FINE_LOCATION)
        // Hands the result straight to the activity, with the request's own code and a granted
        // result for each permission.
        @Suppress("DEPRECATION") main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val manager = main.application.getSystemService(LocationManager::class.java)
        // Feeds one GPS fix at 46.8° N, 9.83° E with 20 m accuracy, timed now, into the location
        // manager's listeners.
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 46.8; longitude = 9.83; accuracy = 20f; time = System.currentTimeMillis() })
        val dot = Point(9.83, 46.8, wgs84)
        val overlays = main.mapView.arcGisMapView.graphicsOverlays
        // Re-evaluated on each call: it looks through the graphics overlays that belong to a
        // LocationDotOverlay for a visible point graphic near the fix, and returns null until one
        // is shown.
        val dotGraphic = { overlays.filter { main.mapView.getOverlay(it) is LocationDotOverlay }.flatMap { it.graphics }.firstOrNull { g -> (g.geometry as? Point)?.let { near(it, dot) } == true && g.isVisible } }
        await { dotGraphic() != null }
        // Now that a fix exists, the same button zooms to it.
        clickables(buttons)[1].click()
        await { main.tour!!.mapFragment.viewModel.visibleArea.value?.let { near(GeometryEngine.project(it.center, wgs84) as Point, dot) } == true }
        // the compass (the device lying flat): the dot becomes an arrow that points east, then north
        val arrowAngle = { (dotGraphic()!!.symbol as? PictureMarkerSymbol)?.let { MarkerSymbol::class.java.getDeclaredField("angle").apply { isAccessible = true }.getFloat(it) } }
        // With gravity along z only, the device counts as lying flat. The heading needs both an
        // accelerometer reading and a magnetic reading.
        sensorEvent(main, Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f)
        sensorEvent(main, Sensor.TYPE_MAGNETIC_FIELD, -22f, 0f, -42f)
        // An arrow angle of 90 within 1° means it points east.
        assertEquals(90f, arrowAngle()!!, 1f)
        sensorEvent(main, Sensor.TYPE_MAGNETIC_FIELD, 0f, 22f, -42f)
        assertEquals(0f, arrowAngle()!!, 1f)
    }

    /**
     * Uses the heading LiveData directly, without a screen, to show that a low-accuracy magnetic
     * reading clears the heading and a high-accuracy one restores it.
     */
    @Test
    fun job44_theHeadingComesBackWhenTheCompassRecovers() {
        val app = RuntimeEnvironment.getApplication()
        // The empty observer keeps the LiveData active while the sensor events below arrive.
        val heading = HeadingSensorLiveData.getInstance(app).apply { observeForever { } }
        // Unlike sensorEvent, this local helper lets each event carry its own accuracy.
        fun event(type: Int, accuracy: Int, vararg values: Float) = shadowOf(app.getSystemService(SensorManager::class.java)).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(type)).setValues(values).setAccuracy(accuracy).build())
        event(Sensor.TYPE_ACCELEROMETER, SensorManager.SENSOR_STATUS_ACCURACY_HIGH, 0f, 0f, 9.81f)
        event(Sensor.TYPE_MAGNETIC_FIELD, SensorManager.SENSOR_STATUS_ACCURACY_HIGH, -22f, 0f, -42f)
        assertEquals(90, heading.value)
        // the compass is unreliable for a moment (no heading), then reads the same as before
        event(Sensor.TYPE_MAGNETIC_FIELD, SensorManager.SENSOR_STATUS_ACCURACY_LOW, -22f, 0f, -42f)
        // The values are the same as before; only the LOW accuracy makes the heading null.
        assertEquals(null, heading.value)
        event(Sensor.TYPE_MAGNETIC_FIELD, SensorManager.SENSOR_STATUS_ACCURACY_HIGH, -22f, 0f, -42f)
        assertEquals(90, heading.value)
    }

    /**
     * Sends one high-accuracy event to every listener registered with the activity's
     * SensorManager.
     */
    private fun sensorEvent(main: MainActivity, type: Int, vararg values: Float) = shadowOf(main.getSystemService(SensorManager::class.java)).sendSensorEventToListeners(
        SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(type)).setValues(values).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).build())

    /**
     * Covers the layers sheet: choosing a base map, toggling and fading overlays, and opening a
     * legend.
     */
    @Test
    fun job42_layerSelectionPicksTheBaseMapTogglesAndFadesOverlaysShowsLegends() {
        val main = tourScreen().get()
        val tour = main.tour!!
        // Index 3 is the layers button.
        clickables(tour.requireView().findViewById(R.id.map_buttons_container))[3].click()
        val sheet = tour.requireView().findViewById<View>(R.id.tour_bottom_sheet)
        await { main.getString(R.string.map_layer_my_tours) in texts(sheet) }
        // a licensed base map asks for a plan (the licence source refuses): the World map stays
        click(sheet, main.getString(R.string.map_map_switzerland))
        // The latest dialog is the plan prompt, recognised by the start of its text.
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.startsWith("Diese Landkarte erfordert") })
        // Dismissing with Ok keeps the base map that was selected before.
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Ok")
        click(sheet, main.getString(R.string.map_map_world))
        // The choice is read back from the persisted layer config, not from the sheet.
        assertEquals(EvlaLixMap.WORLD, LayerVisibilityService.getLayerConfig(main).selectedMap)
        // my tours toggled: their overlay leaves (or joins) the map
        val myTours = main.mapView.overlays.any { it is MyToursOverlay }
        click(sheet, main.getString(R.string.map_layer_my_tours))
        await { main.mapView.overlays.any { it is MyToursOverlay } != myTours }
        // public transport faded: what its button hands on when dragged after a long press (the sheet has no height on this host)
        val model = ViewModelProvider(tour).get(SelectedTourViewModel::class.java)
        val state = model.state.blockingFirst()
        // The cast requires the sheet to be in layer selection. Setting public transport's opacity
        // to 0.5 through the state is expected to reach the persisted config, which the next lines
        // check.
        model.updateState(state.changeMapUtility((state.mapUtility as SelectedTourViewModel.LayerSelection).changeLayerOpacity(LayerCategory.PUBLIC_TRANSPORT, 0.5f)))
        val config = LayerVisibilityService.getLayerConfig(main).layerConfigs.first { it.category == LayerCategory.PUBLIC_TRANSPORT }
        assertEquals(0.5f, config.opacity)
        // its legend
        clickables(sheet).first { main.getString(R.string.map_layer_public_transport) in it.texts() }.children.first { SemanticsActions.OnClick in it.config }.click()
        val legend = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(legend.allViews.filterIsInstance<TextView>().any { it.text == main.getString(R.string.legend_public_transport) })
    }

    /**
     * Checks that the map extent and the my-tours toggle survive destroying the screen and opening
     * a new one.
     */
    @Test
    fun job51_extentAndLayerChoiceAreRemembered() {
        // The controller is kept so that the first screen can be torn down through its lifecycle.
        val controller = tourScreen()
        var main = controller.get()
        main.tour!!.mapFragment.mapController.zoomTo(davos)
        await { inDavos(main) }
        clickables(main.tour!!.requireView().findViewById(R.id.map_buttons_container))[3].click()
        val sheet = main.tour!!.requireView().findViewById<View>(R.id.tour_bottom_sheet)
        await { main.getString(R.string.map_layer_my_tours) in texts(sheet) }
        val myTours = main.mapView.overlays.any { it is MyToursOverlay }
        click(sheet, main.getString(R.string.map_layer_my_tours))
        // Ends the first screen fully, so the next screen can only get the extent and the toggle
        // from persisted state.
        controller.pause().stop().destroy()

        // a new screen with a new map fragment and view model
        main = openTourTab().get()
        await { inDavos(main) }
        // The new screen must show the toggled visibility, not the one recorded before the click.
        assertEquals(!myTours, main.mapView.overlays.any { it is MyToursOverlay })
    }

    /**
     * Checks that the offline-maps menu item opens the offline screen with a selection over the
     * current map extent.
     */
    @Test
    fun job48_offlineMapsFromTheMenuStartAtTheMapsExtent() {
        val main = tourScreen().get()
        main.tour!!.mapFragment.mapController.zoomTo(davos)
        await { inDavos(main) }
        // Delivers the menu selection straight to the fragment, without a real menu.
        main.tour!!.onOptionsItemSelected(RoboMenuItem(R.id.offline_maps))
        // Builds the offline screen from the intent the tour screen started, so it receives the
        // same extras.
        val offline = Robolectric.buildActivity(OfflineManagementActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val selection = ViewModelProvider(offline)[OfflineManagementViewModel::class.java].selectedRegion
        // Davos is projected into the selection's reference. Only an overlap is required, not
        // containment.
        await { selection.value?.let { GeometryEngine.intersects(it, GeometryEngine.project(davos, it.spatialReference)) } == true }
    }

    /**
     * Checks that a long press opens point info with the elevation, aspect and slope the backend
     * reports, and that sharing keeps the screen.
     */
    @Test
    fun job40_aLongPressOnTheMapShowsThePointsElevationAspectAndSlope() {
        val main = tourScreen().get()
        main.tour!!.mapFragment.mapController.zoomTo(davos)
        await { inDavos(main) }
        val map = main.mapView.arcGisMapView
        val (x, y, down) = Triple(map.width / 2f, map.height / 2f, SystemClock.uptimeMillis())
        map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // Advances the clock 100 ms past the long-press timeout while the finger is down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        map.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        // After the long press, the state must be PointInfoUtil, or the cast on the next line
        // throws.
        val state = ViewModelProvider(main.tour!!).get(SelectedTourViewModel::class.java).state.blockingFirst()
        val point = GeometryEngine.project((state.mapUtility as SelectedTourViewModel.PointInfoUtil).point, wgs84) as Point
        // what the backend stand-in gives for that point
        val request = URL("https://evlalix.ch/api/v2/geodata/coordinates-info/${point.x},${point.y}").openConnection()
        request.setRequestProperty("Authorization", "Bearer " + AccountUtil.getAuthState(main).accessToken)
        val info = JSONObject(request.getInputStream().reader().readText())
        val sheet = main.tour!!.requireView().findViewById<View>(R.id.tour_bottom_sheet)
        // The elevation is shown with a " m a.s.l." suffix, while aspect and slope are shown as
        // the backend's strings.
        await { texts(sheet).containsAll(listOf("${info.getInt("elevation")} m a.s.l.", info.getString("aspect"), info.getString("slopeAngle"))) }
        // shared where no app takes geo: links, the point stays on the screen
        shadowOf(main.application).checkActivities(true)
        sharePoint(state.mapUtility as SelectedTourViewModel.PointInfoUtil, main)
        assertTrue(main.tour!!.isAdded)
    }

    /**
     * True only once the centre of the visible area, projected to WGS84, lies in the Davos
     * envelope. It is false while the visible area is still null.
     */
    private fun inDavos(main: MainActivity) =
        main.tour!!.mapFragment.viewModel.visibleArea.value?.let { GeometryEngine.contains(davos, GeometryEngine.project(it.center, wgs84)) } == true

    /**
     * Sums the absolute differences of both coordinates. For example, 0.00006 + 0.00003 = 0.00009
     * passes, and 0.0001 fails.
     */
    private fun near(a: Point, b: Point) = Math.abs(a.x - b.x) + Math.abs(a.y - b.y) < 1e-4
}
