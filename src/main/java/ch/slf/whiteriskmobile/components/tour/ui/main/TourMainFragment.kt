/*
 * Gets the tour id from a tour state: tourId for Selection, the tour's id for AddingElement,
 * otherwise null.
 */
package ch.slf.whiteriskmobile.components.tour.ui.main

import ch.slf.whiteriskmobile.components.tour.ui.show.SelectedTourViewModel

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.TypedArray
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.main.MainActivityFragment
import ch.slf.whiteriskmobile.components.map.service.LayerDefinition
import ch.slf.whiteriskmobile.components.map.service.MapService
import ch.slf.whiteriskmobile.components.map.service.MapSettings
import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap
import ch.slf.whiteriskmobile.components.map.ui.arcgis.ArcGisGeoJSONUtil
import ch.slf.whiteriskmobile.components.map.ui.arcgis.ArcGisGeometryUtil
import ch.slf.whiteriskmobile.components.map.ui.arcgis.GeoJSONException
import ch.slf.whiteriskmobile.components.map.ui.arcgis.extent
import ch.slf.whiteriskmobile.components.map.ui.arcgis.lineStyle
import ch.slf.whiteriskmobile.components.map.ui.arcgis.getPoint
import ch.slf.whiteriskmobile.components.map.ui.arcgis.polyline
import ch.slf.whiteriskmobile.components.map.ui.arcgis.routeColorInt
import ch.slf.whiteriskmobile.components.map.ui.map.LocationSearchContract
import ch.slf.whiteriskmobile.components.map.ui.map.MapController
import ch.slf.whiteriskmobile.components.map.ui.map.MapFragment
import ch.slf.whiteriskmobile.components.map.ui.map.overlay.AvailableRegionsOverlay
import ch.slf.whiteriskmobile.components.map.ui.map.overlay.LocationDotOverlay
import ch.slf.whiteriskmobile.components.map.ui.map.overlay.MeasureAimToolOverlay
import ch.slf.whiteriskmobile.components.map.ui.map.overlay.PendingRegionsOverlay
import ch.slf.whiteriskmobile.components.map.ui.map.overlay.PlaceMarkerOverlay
import ch.slf.whiteriskmobile.components.map.ui.map.overlay.ProfileDotOverlay
import ch.slf.whiteriskmobile.components.map.ui.map.view.MyMapView
import ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.OfflineManagementActivity
import ch.slf.whiteriskmobile.components.map.ui.selection.SelectionActivity
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Crux
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.DangerSection
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Route
import ch.slf.whiteriskmobile.components.tour.persistence.preferences.LayerCategory
import ch.slf.whiteriskmobile.components.tour.service.LayerVisibilityService
import ch.slf.whiteriskmobile.components.tour.service.MapExtentService
import ch.slf.whiteriskmobile.components.tour.service.license.LicenseService
import ch.slf.whiteriskmobile.components.tour.service.sync.SyncAdapter
import ch.slf.whiteriskmobile.components.tour.ui.MyToursOverlay
import ch.slf.whiteriskmobile.components.tour.ui.account.AccountActivity
import ch.slf.whiteriskmobile.components.tour.ui.list.TourListContract
import ch.slf.whiteriskmobile.components.tour.ui.show.DangerSectionIconFactory
import ch.slf.whiteriskmobile.components.tour.ui.show.DangerSectionsOverlay
import ch.slf.whiteriskmobile.components.tour.ui.show.LongPressPointOverlay
import ch.slf.whiteriskmobile.components.tour.ui.show.PointEditorOverlay
import ch.slf.whiteriskmobile.components.tour.ui.show.PolylineEditorOverlay
import ch.slf.whiteriskmobile.components.tour.ui.show.SelectedTourViewModel.CreatingRoute
import ch.slf.whiteriskmobile.components.tour.ui.show.SelectedTourViewModel.EditingCrux
import ch.slf.whiteriskmobile.components.tour.ui.show.SelectedTourViewModel.EditingRoute
import ch.slf.whiteriskmobile.components.tour.ui.show.SelectedTourViewModel.MapUtility
import ch.slf.whiteriskmobile.components.tour.ui.show.SelectedTourViewModel.MeasureTool
import ch.slf.whiteriskmobile.components.tour.ui.show.SelectedTourViewModel.NoMapUtility
import ch.slf.whiteriskmobile.components.tour.ui.show.SelectedTourViewModel.PlacingCrux
import ch.slf.whiteriskmobile.components.tour.ui.show.SelectedTourViewModel.PointInfoUtil
import ch.slf.whiteriskmobile.components.tour.ui.show.SelectedTourViewModel.Selection
import ch.slf.whiteriskmobile.components.tour.ui.show.SelectedTourViewModel.TourSelected
import ch.slf.whiteriskmobile.components.tour.ui.show.SelectedTourViewModel.TourState
import ch.slf.whiteriskmobile.components.tour.ui.show.SelectedTourViewModel.Unselected
import ch.slf.whiteriskmobile.components.tour.ui.show.TourDetailsFragment
import ch.slf.whiteriskmobile.components.tour.ui.show.TourOverlay
import ch.slf.whiteriskmobile.compose.components.CoordinateSystem
import ch.slf.whiteriskmobile.compose.theme.EvlaLixTheme
import ch.slf.whiteriskmobile.core.location.LocationService
import ch.slf.whiteriskmobile.core.util.LayoutHelper
import ch.slf.whiteriskmobile.ui.BaseActivity
import ch.evlalix.whiteriskmobileapiclient.model.NewRoute
import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.geometry.Geometry
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.Polyline
import com.esri.arcgisruntime.geometry.SpatialReference
import com.esri.arcgisruntime.geometry.SpatialReferences
import com.esri.arcgisruntime.symbology.SimpleLineSymbol
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun SelectedTourViewModel.TourState.findTourId(): Long? =
    when(this){
        is SelectedTourViewModel.Selection -> this.tourId
        is SelectedTourViewModel.AddingElement -> this.tour.id
        else -> null
    }

/*
 * Runs the tour map screen: it shows the selected tour, its routes, cruxes and danger sections on
 * the map, and a bottom sheet of tour details. Map overlays and activity-result launchers report
 * user actions into BehaviorSubjects. Those events are paired with the latest state of
 * SelectedTourViewModel, which computes the next state. The fragment then watches that state,
 * through onStateChangedTo/From and onMapUtilityChangedTo/From, to add, update and remove overlays
 * and to show or hide the bottom sheet. Overlays are built in onCreate and attached, with all
 * subscriptions, in onCreateView; every subscription goes into one CompositeDisposable that is
 * disposed in onDestroy.
 */
class TourMainFragment : MainActivityFragment() {

    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var mapFragment: MapFragment
    /**
     * Fetched from LocationService in onCreate and again in onCreateView. It feeds the location
     * dot overlay, the details fragment and the measure tool's start point.
     */
    internal lateinit var location: LiveData<Location?>

    /**
     * A tour id that callers set before the fragment is attached. onAttach reads it once and then
     * clears it.
     */
    private var requestedTourId: Long? = null

