/*
 * Drives the tour screen as an immutable state machine. Each TourState subclass offers only the
 * transitions valid from it, and each transition returns either a new state directly or an Rx
 * Maybe or Single that reads or writes the tour database or services before yielding the next
 * state. Callers pass that result to updateState, which subscribes and pushes the value into a
 * replaying subject exposed as state. Every state also carries a MapUtility that changeMapUtility
 * copies across without touching the rest of the state. Pairwise views of the stream let observers
 * react to transitions into or out of a given state or utility class.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap
import ch.slf.whiteriskmobile.components.map.ui.arcgis.ArcGisGeoJSONUtil
import ch.slf.whiteriskmobile.components.tour.persistence.db.TourDatabase
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Crux
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.DangerSection
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Participant
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Route
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour
import ch.slf.whiteriskmobile.components.tour.persistence.preferences.LayerCategory
import ch.slf.whiteriskmobile.components.tour.service.AsyncTourService
import ch.slf.whiteriskmobile.components.tour.service.CruxService
import ch.slf.whiteriskmobile.components.tour.service.LayerVisibility
import ch.slf.whiteriskmobile.components.tour.service.LayerVisibilityService
import ch.slf.whiteriskmobile.components.tour.service.ParticipantService
import ch.slf.whiteriskmobile.components.tour.service.RouteService
import ch.slf.whiteriskmobile.components.tour.service.license.LicenseService
import ch.slf.whiteriskmobile.compose.components.CoordinateSystem
import ch.slf.whiteriskmobile.core.util.pairwise
import ch.evlalix.whiteriskmobileapiclient.model.Coordinates
import ch.evlalix.whiteriskmobileapiclient.model.NewRoute

import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.Polyline

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

import kotlin.reflect.KClass

/**
 * a ViewModel specific for the screen to show selected tours
 *
 */
class SelectedTourViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Starts at Unselected, so a new subscriber always receives a current state at once. It is
     * wrapped with toSerialized because onNext can arrive from subscriptions that finish on io
     * threads while the UI pushes states directly.
     */
    private val stateSubject: Subject<TourState> = BehaviorSubject.createDefault<TourState>(Unselected()).toSerialized()

    /**
     * Holds every subscription that updateState starts, so they can be disposed together.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }

    private val tourDatabase: TourDatabase = TourDatabase.getInstance(application)

    /**
     * Turns the Single into a Maybe so that all asynchronous transitions share one subscription
     * path.
     */
    fun updateState(update: Single<out TourState>) {
        updateState(update.toMaybe())
    }

    /**
     * An empty Maybe emits nothing, so the current state stays as it is. For example,
     * selectTourById for a tour that no longer exists leaves the screen unchanged.
     */
    fun updateState(update: Maybe<out TourState>) {
        compositeDisposable.add(update.subscribe { updateState(it) })
    }

    /**
     * Every emission of the Observable becomes a new state in order, not only the first one.
     */
    fun updateState(update: Observable<out TourState>) {
        compositeDisposable.add(update.subscribe { updateState(it) })
    }

    /**
     * Synchronous transitions, such as showMeasureTool or selectCrux, are pushed directly.
     * Subscribers see the value on the calling thread.
     */
    fun updateState(update: TourState) {
        stateSubject.onNext(update)
    }

    /**
     * the current state of this tour screen, meaning what element is selected or edited
     * it also carries through utilities that are used on this screen like the measure tool
     * and the layer selection tool
     *
     */
    val state: Observable<TourState> = stateSubject

    /**
     * Pairs each state with the one before it. Both filters below treat the previous element as
     * nullable.
     */
    private val previousAndCurrentState = state.pairwise()

    /**
     * Emits when the new state is an instance of toState. The unchecked cast is covered by the
     * isInstance filter. With distinctStateClasses true, a move between two states of the same
     * class is dropped. For example, TourSelected followed by TourSelected from
     * setProfilePreviewCoordinates passes with false and is dropped with true. A null previous
     * state never equals a class, so it always passes.
     */
    fun <T : TourState> onStateChangedTo(toState: KClass<T>, distinctStateClasses: Boolean = false): Observable<Pair<TourState?, T>> =
            previousAndCurrentState
                    .filter { (_, currentState) -> toState.isInstance(currentState) }
                    .filter { (previousState, currentState) -> !distinctStateClasses || previousState?.let { it::class } != currentState::class }
                    .map { (previousState, currentState) -> previousState to (currentState as T) }

    /**
     * Emits when the state being left is an instance of fromState. A null previous state is never
     * an instance, so a pair without a predecessor never passes here.
     */
    fun <T : TourState> onStateChangedFrom(fromState: KClass<T>, distinctStateClasses: Boolean = false): Observable<Pair<T, TourState?>> =
            previousAndCurrentState
                    .filter { (previousState, _) -> fromState.isInstance(previousState) }
                    .filter { (previousState, currentState) -> !distinctStateClasses || previousState?.let { it::class } != currentState::class }
                    .map { (previousState, currentState) -> (previousState as T) to currentState }

    /**
     * Map utilities of this view model are things like the measure tool.
     * They are always relate to the state but are not part of the state.
     *
     */
    abstract inner class MapUtility {

        /**
         * Dropping a utility means replacing it with NoMapUtility. The owning state must still
         * apply it through changeMapUtility.
         */
        fun close(): NoMapUtility {
            return NoMapUtility()
        }

    }

    /**
     * Stands for no active utility. States use it as their default.
     */
    inner class NoMapUtility : MapUtility()

    /**
     * Immutable. Each change method returns a copy with one field replaced, and the copy only
     * takes effect once it is placed in a state through changeMapUtility.
     */
    inner class MeasureTool(
            val isAimActive: Boolean,
            val fromPoint: Point,
            val toPoint: Point,
            val activeCoordinateSystem: CoordinateSystem
    ) : MapUtility() {

        /**
         * Copies the tool with only the aim flag replaced. The measured points and coordinate
         * system carry over.
         */
        fun changeIsAimActive(isAimActive: Boolean): MeasureTool {
            return MeasureTool(
                    isAimActive,
                    fromPoint,
                    toPoint,
                    activeCoordinateSystem
            )
        }

        /**
         * Copies the tool with only the start point replaced. The aim flag, end point and
         * coordinate system carry over.
         */
        fun changeFromPoint(fromPoint: Point): MeasureTool {
            return MeasureTool(
                    isAimActive,
                    fromPoint,
                    toPoint,
                    activeCoordinateSystem
            )
        }

        /**
         * Copies the tool with only the end point replaced. The aim flag, start point and
         * coordinate system carry over.
         */
        fun changeToPoint(toPoint: Point): MeasureTool {
            return MeasureTool(
                    isAimActive,
                    fromPoint,
                    toPoint,
                    activeCoordinateSystem
            )
        }

        /**
         * Copies the tool with only the coordinate system replaced. The aim flag and both points
         * carry over.
         */
        fun changeActiveCoordinateSystem(activeCoordinateSystem: CoordinateSystem): MeasureTool {
            return MeasureTool(
                    isAimActive,
                    fromPoint,
                    toPoint,
                    activeCoordinateSystem
            )
        }

    }

    /**
     * Reads the stored layer configuration again on every access rather than caching it.
     */
    val layerVisibility: LayerVisibility
        get() = LayerVisibilityService.getLayerConfig(getApplication())

    /**
     * Passes the service's stream through, so changes made outside this view model also reach
     * subscribers.
     */
    val onLayerVisibilityChange: Observable<LayerVisibility>
        get() = LayerVisibilityService.onLayerVisibilityChange

    /**
     * Snapshot of the layer configuration shown in the selection panel.
     */
    inner class LayerSelection(
            val layerVisibility: LayerVisibility
    ) : MapUtility() {

        /**
         * Writes the choice through LayerVisibilityService first, then wraps the configuration the
         * service returns, so the snapshot matches what was stored.
         */
        fun selectMap(map: EvlaLixMap): LayerSelection {
            return LayerSelection(layerVisibility = LayerVisibilityService.changeSelectedMap(getApplication(), map))
        }

        /**
         * Only the opacity of the given category is passed to the service. The new snapshot comes
         * from the configuration the service returns.
         */
        fun changeLayerOpacity(layerCategory: LayerCategory, opacity: Float): LayerSelection {
            return LayerSelection(layerVisibility = LayerVisibilityService.changeLayerSettings(getApplication(), layerCategory, opacity = opacity))
        }

        /**
         * Only the visibility flag of the given category is passed to the service. The new
         * snapshot comes from the configuration the service returns.
         */
        fun changeLayerVisibility(layerCategory: LayerCategory, isVisible: Boolean): LayerSelection {
            return LayerSelection(layerVisibility = LayerVisibilityService.changeLayerSettings(getApplication(), layerCategory, isVisible = isVisible))
        }

    }

    /**
     * Carries the map point that information is shown for.
     */
    inner class PointInfoUtil(
            val point: Point
    ) : MapUtility()

    /**
     * Tour states reflect the currently shown screen state on the tour screen.
     * For each states there should be allowed functions to bring the screen into the next state.
     * Therefore there are always matching functions to the names of the states.
     *
     * For states that can't reside without an existing tour (like showing, editing, marking single elements inside the tour)
     * the actual tour element is always kept within the state.
     *
     */
    abstract inner class TourState(val mapUtility: MapUtility) {

        /**
         * Builds a fresh MeasureTool and lets the concrete state copy itself with it, so the state
         * keeps its type and data.
         */
        fun showMeasureTool(isAimActive: Boolean, fromPoint: Point, toPoint: Point, activeCoordinateSystem: CoordinateSystem): TourState {
            return changeMapUtility(
                    MeasureTool(
                            isAimActive = isAimActive,
                            fromPoint = fromPoint,
                            toPoint = toPoint,
                            activeCoordinateSystem = activeCoordinateSystem
                    )
            )
        }

        /**
         * Starts the panel from the layer configuration currently stored.
         */
        fun showLayerSelection(): TourState {
            return changeMapUtility(
                    LayerSelection(layerVisibility)
            )
        }

        /**
         * The concrete state copies itself with a PointInfoUtil for the given point, keeping its
         * type and data.
         */
        fun showPointInfoUtil(point: Point): TourState {
            return changeMapUtility(
                    PointInfoUtil(point)
            )
        }

        /**
         * Each subclass returns a copy of itself with only the utility replaced. The shared show
         * methods depend on this.
         */
        abstract fun changeMapUtility(utility: MapUtility): TourState
    }

    /**
     * Initial state of the subject, and the result of deselecting or deleting a tour.
     */
    inner class Unselected(mapUtility: MapUtility = NoMapUtility()) : TourState(mapUtility) {

        /**
         * Emits nothing if no tour with this id exists.
         */
        fun selectTour(tourId: Long): Maybe<TourSelected> {
            return selectTourById(tourId)
        }

        /**
         * Keeps the state unselected and swaps only the utility.
         */
        override fun changeMapUtility(utility: MapUtility): Unselected {
            return Unselected(utility)
        }

    }

    /**
     * Holds the tour with its routes, cruxes and danger sections, all loaded together by
     * selectTourById. profileCursorCoordinates is null until setProfilePreviewCoordinates sets it.
     */
    inner class TourSelected(
            val tour: Tour,
            val routes: List<Route>,
            val cruxes: List<Crux>,
            val dangerSections: List<DangerSection>,
            val profileCursorCoordinates: Coordinates? = null,
            mapUtility: MapUtility = NoMapUtility()
    ) : Selection(tour.id, mapUtility) {

        /**
         * Synchronous, and the result starts with NoMapUtility.
         */
        fun deselect(): Unselected {
            return Unselected()
        }

        /**
         * The crux placement state starts with NoMapUtility. drawRoute, by contrast, keeps the
         * current utility.
         */
        fun placeCrux(): PlacingCrux {
            return PlacingCrux(tour)
        }

        /**
         * tempPolyline starts as null until the first updateTempPolyline call.
         */
        fun drawRoute(type: NewRoute.RouteTypeEnum): CreatingRoute {
            return CreatingRoute(
                    tour = tour,
                    type = type,
                    tempPolyline = null,
                    mapUtility = mapUtility // Keep the current map utility
            )
        }

        /**
         * Writes the tour, then reads it back with its routes, cruxes and danger sections. The
         * resulting state therefore has NoMapUtility and no profile cursor.
         */
        fun update(tour: Tour): Maybe<TourSelected> {
            return AsyncTourService.updateTour(getApplication(), tour)
                    .flatMap { selectTourById(tour.id) }
        }

        /**
         * The service call completes without a value, so toSingleDefault provides the Unselected
         * that follows it.
         */
        fun delete(): Single<Unselected> {
            return AsyncTourService.deleteTour(getApplication(), tour)
                .toSingleDefault(Unselected())
        }

        /**
         * After the rename, the whole tour is read again rather than patched in memory.
         */
        fun rename(name: String): Maybe<TourSelected> {
            return AsyncTourService.updateTourName(getApplication(), tour, name)
                    .flatMap { selectTourById(tour.id) }
        }

        /**
         * Reloading after the write picks up the danger sections as stored for the new flag.
         */
        fun changeDangerSectionActivation(activated: Boolean): Maybe<TourSelected> {
            return AsyncTourService.updateTourDangerSectionEnabled(getApplication(), tour, activated)
                    .flatMap { selectTourById(tour.id) }
        }

        /**
         * Participants are loaded on an io thread before the state is created. This is why the
         * call returns a Single instead of a state.
         */
        fun manageParticipants(): Single<ManagingParticipants> {
            return getParticipantsForTour(tour.id)
                    .map { ManagingParticipants(tour.id, it) }
        }

        /**
         * The only TourSelected transition here that keeps the current map utility along with all
         * loaded data.
         */
        fun setProfilePreviewCoordinates(coordinates: Coordinates): TourSelected {
            return TourSelected(
                    tour,
                    routes,
                    cruxes,
                    dangerSections,
                    profileCursorCoordinates = coordinates,
                    mapUtility = mapUtility
            )
        }

        /**
         * Reads everything again through selectTourById, which drops the map utility and profile
         * cursor.
         */
        override fun reloadData(): Maybe<TourSelected> {
            return selectTourById(tour.id)
        }

        /**
         * Keeps the loaded data and profile cursor, and replaces only the utility.
         */
        override fun changeMapUtility(utility: MapUtility): TourSelected {
            return TourSelected(tour, routes, cruxes, dangerSections, profileCursorCoordinates, utility)
        }
    }

    /**
     * AddingElement is a small sub-state of the whole TourState.
     * It is entered from TourSelected.
     *
     */
    abstract inner class AddingElement(val tour: Tour, mapUtility: MapUtility): TourState(mapUtility) {

        /**
         * Nothing pending is saved. Cancelling only reloads the tour, which drops any map utility.
         */
        fun cancel(): Maybe<TourSelected> {
            return selectTourById(tour.id)
        }

    }

    inner class PlacingCrux(tour: Tour, mapUtility: MapUtility = NoMapUtility()) : AddingElement(tour, mapUtility) {

        /**
         * Converts the map point to GeoJSON and creates the crux. It then moves straight into
         * editing the newly created crux instead of returning to the tour.
         */
        fun done(position: Point): Maybe<EditingCrux> {
            return CruxService.createCrux(getApplication(), tour, ArcGisGeoJSONUtil.toGeoJsonPoint(position))
                    .map { EditingCrux(tour.id, it) }
        }

        /**
         * Keeps the tour and replaces only the utility.
         */
        override fun changeMapUtility(utility: MapUtility): PlacingCrux {
            return PlacingCrux(tour, utility)
        }

    }

    inner class CreatingRoute(
            tour: Tour,
            val type: NewRoute.RouteTypeEnum,
            val tempPolyline: Polyline?,
            mapUtility: MapUtility = NoMapUtility()
    ) : AddingElement(tour, mapUtility) {

        fun updateTempPolyline(tempPolyline: Polyline): CreatingRoute {
            return CreatingRoute(tour, type, tempPolyline, mapUtility)
        }

        /**
         * The route is stored as the tour's main route exactly when type is MAIN. The whole tour
         * is then reloaded so that the new route appears in TourSelected.routes.
         */
        fun done(polyline: Polyline): Maybe<TourSelected> {
            return RouteService.createRoute(getApplication(), tour, ArcGisGeoJSONUtil.toGeoJsonLineString(polyline), type == NewRoute.RouteTypeEnum.MAIN)
                .flatMap { selectTourById(tour.id) }
        }

        /**
         * Keeps the type and the line drawn so far, and replaces only the utility.
         */
        override fun changeMapUtility(utility: MapUtility): CreatingRoute {
            return CreatingRoute(
                    tour,
                    type,
                    tempPolyline,
                    utility
            )
        }
    }

    /**
     * Selections are still part of the showing state of the TourState.
     * They include for example the selected tour, but less saying an object that is selected and has a side panel, like a route or crux.
     *
     */
    abstract inner class Selection(val tourId: Long, mapUtility: MapUtility) : TourState(mapUtility) {

        /**
         * Sub-selections start with NoMapUtility. They are synchronous, since the element passed
         * in is already loaded.
         */
        fun selectCrux(crux: Crux): EditingCrux {
            return EditingCrux(tourId, crux)
        }

        fun selectRoute(route: Route): EditingRoute {
            return EditingRoute(tourId, route)
        }

        fun selectDangerSection(dangerSection: DangerSection): DangerSectionSelected {
            return DangerSectionSelected(tourId, dangerSection)
        }

        /**
         * Directly switch to another tour.
         * Since the tourID is in scope for all states inside the selection, this is the only Tour function that is
         * available for all elements inside the showing part of the state.
         *
         */
        fun changeSelectedTour(tourId: Long): Maybe<TourSelected> {
            return selectTourById(tourId)
        }

        /**
         * Reading again by id can come back empty if the element has been deleted. In that case
         * updateState leaves the state unchanged.
         */
        abstract fun reloadData(): Maybe<out Selection>
    }

    abstract inner class SubSelection(tourId: Long, mapUtility: MapUtility): Selection(tourId, mapUtility) {

        /**
         * Going back to the tour reloads it from the database rather than reusing an earlier
         * TourSelected.
         */
        fun deselect(): Maybe<TourSelected> {
            return selectTourById(tourId)
        }

    }

    inner class EditingRoute(
            tourId: Long,
            val route: Route,
            val routeReverted: Boolean = false,
            mapUtility: MapUtility = NoMapUtility()
    ) : SubSelection(tourId, mapUtility) {

        /**
         * Only this transition sets routeReverted to true and carries the current map utility. The
         * other edits build EditingRoute with default values.
         */
        fun reverse(): Maybe<EditingRoute> {
            return RouteService.reverseRoute(getApplication(), route)
                    .map { EditingRoute(tourId, it, routeReverted = true, mapUtility = mapUtility) }
        }

        /**
         * The state is built from the route the service returns, not from the polyline passed in.
         */
        fun updatePolyline(polyline: Polyline): Maybe<EditingRoute> {
            return RouteService.updateRoutePolyline(getApplication(), route, polyline)
                    .map { EditingRoute(tourId, route = it) }
        }

        /**
         * The service's copy of the route becomes the edited route.
         */
        fun updateRouteProperties(updatedRoute: Route): Maybe<EditingRoute> {
            return RouteService.updateRoute(getApplication(), updatedRoute)
                    .map { EditingRoute(tourId, it) }
        }

        /**
         * The new color goes only to the service, and the state uses the route it returns.
         */
        fun changeColor(color: String): Maybe<EditingRoute> {
            return RouteService.updateRouteColor(getApplication(), route, color)
                    .map { EditingRoute(tourId, it) }
        }

        /**
         * Deletion must finish before the tour is reloaded, so that the deleted route no longer
         * appears in the list.
         */
        fun delete(): Maybe<TourSelected> {
            return RouteService.deleteRoute(getApplication(), route)
                    .andThen(selectTourById(tourId))
        }

        fun export() {
        }

        /**
         * Reads the route by id, so a deleted route yields an empty Maybe.
         */
        override fun reloadData(): Maybe<EditingRoute> {
            return tourDatabase.routeDao.readByIdMaybe(route.id)
                    .map { EditingRoute(tourId, it) }
        }


        override fun changeMapUtility(utility: MapUtility): EditingRoute {
            return EditingRoute(tourId, route, mapUtility = utility)
        }
    }

    inner class EditingCrux(
            tourId: Long,
            val crux: Crux,
            mapUtility: MapUtility = NoMapUtility()
    ) : SubSelection(tourId, mapUtility) {

        /**
         * The state is built from the crux the service returns.
         */
        fun update(crux: Crux): Maybe<EditingCrux> {
            return CruxService.updateCrux(getApplication(), crux)
                    .map { EditingCrux(tourId, it) }
        }

        /**
         * The point is converted to GeoJSON before it is stored, as in PlacingCrux.done.
         */
        fun move(position: Point): Maybe<EditingCrux> {
            return CruxService.updateCruxPosition(getApplication(), crux, ArcGisGeoJSONUtil.toGeoJsonPoint(position))
                    .map { EditingCrux(tourId, it) }
        }

        /**
         * Deletion must finish before the tour is reloaded, so that the deleted crux no longer
         * appears.
         */
        fun delete(): Maybe<TourSelected> {
            return CruxService.deleteCrux(getApplication(), crux)
                    .andThen(selectTourById(tourId))
        }

        /**
         * A deleted crux yields an empty Maybe, so no state is emitted.
         */
        override fun reloadData(): Maybe<EditingCrux> {
            return tourDatabase.cruxDao.readByIdMaybe(crux.id)
                    .map { EditingCrux(tourId, it) }
        }

        override fun changeMapUtility(utility: MapUtility): EditingCrux {
            return EditingCrux(tourId, crux, utility)
        }
    }

    inner class DangerSectionSelected(
            tourId: Long,
            val dangerSection: DangerSection,
            mapUtility: MapUtility = NoMapUtility()
    ) : SubSelection(tourId, mapUtility) {

        /**
         * A missing danger section yields an empty Maybe, so no state is emitted.
         */
        override fun reloadData(): Maybe<DangerSectionSelected> {
            return tourDatabase.dangerSectionDAO.readByIdMaybe(dangerSection.id)
                    .map { DangerSectionSelected(tourId, it) }
        }

        override fun changeMapUtility(utility: MapUtility): DangerSectionSelected {
            return DangerSectionSelected(tourId, dangerSection, utility)
        }

    }

    inner class ManagingParticipants(
            tourId: Long,
            val participants: List<Participant>,
            mapUtility: MapUtility = NoMapUtility()
    ) : SubSelection(tourId, mapUtility) {

        /**
         * The participant query is a Single, so this reload always emits a list, possibly empty.
         */
        override fun reloadData(): Maybe<ManagingParticipants> {
            return getParticipantsForTour(tourId)
                    .map { ManagingParticipants(tourId, it) }
                    .toMaybe()
        }

        override fun changeMapUtility(utility: MapUtility): ManagingParticipants {
            return ManagingParticipants(tourId, participants, utility)
        }

        /**
         * The list is reloaded only after the deletion completes.
         */
        fun delete(participant: Participant): Maybe<ManagingParticipants> {
            return ParticipantService.deleteParticipant(getApplication(), participant)
                    .andThen(reloadData())
        }

        /**
         * The service's result is ignored, and the full participant list is read again.
         */
        fun update(updatedParticipant: Participant): Maybe<ManagingParticipants> {
            return ParticipantService.updateParticipant(getApplication(), updatedParticipant)
                    .flatMap { reloadData() }
        }

        fun createParticipant(
                name: String,
                email: String?,
                phoneNumber: String?,
                isLeader: Boolean,
                note: String?
        ): Maybe<ManagingParticipants> {
            // Reloading after the insert puts the new participant in the list together with the
            // others.
            return ParticipantService.addParticipant(getApplication(), tourId, name, email, phoneNumber, isLeader, note)
                    .flatMap { reloadData() }
        }

    }

    /**
     * Zips the tour with its routes, cruxes and danger sections on an io thread. The list queries
     * always produce a value, but if the tour row is missing the Maybe is empty and no
     * TourSelected is built.
     */
    private fun selectTourById(tourId: Long): Maybe<TourSelected> {
        return Maybe.zip(
                tourDatabase.tourDao.readByIdMaybe(tourId),
                tourDatabase.routeDao.readByTourIdSingle(tourId).toMaybe(),
                tourDatabase.cruxDao.readByTourIdSingle(tourId).toMaybe(),
                tourDatabase.dangerSectionDAO.readByTourIdSingle(tourId).toMaybe()
        ) { tour: Tour, routes: List<Route>, cruxes: List<Crux>, dangerSection: List<DangerSection> ->
            TourSelected(tour, routes, cruxes, dangerSection)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Runs the query on an io thread, like selectTourById.
     */
    private fun getParticipantsForTour(tourId: Long): Single<List<Participant>> {
        return tourDatabase.participantDao.readByTourIdSingle(tourId).subscribeOn(Schedulers.io())
    }

    /**
     * Evaluated once when the view model is created, not on each access.
     */
    val isLicenseExpired = LicenseService.isExpired(getApplication())

    /**
     * Has no initial value. A new subscriber receives the last tour pushed, if there is one.
     */
    val onDownloadMapsForTour: BehaviorSubject<Tour> = BehaviorSubject.create()

    /**
     * distinctUntilChanged compares states with equals, which these classes do not override here,
     * so only the same instance emitted twice is dropped. Different states carrying the same
     * utility still produce a pair, such as MeasureTool to the same MeasureTool after drawRoute.
     */
    private val previousAndCurrentMapUtility: Observable<Pair<MapUtility?, MapUtility>> = state
            .distinctUntilChanged()
            .map { it.mapUtility }
            .pairwise()

    /**
     * Emits when the new utility is an instance of toUtility. With distinctUtilityClasses true, a
     * pair whose previous utility has the same class is skipped, such as one MeasureTool replaced
     * by another after changeFromPoint.
     */
    fun <T : MapUtility> onMapUtilityChangedTo(toUtility: KClass<T>, distinctUtilityClasses: Boolean = false): Observable<Pair<MapUtility?, T>> =
            previousAndCurrentMapUtility
                    .filter { (_, currentUtility) -> toUtility.isInstance(currentUtility) }
                    .filter { (previousUtility, currentUtility) -> !distinctUtilityClasses || previousUtility?.let { it::class } != currentUtility::class }
                    .map { (previousUtility, currentUtility) -> previousUtility to (currentUtility as T) }

    /**
     * Emits when the utility being left is an instance of fromUtility. A null previous utility
     * never passes, so a pair without a predecessor is never reported here.
     */
    fun <T : MapUtility> onMapUtilityChangedFrom(fromUtility: KClass<T>, distinctUtilityClasses: Boolean = false): Observable<Pair<T, MapUtility?>> =
            previousAndCurrentMapUtility
                    .filter { (previousUtility, _) -> fromUtility.isInstance(previousUtility) }
                    .filter { (previousUtility, currentUtility) -> !distinctUtilityClasses || previousUtility?.let { it::class } != currentUtility::class }
                    .map { (previousUtility, currentUtility) -> (previousUtility as T) to currentUtility }


}
