/*
 * Runs the map screen. It inflates a data-bound layout, connects MyMapView to MapViewModel and
 * turns the view model's LiveData events (overlays, refresh triggers, requested points and
 * regions, instant download availability) into map view calls. onCreate registers the observers
 * and starts a background layer version fetch. onCreateView builds the view, subscribes to the map
 * config, runs any pending ready callback and checks map completion when a network is available.
 * The map's visible area and scale flow back into the view model, lifecycle callbacks resume,
 * pause and dispose the map view, and the instant download showcase opens and closes with a
 * circular reveal centred on the floating action button.
 */
package ch.slf.whiteriskmobile.components.map.ui.map

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.AlertDialog
import android.os.AsyncTask
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.map.service.MapSettings
import ch.slf.whiteriskmobile.components.map.service.layer.LayerVersionService
import ch.slf.whiteriskmobile.components.map.ui.map.overlay.Overlay
import ch.slf.whiteriskmobile.components.map.ui.map.view.MyMapView
import ch.slf.whiteriskmobile.components.tour.service.LayerVisibility
import ch.slf.whiteriskmobile.core.crashreporting.CrashReporting
import ch.slf.whiteriskmobile.core.download.DownloadManager
import ch.slf.whiteriskmobile.core.lifecycle.LiveDataUtil
import ch.slf.whiteriskmobile.core.util.Downloader
import ch.slf.whiteriskmobile.databinding.MapFragmentBinding

import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.toolkit.scalebar.Scalebar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics

import io.reactivex.disposables.CompositeDisposable

import java.util.Timer

import kotlin.math.hypot

class MapFragment : Fragment() {
    /**
     * Holds the map config subscription made in onCreateView. It is cleared in onDestroyView and
     * disposed in onDestroy.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Assigned in initMapView during onCreateView. The observers registered in onCreate use it,
     * which works because LiveData delivers only once the fragment is started, after the view
     * exists.
     */
    private lateinit var mapView: MyMapView
    lateinit var viewModel: MapViewModel
        private set
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Invoked with the view model in onCreateView and then cleared, so it runs at most once.
     */
    var onReadyCallback: ((MapController) -> Unit)? = null
    /**
     * Kept so an open dialog can be dismissed before a new one replaces it.
     */
    private var mapIncompleteDialog: AlertDialog? = null
    private var initializationStateDialog: AlertDialog? = null
    private var initializationStateSnackbar: Snackbar? = null