    private lateinit var viewModel: TourMainViewModel
    private lateinit var tourBottomSheet: BottomSheetBehavior<View>
    private lateinit var selectedTourViewModel: SelectedTourViewModel
    private var bottomSheetContainerView: CoordinatorLayout? = null
    private var bottomSheetFragmentContainerView: FragmentContainerView? = null
    private var bottomSheetContainerLayoutParams: ConstraintLayout.LayoutParams? = null
    /**
     * Stays 0 until recalculateBottomSheetContainerHeight first measures the container. From then
     * on it is the tallest height that the content is compared against.
     */
    private var maxBottomSheetContainerHeight = 0
    private var tourOverlay: TourOverlay? = null
    private var dangerSectionOverlay: DangerSectionsOverlay? = null
    private var profileDotOverlay: ProfileDotOverlay? = null
    private var placeMarkerOverlay: PlaceMarkerOverlay? = null
    private var locationDotOverlay: LocationDotOverlay? = null
    private var longPressPointOverlay: LongPressPointOverlay? = null
    private var myToursOverlay: MyToursOverlay? = null
    private var measureAimToolOverlay: MeasureAimToolOverlay? = null

    /**
     * Only one editor of each kind is kept. Each field is set when its editing state begins and
     * set back to null when its remove helper takes it off the map, so a second removal does
     * nothing.
     */
    private var createCruxPointEditorOverlay: PointEditorOverlay? = null
    private var editCruxPointEditorOverlay: PointEditorOverlay? = null
    private var createRoutePolylineEditorOverlay: PolylineEditorOverlay? = null
    private var editRoutePolylineEditorOverlay: PolylineEditorOverlay? = null

    /**
     * BehaviorSubjects keep their latest value and replay it to a subscriber that arrives later.
     * An event fired before handleEvents subscribes, such as the tour requested in onAttach, is
     * therefore still delivered.
     */
    private val onRouteClicked = BehaviorSubject.create<Route>()
    private val onCruxClicked = BehaviorSubject.create<Crux>()
    internal val onTourCreated = BehaviorSubject.create<Long>()
    private val onSelectTour = BehaviorSubject.create<Long>()
    private val onDangerSectionClicked = BehaviorSubject.create<DangerSection>()
    private val onTourSelectedInList = BehaviorSubject.create<Long>()
    private val onLocationSelectedInLocationSearch = BehaviorSubject.create<Point>()
    internal val onCruxPlaced = BehaviorSubject.create<Point>()
    internal val onCruxMoved = BehaviorSubject.create<Point>()
    internal val onRouteCreated = BehaviorSubject.create<Polyline>()
    internal val onRoutePolylineChanged = BehaviorSubject.create<Polyline>()

    /**
     * Emitted from outside this class with Unit. Only the arrival matters; it triggers opening the
     * measure tool or the layer selection for the current state.
     */
    internal val onOpenMeasureToolClicked = BehaviorSubject.create<Unit>()
    internal val onOpenLayerSelectionClicked = BehaviorSubject.create<Unit>()
    /**
     * Endpoints dragged in the measure aim overlay. They are paired with the current MeasureTool
     * utility in updateMeasureToolWhenMeasureToolIsMoved.
     */
    private val measureToolFromPoint = BehaviorSubject.create<Point>()
    private val measureToolToPoint = BehaviorSubject.create<Point>()
    private val onLongPressOnPoint = BehaviorSubject.create<Point>()

    internal val compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Fires whenever the details fragment reports a size change, so the sheet container's top
     * margin can be recomputed.
     */
    private val bottomSheetContentRecomposed = BehaviorSubject.create<Unit>()

    /**
     * The launcher is registered as a field initializer, so it exists before the fragment is
     * created, which AndroidX requires. A null result, meaning nothing was picked, is ignored.
     */
    private val showTourList = registerForActivityResult(TourListContract()) { selectedTourId ->
        if (selectedTourId != null) {
            onTourSelectedInList.onNext(selectedTourId)
        }
    }

    /**
     * A null location from the search screen is dropped. A point is forwarded so the map can zoom
     * to it and mark it.
     */
    internal val showLocationSearch = registerForActivityResult(LocationSearchContract()) { location ->
        if (location != null) {
            onLocationSelectedInLocationSearch.onNext(location)
        }
    }

    fun getRequestedTourId(): Long? {
        return requestedTourId
    }