    // The view model doubles as the map controller
    val mapController: MapController get() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity())
        setHasOptionsMenu(true)

        // Runs on the thread pool so the version fetch does not block the main thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute { LayerVersionService.getInstance().fetchCurrentVersions(requireContext()) }

        viewModel = ViewModelProvider(this).get(MapViewModel::class.java)
        // Forwards the download manager's current job progress into the view model for as long as
        // this fragment's lifecycle lasts.
        LiveDataUtil.link(
            this,
            DownloadManager.getInstance().currentJobProgress,
            viewModel.downloadProgress
        )

        DownloadManager.getInstance().triggerAutomaticMapCompletion.observe(
            this
        ) { onAutomaticMapCompletionTriggered() }

        viewModel.dynamicOverlays.observe(this) { overlays: List<Overlay> ->
            onOverlaysChanged(
                overlays
            )
        }
        viewModel.refreshMapTrigger.observe(this) { mapView.refresh() }
        viewModel.refreshOverlaysTrigger.observe(this) { mapView.refreshOverlays() }
        // A null point is ignored, so no zoom happens.
        viewModel.requestedVisiblePoint.observe(this) { point: Point? -> point?.let { mapView.zoomTo(it) } }
        viewModel.requestedVisibleRegion.observe(this) { mapRegion: Envelope? -> mapRegion?.let { onVisibleRegionRequested(it) } }
        viewModel.instantDownloadAvailable.observe(this) { isAvailable: Boolean -> onInstantDownloadAvailabilityChanged(isAvailable) }
        viewModel.getInstantDownloadShowcaseAvailable().observe(this) { isAvailable: Boolean -> onInstantDownloadShowcaseAvailabilityChanged(isAvailable) }
    }

    @ExperimentalAnimationApi
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: MapFragmentBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.map_fragment,
            container,
            false
        )
        binding.viewModel = viewModel
        // Lets LiveData expressions in the layout update as values change.
        binding.lifecycleOwner = this
        val fragment = binding.root
        initMapView(fragment)
        val mapConfig = viewModel.mapConfig
        // Each emission carries layer visibility settings, which are applied to the map view.
        compositeDisposable.add(mapConfig.subscribe { settings: LayerVisibility ->
            mapView.applySettings(
                settings
            )
        })

        fragment.setOnSystemUiVisibilityChangeListener { visibility: Int -> // Report whether the system UI is in full screen mode
            val isFullscreen = visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == View.SYSTEM_UI_FLAG_FULLSCREEN
            viewModel.fullscreenChanged(isFullscreen)
        }

        onReadyCallback?.let { cb ->
            cb.invoke(viewModel)
            onReadyCallback = null
        }

        // The dialog is shown through runOnUiThread, so it lands on the main thread whatever
        // thread the completion callback uses.
        if (Downloader.isNetworkAvailable(requireContext())) {
            // Only check completion when a network is available
            viewModel.currentWrMap().checkCompletion { isComplete: Boolean ->
                if (!isComplete) {
                    requireActivity().runOnUiThread { showMapIncompleteDialog() }
                }
            }
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }

    private fun initMapView(view: View) {
        mapView = view.findViewById(R.id.map_view)

        // Visible area and scale changes are written straight into the view model's LiveData with
        // setValue.
        mapView.addOnVisibleAreaChangeListener { viewModel.visibleArea.setValue(it) }
        mapView.addOnUnitsPerDensityIndependentPixel { viewModel.unitsPerDensityIndependentPixel.setValue(it) }

        val scalebar = view.findViewById<Scalebar>(R.id.scalebar)
        mapView.bindScalebar(scalebar)
    }

    private fun onAutomaticMapCompletionTriggered() {
        // An IllegalStateException from starting completion is logged rather than thrown. The
        // overlay refresh runs only if the trigger succeeded.
        try {
            viewModel.triggerMapCompletion()
            viewModel.refreshOverlaysTrigger.postRefresh()
        } catch (e: IllegalStateException) {
            CrashReporting.log(e)
        }
    }

    fun showMapIncompleteDialog() {
        // Dismisses any earlier dialog so at most one is open.
        mapIncompleteDialog?.dismiss()
        mapIncompleteDialog = null
        mapIncompleteDialog = AlertDialog.Builder(context)
            .setTitle(R.string.map_completion_pending_alert_title)
            .setMessage(Html.fromHtml(getString(R.string.map_completion_pending_alert_message)))
            .setPositiveButton(
                R.string.map_completion_pending_alert_action_start
            ) { dialog, which -> viewModel.triggerMapCompletion() }
            .setNegativeButton(
                R.string.map_completion_pending_alert_action_cancel
            ) { dialog, which -> dialog.cancel() }
            .show()
    }

    override fun onResume() {
        super.onResume()
        mapView.resume()
    }

    override fun onPause() {
        // The map view is paused before the superclass call, mirroring onResume, which resumes it
        // after the superclass call.
        mapView.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        initializationStateDialog?.dismiss()
        initializationStateDialog = null
        initializationStateSnackbar?.dismiss()
        initializationStateSnackbar = null
        // The map view is disposed only while it is visible.
        if (mapView.isVisible) {
            mapView.dispose()
        }
        compositeDisposable.clear()
        super.onDestroyView()
    }

    private fun onOverlaysChanged(overlays: List<Overlay>) {
        // Adds missing overlays, then removes those not in the list, so the view ends up matching
        // the list. For example, with A and B shown and a list of B and C, C is added and A
        // removed.
        overlays.forEach { mapView.addOverlayIfNotPresent(it) }
        mapView.overlays
            .filter { it !in overlays }
            .forEach { mapView.removeOverlay(it) }
    }

    // Give envelopes with zero height or width a minimal extent before zooming
    private fun onVisibleRegionRequested(mapRegion: Envelope) {
        // For example, an envelope around a single point has width 0 and height 0. It becomes
        // 0.001 by 0.001 map units around the same centre.
        var fixedEnvelope = mapRegion
        if (fixedEnvelope.height == 0.0) {
            fixedEnvelope = Envelope(fixedEnvelope.center, fixedEnvelope.width, 0.001)
        }
        if (fixedEnvelope.width == 0.0) {
            fixedEnvelope = Envelope(fixedEnvelope.center, 0.001, fixedEnvelope.height)
        }
        mapView.zoomTo(fixedEnvelope)
    }

    private fun onInstantDownloadAvailabilityChanged(isAvailable: Boolean) {
        val fab =
            requireView().findViewById<FloatingActionButton>(R.id.instant_download)

        if (isAvailable) {
            // The showcase opens only if settings request it, and only after a 1000 ms delay.
            // Unavailability hides it immediately.
            if (MapSettings.isInstantDownloadShowcaseRequested(requireContext())) {
                // Show the showcase with a delay
                fab.postDelayed({ setInstantDownloadShowcaseVisibility(true, fab) }, 1000)
            }
        } else {
            setInstantDownloadShowcaseVisibility(false, fab)
        }
    }

    private fun onInstantDownloadShowcaseAvailabilityChanged(isAvailable: Boolean) {
        val fab =
            requireView().findViewById<FloatingActionButton>(R.id.instant_download)

        // Posting to the button defers the call until the view has been laid out, since the reveal
        // reads positions and sizes.
        fab.post { setInstantDownloadShowcaseVisibility(isAvailable, fab) }
    }

    private fun setInstantDownloadShowcaseVisibility(isVisible: Boolean, fab: FloatingActionButton) {
        // A delayed or posted call may arrive after the view is gone, and this guard covers that
        // case.
        if (view == null) return;

        val showcaseContainer =
            requireView().findViewById<ConstraintLayout>(R.id.instant_download_showcase)

        // Returns early when the container is already in the target state, so repeated events do
        // not restart the animation.
        if (isVisible && showcaseContainer.visibility == View.VISIBLE || !isVisible && showcaseContainer.visibility == View.INVISIBLE) {
            return
        }

        val w = showcaseContainer.width
        val h = showcaseContainer.height
        // Uses the diagonal so the circle covers the whole container. For example, a 300 by 400
        // container gives a radius of 500.
        val maxRadius = hypot(w.toDouble(), h.toDouble()).toInt()

        val fabContainer = fab.parent as FrameLayout
        // Centre of the button in the coordinates of its container's parent. Subtracting the
        // showcase's position then gives the reveal origin inside the showcase.
        val fabX = fabContainer.x + fab.x + fab.width / 2
        val fabY = fabContainer.y + fab.y + fab.height / 2
        val x = (fabX - showcaseContainer.x).toInt()
        val y = (fabY - showcaseContainer.y).toInt()

        val background =
            showcaseContainer.findViewById<CircularCutoutBackgroundView>(R.id.background)
        // The cutout radius is 1.5 times the button's half width. For example, a width of 56 gives
        // 28 × 1.5 = 42.
        val cutoutPadding = (fab.width / 2 * 1.5).toInt()
        background.setCutout(x, y, cutoutPadding)

        val anim: Animator
        if (isVisible) {
            anim = ViewAnimationUtils.createCircularReveal(showcaseContainer, x, y, 0f, maxRadius.toFloat())
            // Made visible before the animation starts so the growing circle can be seen. When
            // hiding, INVISIBLE is set only when the shrink animation ends.
            showcaseContainer.visibility = View.VISIBLE
        } else {
            anim = ViewAnimationUtils.createCircularReveal(showcaseContainer, x, y, maxRadius.toFloat(), 0f)
            anim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    showcaseContainer.visibility = View.INVISIBLE
                }
            })
        }
        // Both directions run for 300 ms.
        anim.duration = 300
        anim.start()
    }

    companion object {
        /**
         * Shared by all instances through the companion object. JvmField exposes it to Java as a
         * plain static field.
         */
        @JvmField
        var layerLogTimer: Timer? = null
    }
}