    fun setRequestedTourId(requestedTourId: Long?) {
        // An attached fragment has passed onAttach, so it selects the tour at once.
        if (isAdded && requestedTourId != null) onSelectTour.onNext(requestedTourId) else this.requestedTourId = requestedTourId
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The request is pushed into onSelectTour and then cleared, so a later re-attach does not
        // select the same tour again. The BehaviorSubject holds the id until
        // updateStateWhenTourIsSelected subscribes.
        requestedTourId?.let {
            onSelectTour.onNext(it)
            requestedTourId = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A details fragment restored from saved state has no no-argument constructor: it comes
        // back as an empty fragment, which initBottomSheet replaces with one built around this
        // screen's view model.
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == TourDetailsFragment::class.java.name) Fragment() else super.instantiate(classLoader, className)
        }
        super.onCreate(savedInstanceState)

        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())

        // The SD-card setting is stored as the string "true" or "false" because analytics user
        // properties take string values.
        firebaseAnalytics.setUserProperty("maps_saved_on_sd_card", MapSettings.getSavedOnSdCard(requireContext()).toString())

        setHasOptionsMenu(true)
        setTitle(getString(R.string.tour_common_map))

        // The my-tours overlay opens a tapped tour without asking first. Tapping a tour in
        // it goes into onSelectTour, the same path as an externally requested tour.
        myToursOverlay = MyToursOverlay(
                requireContext(),
                requestConfirmationBeforeOpening = false,
                disableClicks = false)
        myToursOverlay!!.setOpeningTourCallback(onSelectTour::onNext)

        // Both view models are scoped to this fragment, so they outlive configuration changes, but
        // not the fragment itself.
        viewModel = ViewModelProvider(this).get(TourMainViewModel::class.java)
        selectedTourViewModel = ViewModelProvider(this).get(SelectedTourViewModel::class.java)

        // After every finished sync the latest tour state is taken. Only Selection states are
        // replaced with their reloadData() result, so a shown tour picks up synced changes;
        // Unselected states are left alone.
        SyncAdapter.onSyncFinished
                .withLatestFrom(selectedTourViewModel.state, { _, s -> s })
                .subscribe {
                    if (it is SelectedTourViewModel.Selection) {
                        selectedTourViewModel.updateState(it.reloadData())
                    }
                }
                .let { compositeDisposable.add(it) }

        // The overlays are only created here. They are attached to the map in onMapFragmentReady,
        // and their callbacks feed the subjects above.
        longPressPointOverlay = LongPressPointOverlay(
                requireContext(),
                onLongPressOnPoint::onNext)

        tourOverlay = TourOverlay(
            onRouteClicked::onNext,
            onCruxClicked::onNext)

        dangerSectionOverlay = DangerSectionsOverlay(
                DangerSectionIconFactory(requireContext()),
                onDangerSectionClicked::onNext)

        profileDotOverlay = ProfileDotOverlay()

        placeMarkerOverlay = PlaceMarkerOverlay(requireContext())

        location = LocationService.getLocation((requireActivity() as BaseActivity))

        locationDotOverlay = LocationDotOverlay(
                requireContext(),
                location as LiveData<Location>)

        // Starts a sync as soon as the screen is created, passing force = true.
        SyncAdapter.requestSync(requireContext(), force = true)
    }

    /**
     * The experimental annotations are needed because initMapButtons uses Compose APIs that carry
     * them.
     */
    @ExperimentalAnimationApi
    @ExperimentalMaterialApi
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.tour_main_fragment, container, false)

        // The map fragment is declared in the inflated layout, so childFragmentManager can find it
        // right after inflation. onMapFragmentReady then wires subscriptions and overlays against
        // its controller.
        mapFragment = childFragmentManager.findFragmentById(R.id.map_fragment) as MapFragment
        onMapFragmentReady(mapFragment.mapController)

        // Keeps the danger-section overlay's metersPerDP in step with the map's units per
        // density-independent pixel, so its icons can be sized for the current zoom.
        val myMapView: MyMapView? = mapFragment.view?.findViewById(R.id.map_view)
        myMapView!!.addOnUnitsPerDensityIndependentPixel { dangerSectionOverlay!!.metersPerDP = it }

        location = LocationService.getLocation((requireActivity() as BaseActivity))

        // The bottom sheet must exist before handleEvents' subscriptions can show or hide it.
        // Those subscriptions only act on later state changes on the main thread, after this call
        // has returned.
        initBottomSheet(view)

        initMapButtons(view)
        moveSearchButton(view)

        return view
    }

    private fun initBottomSheet(view: View) {
        // Builds the details fragment around the shared SelectedTourViewModel and location stream.
        // Its onSizeChanged callback is the only source of bottomSheetContentRecomposed.
        val bottomSheet: CoordinatorLayout = view.findViewById(R.id.tour_bottom_sheet)
        val bottomSheetFragment = TourDetailsFragment(
                selectedTourViewModel,
                location,
                onGloballyPositioned = { bottomSheetContentRecomposed.onNext(Unit) })
        bottomSheetContainerView = view.findViewById(R.id.tour_bottom_sheet_container)
        bottomSheetFragmentContainerView = view.findViewById(R.id.tour_bottom_sheet_fragment_container)
        bottomSheetContainerLayoutParams = bottomSheetContainerView!!.layoutParams as ConstraintLayout.LayoutParams
        // The container starts with a top margin of the action bar plus status bar height, so the
        // sheet can never slide under the toolbar.
        bottomSheetContainerLayoutParams!!.setMargins(0, LayoutHelper.getActionBarAndStatusBarHeight(requireContext()), 0, 0)
        val fragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.tour_bottom_sheet_fragment_container, bottomSheetFragment)
        fragmentTransaction.commit()
        tourBottomSheet = BottomSheetBehavior.from<View>(bottomSheet)
        tourBottomSheet.peekHeight = LayoutHelper.dpToPx(requireContext(), 100)
        // With fitToContents off, BottomSheetBehavior allows a half-expanded state. Here that
        // state is 55% of the parent height, and the collapsed sheet shows 100 dp.
        tourBottomSheet.isFitToContents = false
        tourBottomSheet.halfExpandedRatio = 0.55f
    }

    /**
     * Shrinks the container from the top so that it hugs shorter content. For example, with a
     * measured maximum of 1800 px, bars of 200 px and content of 600 px, the top margin becomes
     * 1800 + 200 - 600 = 1400 px. Content of 1800 px or more falls back to the 200 px bar margin.
     */
    private fun recalculateBottomSheetContainerHeight() {
        // The first call records the container's full height as the maximum. Later calls compare
        // against it even after the margin has shrunk the container.
        if (maxBottomSheetContainerHeight == 0) {
            maxBottomSheetContainerHeight = bottomSheetContainerView!!.height
        }
        val height: Int = bottomSheetFragmentContainerView!!.height
        val marginTop: Int = if (height < maxBottomSheetContainerHeight) {
            (
                    maxBottomSheetContainerHeight
                            + LayoutHelper.getActionBarAndStatusBarHeight(requireContext())
                            - height
                    )
        } else {
            LayoutHelper.getActionBarAndStatusBarHeight(requireContext())
        }
        // The layout params object is mutated in place and then set again, so the view applies the
        // new margin; requestLayout and invalidate force the remeasure and redraw.
        bottomSheetContainerLayoutParams!!.setMargins(0, marginTop, 0, 0)
        bottomSheetContainerView!!.layoutParams = bottomSheetContainerLayoutParams
        bottomSheetContainerView!!.requestLayout()
        bottomSheetContainerView!!.invalidate()
    }

    override fun onStart() {
        super.onStart()

        // A tour with an expired license may only use the world map. The stored selection is
        // overwritten before the map is handed to the view model below.
        if (LicenseService.isExpired(requireContext())) {
            LayerVisibilityService.changeSelectedMap(requireContext(), EvlaLixMap.WORLD)
        }

        // Reads the persisted layer configuration on every start, so a map picked in
        // SelectionActivity is applied when the user returns.
        viewModel.setMap(LayerVisibilityService.getLayerConfig(requireContext()).selectedMap)

        myToursOverlay!!.refresh()
    }

    override fun onPause() {
        // Saves the current extent so that onMapFragmentReady can restore the same view the next
        // time the screen is created. Nothing is saved if the map never reported an area.
        viewModel.visibleArea.value?.let {
            MapExtentService.storeVisibleExtent(requireContext(), it)
        }

        // layerLogTimer is a shared static on MapFragment. It is cancelled and set to null when
        // this screen pauses.
        MapFragment.layerLogTimer?.let {
            it.cancel()
            MapFragment.layerLogTimer = null
        }

        super.onPause()
    }

    override fun onStop() {
        // Hides the map's loading indicator when the screen leaves the foreground.
        mapFragment.viewModel.loadingProgressVisible.value = false
        super.onStop()
    }

    private fun initMapButtons(
        view: View,
    ) {
        val mapButtonsContainer = view.findViewById<View>(R.id.map_buttons_container) as ComposeView
        mapButtonsContainer.setContent {
            // The permission state starts from a direct check and then follows LocationService's
            // stream. The my-position button shows a crossed-out icon while it is not granted.
            val fineLocationPermissionGranted = LocationService.fineLocationPermissionGranted.subscribeAsState(LocationService.isFineLocationPermissionGranted(requireContext()))
            EvlaLixTheme {
                // The my-position button asks for the permission and then shows the known
                // location.
                TourMainFragmentInitMapButtons1_1(fineLocationPermissionGranted, this@TourMainFragment)
            }
        }
        // Kotlin binds the infix "and" more tightly than "==", so the test reads "(flags and
        // FULLSCREEN) == 0". The map buttons show while the fullscreen flag is cleared and are
        // removed from layout while it is set.
        view.setOnSystemUiVisibilityChangeListener {
            if (it and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                mapButtonsContainer.visibility = View.VISIBLE
            } else {
                mapButtonsContainer.visibility = View.GONE
            }
        }
    }

    private fun onMapFragmentReady(mapController: MapController) {
        // Mirrors the map's visible extent into TourMainViewModel. The measure tool, the profile
        // zoom and onPause all read it from there.
        mapController.visibleArea.observe(viewLifecycleOwner) {
            viewModel.visibleArea.value = it
        }

        // Restores the extent saved in onPause, if there is one; otherwise the map keeps its own
        // starting view.
        val visibleExtent = MapExtentService.getVisibleExtent(requireContext())
        visibleExtent?.let {
            mapController.zoomTo(it)
        }

        // Subscriptions are wired before the overlays are attached. The BehaviorSubjects still
        // replay the latest pending event to each new subscriber.
        handleEvents(mapController)

        // All overlays are attached once per view creation, in this order. The editor, measure and
        // my-tours overlays are added and removed later as the state changes.
        mapController.addOverlay(AvailableRegionsOverlay(requireContext()))
        mapController.addOverlay(PendingRegionsOverlay(requireContext()))
        mapController.addOverlay(longPressPointOverlay!!)
        mapController.addOverlay(locationDotOverlay!!)
        mapController.addOverlay(placeMarkerOverlay!!)
        mapController.addOverlay(tourOverlay!!)
        mapController.addOverlay(dangerSectionOverlay!!)
        mapController.addOverlay(profileDotOverlay!!)
    }

    /**
     * Each call adds one or more long-lived subscriptions to compositeDisposable. The order
     * matters only where two subscribers react to the same state change; for example, the
     * EditingCrux handler removes the create-crux editor itself rather than relying on the removal
     * subscription.
     */
    private fun handleEvents(mapController: MapController) {
        selectRouteWhenRouteIsClicked()
        startDrawingRouteWhenRouteIsCreated()
        updateRouteWhenPolylineChanges()
        selectCruxWhenCruxIsClicked()
        updateStateWhenCruxIsPlaced()
        updateStateWhenCruxIsMoved()
        startDrawingRouteWhenTourIsCreated()
        updateStateWhenTourIsSelected()
        selectDangerSectionWhenDangerSectionIsClicked()
        selectTourWhenTourIsSelectedInList()
        zoomToLocationWhenSelectedInLocationSearch()
        openMeasureToolWhenOpenClicked()
        openLayerSelectionWhenOpenClicked()
        zoomToTourWhenSelectedTourIdChanges(mapController)
        updateTourOverlayWhenTourDataChanges()
        updateDangerSectionVisibilityWhenToggleChanges()
        zoomToProfileDotWhenProfileCursorPositionChanges(mapController)
        updateProfileCursorDotWhenProfileCursorPositionChanges()
        deselectTourAndHideBottomSheetWhenNothingIsSelected()
        showPolylineEditorWhenDrawingRouteStarts(mapController)
        showPointEditorWhenDrawingCruxStarts(mapController)
        removeProfileDotWhenProfileIsNotVisible()
        removePointEditorWhenDrawingCruxEnds(mapController)
        removePolylineEditorWhenDrawingRouteEnds(mapController)
        showBottomSheetWhenItHasContentAndRecalculateHeightWhenContentChanges()
        showMeasureToolWhenMeasureToolIsActive(mapController)
        hideMeasureToolWhenMeasureToolIsInactive(mapController)
        updateMeasureToolWhenMeasureToolIsMoved()
        showAndHideMyToursOverlayWhenToggled(mapController)
        downloadMapsForTourWhenTriggered(mapController)
        refreshOverlaysWhenMapChanged(mapController)
        showPointInfoUtilOnLongPress()
        hideLongPressIconWhenPointInfoUtilIsClosed()
    }

    private fun selectRouteWhenRouteIsClicked() {
        // Route taps count only while a tour is in a Selection state; in any other state the tap
        // is dropped by the class filter.
        onRouteClicked.withLatestState(Selection::class)
            .subscribe { (route, state) ->
                selectedTourViewModel.updateState(state.selectRoute(route))
            }
            .let { compositeDisposable.add(it) }
    }

    private fun startDrawingRouteWhenRouteIsCreated() {
        // Each polyline change from the create-route editor replaces the temporary polyline, and
        // only while the state is still CreatingRoute.
        onRouteCreated.withLatestState(CreatingRoute::class)
            .subscribe { (polyline, state) ->
                selectedTourViewModel.updateState(state.updateTempPolyline(polyline))
            }
            .let { compositeDisposable.add(it) }
    }

    private fun updateRouteWhenPolylineChanges() {
        // Changes from the edit-route editor update the route being edited; once the state has
        // left EditingRoute they are ignored.
        onRoutePolylineChanged.withLatestState(EditingRoute::class)
            .subscribe { (polyline, state) ->
                selectedTourViewModel.updateState(state.updatePolyline(polyline))
            }
            .let { compositeDisposable.add(it) }
    }

    private fun selectCruxWhenCruxIsClicked() {
        // Crux taps follow the same rule as route taps: they change state only under a Selection.
        onCruxClicked.withLatestState(Selection::class)
            .subscribe { (crux, state) ->
                selectedTourViewModel.updateState(state.selectCrux(crux))
            }
            .let { compositeDisposable.add(it) }
    }

    private fun updateStateWhenCruxIsPlaced() {
        // The first point set in the create-crux editor finishes placement through done(point).
        // Leaving PlacingCrux then removes that editor.
        onCruxPlaced.withLatestState(PlacingCrux::class)
            .subscribe { (point, state) ->
                selectedTourViewModel.updateState(state.done(point))
            }
            .let { compositeDisposable.add(it) }
    }

    private fun updateStateWhenCruxIsMoved() {
        // Drags in the edit-crux editor move the crux in the current EditingCrux state.
        onCruxMoved.withLatestState(EditingCrux::class)
            .subscribe { (point, state) ->
                selectedTourViewModel.updateState(state.move(point))
            }
            .let { compositeDisposable.add(it) }
    }

    private fun startDrawingRouteWhenTourIsCreated() {
            // A newly created tour is selected and put straight into drawing its MAIN route. The
            // filter keeps the states that selectTour accepts, so its exception branch is not
            // reached from here.
            onTourCreated.withLatestState()
                    .filter { (_, state) -> state is Selection || state is Unselected }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { (tourId, state) ->
                        val maybeSelection = selectTour(state, tourId)
                            .map { it.drawRoute(NewRoute.RouteTypeEnum.MAIN) }
                        // The Maybe from selectTour, already mapped to the route-drawing state, is
                        // handed to the view model, which applies it.
                        selectedTourViewModel.updateState(maybeSelection)
                    }
                    .let { compositeDisposable.add(it) }
    }

    private fun updateStateWhenTourIsSelected() {
        // Tour ids from onAttach and from taps in the my-tours overlay arrive here. withLatestFrom
        // drops any id that arrives before the state stream has produced a value.
        onSelectTour.withLatestState()
            .filter { (_, state) -> state is Selection || state is Unselected }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (tourId, state) ->
                val maybeSelection = selectTour(state, tourId)

                selectedTourViewModel.updateState(maybeSelection)
            }
            .let { compositeDisposable.add(it) }
    }

    private fun selectDangerSectionWhenDangerSectionIsClicked() {
        onDangerSectionClicked.withLatestState(Selection::class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (dangerSection, state) ->
                selectedTourViewModel.updateState(state.selectDangerSection(dangerSection))
            }
            .let { compositeDisposable.add(it) }
    }

    /**
     * Unlike selectTour, an unexpected state is skipped quietly here instead of throwing.
     */
    private fun selectTourWhenTourIsSelectedInList() {
        onTourSelectedInList.withLatestState()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (tourId, state) ->
                val maybe: Maybe<TourSelected>? = if (state is Selection) {
                    state.changeSelectedTour(tourId)
                } else if (state is Unselected) {
                    state.selectTour(tourId)
                } else {
                    null
                }

                maybe?.let {
                    selectedTourViewModel.updateState(it)
                }
            }
            .let { compositeDisposable.add(it) }
    }

    private fun zoomToLocationWhenSelectedInLocationSearch() {
        // The search result is posted as a one-shot event for the map to show, and the same point
        // is marked with the place marker.
        onLocationSelectedInLocationSearch
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { point ->
                mapFragment.viewModel.requestedVisiblePoint.postEvent(point)

                placeMarkerOverlay!!.setPosition(point)
            }
            .let { compositeDisposable.add(it) }
    }

    /**
     * Opens the measure tool across the visible area. viewModel.visibleArea must already hold an
     * envelope, since it is dereferenced with !!.
     */
    private fun openMeasureToolWhenOpenClicked() {
        onOpenMeasureToolClicked
            .withLatestFrom(selectedTourViewModel.state, { _, s -> s })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val visibleArea = viewModel.visibleArea.value!!
                // The visible area is projected to WGS84 so that the device location, which is in
                // longitude and latitude, can be tested against it and the points built in
                // degrees.
                val wgs84VisibleArea = GeometryEngine.project(visibleArea, SpatialReferences.getWgs84()) as Envelope
                val summit = wgs84VisibleArea.center
                // Quarter spans set the offsets from the centre. For a view 0.4° wide and 0.2°
                // high centred at (8.0, 46.5), width = 0.1 and height = 0.05.
                val height = wgs84VisibleArea.height / 4
                val width = wgs84VisibleArea.width / 4
                val currentLocation = location.value?.let {
                    Point(it.longitude, it.latitude, SpatialReferences.getWgs84())
                }
                // Without a location fix, or with the fix outside the view, this is false.
                val isCurrentLocationVisible = currentLocation?.let {
                    GeometryEngine.contains(wgs84VisibleArea, it)
                } ?: false
                // With the example view and no visible fix, the start point is (7.9, 46.55) and
                // the end point (8.1, 46.55): two points on one line above the centre. A visible
                // fix replaces only the start point.
                val fromPoint = if (isCurrentLocationVisible) {
                    currentLocation!!
                } else {
                    Point(summit.x - width, summit.y + height, SpatialReferences.getWgs84())
                }
                val toPoint = Point(summit.x + width, summit.y + height, SpatialReferences.getWgs84())

                // The measure tool is opened as the map utility of whatever the current state is,
                // with CoordinateSystem.LV1903_PLUS.
                selectedTourViewModel.updateState(
                        it.showMeasureTool(
                        isAimActive = isCurrentLocationVisible,
                        fromPoint = fromPoint,
                        toPoint = toPoint,
                        activeCoordinateSystem = CoordinateSystem.LV1903_PLUS))
            }
            .let { compositeDisposable.add(it) }
    }

    private fun openLayerSelectionWhenOpenClicked() {
        // Layer selection may open from any state, so no class filter is applied.
        onOpenLayerSelectionClicked.withLatestState()
            .subscribe { (_, state) ->
                selectedTourViewModel.updateState(state.showLayerSelection())
            }
            .let { compositeDisposable.add(it) }
    }

    private fun zoomToTourWhenSelectedTourIdChanges(mapController: MapController) {
        // Zooms only when a different tour becomes selected: the previous state has no tour id, or
        // a different one. Edits within the same tour do not move the map. Geometry work runs on
        // the main thread, where the map is changed.
        selectedTourViewModel.onStateChangedTo(TourSelected::class)
                .observeOn(AndroidSchedulers.mainThread())
                .filter { (previousState, state) ->
                    val previousTourId: Long? = previousState?.findTourId()
                    val tourId = state.tour.id
                    previousTourId == null || tourId != previousTourId
                }
                .subscribe {
                    // Routes are parsed as GeoJSON line strings and cruxes as GeoJSON points, and
                    // all of them go into one list for a combined extent.
                    val state = it.second

                    val geometries = mutableListOf<Geometry>()
                    // A parse failure stops the collection at the bad item, but the geometries
                    // already parsed are kept and still used.
                    try {
                        state.routes.forEach {
                            geometries.add(ArcGisGeoJSONUtil.fromGeoJsonLineString(it.routePath))
                        }
                        state.cruxes.forEach {
                            geometries.add(ArcGisGeoJSONUtil.fromGeoJsonPoint(it.position))
                        }
                    } catch (e: GeoJSONException) {
                        Log.w(TourMainFragment::class.simpleName, "Could not get extent of tour")
                    }
                    // With no routes and no cruxes, or nothing parsed, there is no extent, so
                    // neither zoom nor map change happens.
                    if (geometries.size < 1) {
                        return@subscribe
                    }
                    val combinedExtent: Envelope = GeometryEngine.combineExtents(geometries)

                    // The map is switched to the tour's country only with a valid license; an
                    // expired license keeps the world map set in onStart.
                    if (!LicenseService.isExpired(requireContext())) {
                        val wgs84TourExtent = GeometryEngine.project(combinedExtent, SpatialReferences.getWgs84())

                        changeMapIfTourIsInOtherCountry(wgs84TourExtent)
                    }

                    // Zooms to the unprojected combined extent, then marks this tour as hidden in
                    // the my-tours overlay; unselectTourOnMap clears that mark again.
                    mapController.zoomTo(combinedExtent)
                    myToursOverlay!!.setHiddenTour(state.tourId)
                }
                .let { compositeDisposable.add(it) }
    }

    /**
     * The first country whose base-layer bounds wholly contain the tour wins, checked in the order
     * Switzerland, Austria, France. A tour crossing a border, or outside all three, switches to
     * the world map.
     */
    private fun changeMapIfTourIsInOtherCountry(wgs84TourExtent: Geometry) {
        if (isTourInCountry(LayerDefinition.SWITZERLAND_BASE, wgs84TourExtent)) {
            LayerVisibilityService.changeSelectedMap(requireContext(), EvlaLixMap.SWITZERLAND)
        } else if (isTourInCountry(LayerDefinition.AUSTRIA_BASE, wgs84TourExtent)) {
            LayerVisibilityService.changeSelectedMap(requireContext(), EvlaLixMap.AUSTRIA)
        } else if (isTourInCountry(LayerDefinition.FRANCE_BASE, wgs84TourExtent)) {
            LayerVisibilityService.changeSelectedMap(requireContext(), EvlaLixMap.FRANCE)
        } else {
            LayerVisibilityService.changeSelectedMap(requireContext(), EvlaLixMap.WORLD)
        }
    }

    /**
     * Builds a WGS84 envelope from the layer's matrix-set bounds and asks GeometryEngine whether
     * it contains the whole tour extent; touching or crossing the edge is not enough.
     */
    private fun isTourInCountry(layerDefinition: LayerDefinition, tourExtent: Geometry): Boolean {
        return GeometryEngine.contains(
                ArcGisGeometryUtil.envelopeFromRegion(layerDefinition.matrixSet.wgs84Bounds, SpatialReferences.getWgs84().wkid),
                tourExtent)
    }

    /**
     * Compares the list instances with !== rather than their contents, so the overlay is
     * reassigned only when the state holds a new list object. On the first TourSelected state
     * oldState is null, so both lists are set.
     */
    private fun updateTourOverlayWhenTourDataChanges() {
        selectedTourViewModel.onStateChangedTo(TourSelected::class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val state: TourSelected = it.second
                    val oldState: TourSelected? = it.first as? TourSelected
                    if (state.cruxes !== oldState?.cruxes) {
                        tourOverlay!!.setCruxes(state.cruxes)
                    }
                    if (state.routes !== oldState?.routes) {
                        tourOverlay!!.setRoutes(state.routes)
                    }
                }
                .let { compositeDisposable.add(it) }
    }

    /**
     * Danger sections are drawn only when the tour has detection set to true; false or null clears
     * them from the overlay.
     */
    private fun updateDangerSectionVisibilityWhenToggleChanges() {
        selectedTourViewModel.onStateChangedTo(TourSelected::class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val state = it.second
                    val filteredDangerSections = if (state.tour.dangerSectionDetectionEnabled == true) {
                        state.dangerSections
                    } else {
                        emptyList()
                    }
                    dangerSectionOverlay!!.setDangerSections(filteredDangerSections)
                }
                .let { compositeDisposable.add(it) }
    }

    /**
     * Follows the elevation-profile cursor on the map. Only states with new, non-null cursor
     * coordinates pass. Changes are gathered in 50 ms windows, and only the last one is used; for
     * example, three moves within one window cause one zoom, to the third. Empty windows are
     * dropped.
     */
    private fun zoomToProfileDotWhenProfileCursorPositionChanges(mapController: MapController) {
        selectedTourViewModel.onStateChangedTo(TourSelected::class)
            .observeOn(AndroidSchedulers.mainThread())
            .filter {
                val (previousState, state) = it
                if (state.profileCursorCoordinates != null) {
                    state.profileCursorCoordinates != (previousState as? TourSelected)?.profileCursorCoordinates
                } else {
                    false
                }
            }
            .buffer(50, TimeUnit.MILLISECONDS)
            .filter { it.isNotEmpty() }
            .map { it.last() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The filter above guarantees the coordinates are non-null, and they are read as
                // longitude then latitude. The second observeOn is needed because timed buffers
                // emit on RxJava's computation scheduler.
                val coordinates = it.second.profileCursorCoordinates!!
                val position = Point(coordinates[0], coordinates[1], SpatialReferences.getWgs84())

                // The point passed to zoomTo lies one fifth of the visible height south of the
                // cursor. With a view 0.2° high it is 0.04° below the dot.
                val wgs84VisibleArea = GeometryEngine.project(viewModel.visibleArea.value!!, SpatialReferences.getWgs84()) as Envelope
                val dYT = wgs84VisibleArea.height / 5
                mapController.zoomTo(Point(position.x, position.y - dYT, SpatialReferences.getWgs84()))
            }
            .let { compositeDisposable.add(it) }
    }

    /**
     * Windows of 5 ms collapse bursts of state changes into the last one. The dot follows the
     * cursor, and a null cursor removes the dot.
     */
    private fun updateProfileCursorDotWhenProfileCursorPositionChanges() {
        selectedTourViewModel.onStateChangedTo(TourSelected::class)
            .observeOn(AndroidSchedulers.mainThread())
            .buffer(5, TimeUnit.MILLISECONDS)
            .filter { it.isNotEmpty() }
            .map { it.last() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                profileDotOverlay!!.setPosition(it.second.profileCursorCoordinates)
            }
            .let { compositeDisposable.add(it) }
    }

    /**
     * Reacts only on entering Unselected from another state. The map is always cleared, but the
     * sheet is hidden only when no map utility is open, so an open tool keeps the sheet visible.
     */
    private fun deselectTourAndHideBottomSheetWhenNothingIsSelected() {
        selectedTourViewModel.onStateChangedTo(Unselected::class)
                .filter { (previousState, _) -> previousState !is Unselected }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val state: Unselected = it.second

                    unselectTourOnMap()
                    // Hiding needs isHideable set first; BottomSheetBehavior does not allow
                    // STATE_HIDDEN while the sheet cannot be hidden.
                    if (state.mapUtility is NoMapUtility) {
                        tourBottomSheet.isHideable = true
                        tourBottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
                    }
                }
                .let { compositeDisposable.add(it) }
    }

    /**
     * Creates the route editor when drawing begins, but not on repeated CreatingRoute states for
     * the same tour. Those only update the temporary polyline.
     */
    private fun showPolylineEditorWhenDrawingRouteStarts(mapController: MapController) {
        selectedTourViewModel.onStateChangedTo(CreatingRoute::class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val (previousState, state) = it

                    // findTourId is null when the previous state had no tour. Then the tour counts
                    // as a new one.
                    val previousTourId = previousState?.findTourId()
                    val isPreviousStateRouteDrawing = previousState is CreatingRoute
                    val isSameTourSelected = state.tour.id == previousTourId
                    if (!isPreviousStateRouteDrawing || !isSameTourSelected) {
                        // Drawing for a different tour first clears the old tour's geometry and
                        // hides the new tour from the my-tours overlay.
                        if (state.tour.id != previousTourId) {
                            unselectTourOnMap()

                            myToursOverlay!!.setHiddenTour(state.tour.id)
                        }

                        // MAIN routes are drawn solid and all other route types dotted. Every edit
                        // goes back through onRouteCreated into the state.
                        createRoutePolylineEditorOverlay = PolylineEditorOverlay(
                                unitsPerDensityIndependentPixel = mapController.unitsPerDensityIndependentPixel,
                                style = if (state.type == NewRoute.RouteTypeEnum.MAIN) SimpleLineSymbol.Style.SOLID else SimpleLineSymbol.Style.DOT,
                                onPolylineChanged = { onRouteCreated.onNext(it) }).also {
                                    mapController.addOverlay(it)
                        }
                    }
                }
                .let { compositeDisposable.add(it) }

        // On first entry to EditingRoute, the stored route is hidden in the tour overlay and the
        // danger sections are cleared, so the editor's copy is the only line shown. Later
        // EditingRoute states only update the existing editor.
        selectedTourViewModel.onStateChangedTo(EditingRoute::class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val (previousState, state) = it
                    if (previousState !is EditingRoute) {
                        tourOverlay!!.setHiddenRoute(state.route)
                        dangerSectionOverlay!!.setDangerSections(listOf())

                        editRoutePolylineEditorOverlay = PolylineEditorOverlay(
                                unitsPerDensityIndependentPixel = mapController.unitsPerDensityIndependentPixel,
                                polyline = state.route.polyline(),
                                color = state.route.routeColorInt(),
                                style = state.route.lineStyle(),
                                onPolylineChanged = { onRoutePolylineChanged.onNext(it) }
                        ).also { mapController.addOverlay(it) }
                    } else {
                        // The editor is recoloured on every update. Its points are reset from the
                        // state only when routeReverted is set, and then from the first part of
                        // the route's polyline.
                        editRoutePolylineEditorOverlay?.changeColor(state.route.routeColorInt())

                        if (state.routeReverted) {
                            editRoutePolylineEditorOverlay?.points = state.route.polyline().parts[0].points.toMutableList()
                        }
                    }
                }
                .let { compositeDisposable.add(it) }
    }

    /**
     * Opens a create-crux editor with no initial point and a magenta pin; the first point set goes
     * to onCruxPlaced.
     */
    private fun showPointEditorWhenDrawingCruxStarts(mapController: MapController) {
        selectedTourViewModel.onStateChangedTo(PlacingCrux::class, true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                createCruxPointEditorOverlay = PointEditorOverlay(
                    unitsPerDensityIndependentPixel = mapController.unitsPerDensityIndependentPixel,
                    currentPoint = null,
                    color = Color.Magenta,
                    onPointMoved = { onCruxPlaced.onNext(it) }
                ).also {
                    mapController.addOverlay(it)
                }
            }
            .let { compositeDisposable.add(it) }

        // Editing a crux replaces any create editor with an edit editor at the crux's position,
        // and hides the original crux in the tour overlay while it is being dragged.
        selectedTourViewModel.onStateChangedTo(EditingCrux::class, true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val state = it.second

                removeCreateCruxPointEditorOverlay(mapController)

                tourOverlay!!.setHiddenCrux(state.crux)

                editCruxPointEditorOverlay = PointEditorOverlay(
                    unitsPerDensityIndependentPixel = mapController.unitsPerDensityIndependentPixel,
                    currentPoint = state.crux.getPoint(),
                    onPointMoved = { onCruxMoved.onNext(it) }
                ).also {
                    mapController.addOverlay(it)
                }
            }
            .let { compositeDisposable.add(it) }
    }

    /**
     * Leaving TourSelected removes the profile cursor dot.
     */
    private fun removeProfileDotWhenProfileIsNotVisible() {
        selectedTourViewModel.onStateChangedFrom(TourSelected::class, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    profileDotOverlay!!.setPosition(null)
                }
                .let { compositeDisposable.add(it) }
    }

    /**
     * Leaving PlacingCrux or EditingCrux removes the matching editor and shows the hidden crux
     * again.
     */
    private fun removePointEditorWhenDrawingCruxEnds(mapController: MapController) {
        selectedTourViewModel.onStateChangedFrom(PlacingCrux::class, true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                removeCreateCruxPointEditorOverlay(mapController)
            }
            .let { compositeDisposable.add(it) }

        selectedTourViewModel.onStateChangedFrom(EditingCrux::class, true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                removeEditCruxPointEditorOverlay(mapController)
            }
            .let { compositeDisposable.add(it) }
    }

    /**
     * Leaving CreatingRoute or EditingRoute removes the matching polyline editor and shows the
     * hidden route again.
     */
    private fun removePolylineEditorWhenDrawingRouteEnds(mapController: MapController) {
        selectedTourViewModel.onStateChangedFrom(CreatingRoute::class, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    removeCreateRoutePolylineEditorOverlay(mapController)
                }
                .let { compositeDisposable.add(it) }

        selectedTourViewModel.onStateChangedFrom(EditingRoute::class, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    removeEditRoutePolylineEditorOverlay(mapController)
                }
                .let { compositeDisposable.add(it) }
    }

    /**
     * A new aim overlay is created each time MeasureTool becomes the map utility. It starts at the
     * tool's points, and its drags feed measureToolFromPoint and measureToolToPoint.
     */
    private fun showMeasureToolWhenMeasureToolIsActive(mapController: MapController) {
        selectedTourViewModel.onMapUtilityChangedTo(MeasureTool::class, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val measureTool: MeasureTool = it.second

                    measureAimToolOverlay = MeasureAimToolOverlay(
                        unitsPerDensityIndependentPixel = mapController.unitsPerDensityIndependentPixel,
                        onFromPointChange = { measureToolFromPoint.onNext(it) },
                        onToPointChange = { measureToolToPoint.onNext(it) }
                    ).also {
                        it.fromPoint = measureTool.fromPoint
                        it.toPoint = measureTool.toPoint

                        mapController.addOverlay(it)
                    }
                }
                .let { compositeDisposable.add(it) }
    }

    /**
     * When MeasureTool stops being the map utility, the overlay is removed and the field is set to
     * null, so a second notification does nothing.
     */
    private fun hideMeasureToolWhenMeasureToolIsInactive(mapController: MapController) {
        selectedTourViewModel.onMapUtilityChangedFrom(MeasureTool::class, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    measureAimToolOverlay?.let {
                        mapController.removeOverlay(it)
                        measureAimToolOverlay = null
                    }
                }
                .let { compositeDisposable.add(it) }
    }

    /**
     * Moving the start point also switches the aim off; moving the end point does not. Both
     * rebuild the state with the changed MeasureTool as its map utility.
     */
    private fun updateMeasureToolWhenMeasureToolIsMoved() {
        measureToolFromPoint.withLatestMapUtility(MeasureTool::class)
            .subscribe { (point, measureTool, previousState) ->
                selectedTourViewModel.updateState(
                        previousState.changeMapUtility(
                                measureTool.changeIsAimActive(false)
                                        .changeFromPoint(point)))
            }
            .let { compositeDisposable.add(it) }
        measureToolToPoint.withLatestMapUtility(MeasureTool::class)
                .subscribe { (point, measureTool, previousState) ->
                    selectedTourViewModel.updateState(
                        previousState.changeMapUtility(
                                measureTool.changeToPoint(point)))
                }
                .let { compositeDisposable.add(it) }

        // Every change of MeasureTool, including the ones just made from drags, is copied back
        // onto the overlay's points, so the overlay always shows the tool held in the state.
        selectedTourViewModel.onMapUtilityChangedTo(MeasureTool::class)
                .subscribe {
                    val measureTool: MeasureTool = it.second

                    measureAimToolOverlay?.let {
                        it.fromPoint = measureTool.fromPoint
                        it.toPoint = measureTool.toPoint
                    }
                }
                .let { compositeDisposable.add(it) }
    }

    /**
     * Reveals the collapsed sheet when a state other than Unselected arrives while the sheet is
     * hidden. The sheet is made non-hideable so a swipe cannot dismiss it while something is
     * selected.
     */
    private fun showBottomSheetWhenItHasContentAndRecalculateHeightWhenContentChanges() {
        selectedTourViewModel.onStateChangedFrom(Unselected::class)
            .observeOn(AndroidSchedulers.mainThread())
            .filter { tourBottomSheet.state == BottomSheetBehavior.STATE_HIDDEN }
            .subscribe {
                tourBottomSheet.isHideable = false
                tourBottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            .let { compositeDisposable.add(it) }

            // Each size report from the details fragment recomputes the container margin on the
            // main thread.
            bottomSheetContentRecomposed
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        recalculateBottomSheetContainerHeight()
                    }
                    .let { compositeDisposable.add(it) }

    }

    /**
     * Reads the MY_TOURS category's visibility; a missing category counts as hidden.
     * distinctUntilChanged limits add and remove to real flips of that flag.
     */
    private fun showAndHideMyToursOverlayWhenToggled(mapController: MapController) {
        selectedTourViewModel.onLayerVisibilityChange
            .map { layerVisibilities ->
                layerVisibilities.layerConfigs.firstOrNull { it.category == LayerCategory.MY_TOURS }?.isVisible ?: false
            }
            .distinctUntilChanged()
            .subscribe { visible ->
                if (visible) {
                    mapController.addOverlay(myToursOverlay!!)
                } else {
                    mapController.removeOverlay(myToursOverlay!!)
                }
            }
            .let { compositeDisposable.add(it) }
    }

    /**
     * Downloads offline detail for a tour's area within the map controller's execute block.
     */
    private fun downloadMapsForTourWhenTriggered(mapController: MapController) {
        selectedTourViewModel.onDownloadMapsForTour
                .subscribe { tour ->
                    mapController.execute {
                        val selectedMap = LayerVisibilityService.getLayerConfig(requireContext()).selectedMap

                        val map = MapService.instance.getMap(requireContext(), selectedMap)

                        // The tour extent is projected into the spatial reference of the selected
                        // map's base-layer matrix set, so it matches the tiles that loadDetail
                        // fetches.
                        val tourExtentProjectedForBaselayer = GeometryEngine.project(
                                tour.extent(requireContext()),
                                SpatialReference.create(selectedMap.baselayer.matrixSet.wkid))

                        map.loadDetail(requireContext(), tourExtentProjectedForBaselayer as Envelope)
                    }
                }
                .let { compositeDisposable.add(it) }
    }

    /**
     * Overlays are refreshed only when the selected map differs from the previous emission; the
     * first emission always passes. Visibility changes within the same map are ignored.
     */
    private fun refreshOverlaysWhenMapChanged(mapController: MapController) {
        selectedTourViewModel.onLayerVisibilityChange
                .subscribeOn(Schedulers.io())
                .distinctUntilChanged { previous, current ->  previous.selectedMap == current.selectedMap }
                .subscribe { mapController.refreshOverlays() }
                .let { compositeDisposable.add(it) }
    }

    /**
     * A long press on the map opens the point-info utility for that point in whatever the current
     * state is.
     */
    private fun showPointInfoUtilOnLongPress() {
        onLongPressOnPoint.withLatestState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (point, state) ->
                    selectedTourViewModel.updateState(state.showPointInfoUtil(point))
                }
                .let { compositeDisposable.add(it) }
    }

    /**
     * When the point-info utility closes, the long-press marker icon is hidden.
     */
    private fun hideLongPressIconWhenPointInfoUtilIsClosed() {
        selectedTourViewModel.onMapUtilityChangedFrom(PointInfoUtil::class, true)
                .subscribe {
                    longPressPointOverlay!!.hideIcon()
                }
                .let { compositeDisposable.add(it) }
    }

    /**
     * The hidden crux is always cleared, even when no editor exists, so the tour overlay shows
     * every crux again.
     */
    private fun removeCreateCruxPointEditorOverlay(mapController: MapController) {
        tourOverlay!!.setHiddenCrux(null)

        createCruxPointEditorOverlay?.let {
            mapController.removeOverlay(it)
            createCruxPointEditorOverlay = null
        }
    }

    private fun removeEditCruxPointEditorOverlay(mapController: MapController) {
        tourOverlay!!.setHiddenCrux(null)

        editCruxPointEditorOverlay?.let {
            mapController.removeOverlay(it)
            editCruxPointEditorOverlay = null
        }
    }

    /**
     * Shared by the creation and selection handlers, which filter to Selection or Unselected
     * first, so the exception marks a broken precondition.
     */
    private fun selectTour(state: TourState, tourId: Long): Maybe<TourSelected> {
        return when (state) {
            is Selection -> state.changeSelectedTour(tourId)
            is Unselected -> state.selectTour(tourId)
            else -> throw IllegalStateException("Unexpected tour state")
        }
    }

    /**
     * Clears the tour's routes, cruxes and danger sections from the map, and stops hiding any tour
     * in the my-tours overlay so it is drawn there again.
     */
    private fun unselectTourOnMap() {
        tourOverlay!!.setCruxes(listOf())
        tourOverlay!!.setRoutes(listOf())
        dangerSectionOverlay!!.setDangerSections(listOf())

        myToursOverlay!!.setHiddenTour(null)
    }

    /**
     * As with the crux helpers, the hidden route is cleared unconditionally before the editor, if
     * any, is detached.
     */
    private fun removeEditRoutePolylineEditorOverlay(mapController: MapController) {
        tourOverlay!!.setHiddenRoute(null)

        editRoutePolylineEditorOverlay?.let {
            mapController.removeOverlay(it)
            editRoutePolylineEditorOverlay = null
        }
    }

    private fun removeCreateRoutePolylineEditorOverlay(mapController: MapController) {
        tourOverlay!!.setHiddenRoute(null)

        createRoutePolylineEditorOverlay?.let {
            mapController.removeOverlay(it)
            createRoutePolylineEditorOverlay = null
        }
    }

    /**
     * The menu is cleared before inflating, so this fragment's items replace any that were added
     * earlier.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.component_tour, menu)
    }

    /**
     * Each handled item consumes the click by returning true; other ids go to the superclass.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.account -> {
                onOptionsItemAccountSelected()
                return true
            }
            R.id.change_map -> {
                onOptionsItemChangeMapSelected()
                return true
            }
            R.id.list -> {
                onOptionsItemListSelected()
                return true
            }
            R.id.offline_maps -> {
                onOptionsItemOfflineMapsSelected()
                return true
            }
            R.id.tour_create -> {
                onOptionsItemTourCreateSelected()
                return true
            }
        }

        return super.onOptionsItemSelected(menuItem)
    }

    private fun onOptionsItemListSelected() {
        showTourList.launch(Unit)
    }

    private fun onOptionsItemChangeMapSelected() {
        startActivity(
           Intent(context, SelectionActivity::class.java)
        )
    }

    /**
     * Opens offline management for the currently selected map, at the map's current extent.
     */
    private fun onOptionsItemOfflineMapsSelected() {
        val mapConfig = LayerVisibilityService.getLayerConfig(requireContext())

        OfflineManagementActivity.launch(context, mapConfig.selectedMap, viewModel.visibleArea.value)
    }

    /**
     * Asks for a tour name in a dialog prefilled with the default name. The tour is created only
     * when the positive button is pressed.
     */
    private fun onOptionsItemTourCreateSelected() {
        val textInputView = layoutInflater.inflate(R.layout.tour_dialog_textinput, null)
        val tourNameEditText = textInputView.findViewById<View>(R.id.name) as TextInputEditText
        tourNameEditText.setText(requireContext().getString(R.string.tour_main_create_name_default_value))
        val dialog = AlertDialog.Builder(context)
                .setTitle(R.string.tour_main_create_name_title)
                .setView(textInputView)
                .setPositiveButton(
                        R.string.tour_main_create_name_action_create
                ) { _: DialogInterface?, _: Int ->
                    val name = tourNameEditText.text.toString()
                    // An emptied name field cancels the creation without any message.
                    if (name.length > 0) {
                        // TourMainFragmentOnOptionsItemTourCreateSelectedDialog1_1 receives this
                        // fragment and the name and runs in a coroutine on the IO dispatcher, off
                        // the main thread.
                        CoroutineScope(Dispatchers.IO).launch {
                            TourMainFragmentOnOptionsItemTourCreateSelectedDialog1_1(this@TourMainFragment, name).createTour()
                        }
                    }
                }
                .setNegativeButton(R.string.tour_main_create_name_action_cancel, null)
                .create()
        // Requests the soft keyboard when the dialog's window gets focus, so the name can be
        // edited at once.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()
    }

    private fun onOptionsItemAccountSelected() {
        AccountActivity.launch(context)
    }

    /**
     * Pushes the map buttons below the status bar and action bar by padding the container's top.
     */
    private fun moveSearchButton(view: View) {
        val statusBarResId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        // The status-bar dimension is looked up by name in the platform resources; if it is
        // missing the id is 0 and the height counts as 0.
        val statusBarHeight = if (statusBarResId > 0) resources.getDimensionPixelSize(statusBarResId) else 0
        val attrs: TypedArray = requireActivity().theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
        // The theme's action bar size attribute is read in pixels, with 0 as the fallback. The
        // TypedArray must be recycled once read.
        val actionBarSize = attrs.getDimension(0, 0f).toInt()
        attrs.recycle()

        val button = view.findViewById<View>(R.id.map_buttons_container)
        button.setPadding(0, actionBarSize + statusBarHeight, 0, 0)
    }

    /**
     * Disposing here ends every subscription set up in onCreate and handleEvents. Any disposable
     * added after this point is disposed at once by the CompositeDisposable.
     */
    override fun onDestroy() {
        compositeDisposable.dispose()

        super.onDestroy()
    }

    /**
     * Pairs each event with the latest tour state. withLatestFrom drops events that arrive before
     * the state stream has produced a value.
     */
    private fun <T> Observable<T>.withLatestState(): Observable<Pair<T, TourState>> {
        return this.withLatestFrom(
            selectedTourViewModel.state,
            { nextState, currentState ->
                Pair(nextState, currentState)
            }
        )
    }

    /**
     * Keeps only events whose current state is an instance of filterClass. The isInstance check
     * makes the unchecked cast safe to perform.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T, C : TourState> Observable<T>.withLatestState(filterClass: KClass<C>): Observable<Pair<T, C>> {
        return this.withLatestState()
                .filter { (_, state) -> filterClass.isInstance(state) }
                .map { Pair(it.first, it.second as C) }
    }

    /**
     * Yields the event, the state's map utility cast to M, and the whole state, and only when that
     * utility is an instance of filterClass. Callers need the whole state to rebuild it with
     * changeMapUtility.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T, M : MapUtility> Observable<T>.withLatestMapUtility(filterClass: KClass<M>): Observable<Triple<T, M, TourState>> {
        return this.withLatestState()
                .map { Triple(it.first, it.second.mapUtility, it.second) }
                .filter { (_, mapUtility, _) -> filterClass.isInstance(mapUtility) }
                .map { Triple(it.first, it.second as M, it.third) }
    }
}
