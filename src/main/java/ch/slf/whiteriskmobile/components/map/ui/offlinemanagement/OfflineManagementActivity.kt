/*
 * Offline data of the map: the map shows what is downloaded (available), still to be fetched
 * (pending), outdated, and the dark mask where nothing is; the user picks a tile-aligned rectangle
 * on it, or a predefined region from the menu, and downloads or deletes it through
 * OfflineManagementViewModel. The map is a MapFragment; its view model is the MapController the
 * view model works through, and selects the map the screen is opened for. Outdated layers are
 * offered for update in UpdateLayersActivity.
 */
package ch.slf.whiteriskmobile.components.map.ui.offlinemanagement

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap
import ch.slf.whiteriskmobile.components.map.service.MapService
import ch.slf.whiteriskmobile.components.map.ui.map.MapController
import ch.slf.whiteriskmobile.components.map.ui.map.MapFragment
import ch.slf.whiteriskmobile.components.map.ui.map.MapViewModel
import ch.slf.whiteriskmobile.components.map.ui.map.overlay.AvailableRegionsOverlay
import ch.slf.whiteriskmobile.components.map.ui.map.overlay.OutdatedRegionsOverlay
import ch.slf.whiteriskmobile.components.map.ui.map.overlay.Overlay
import ch.slf.whiteriskmobile.components.map.ui.map.overlay.PendingRegionsOverlay
import ch.slf.whiteriskmobile.components.map.ui.map.overlay.UnavailableRegionsOverlay
import ch.slf.whiteriskmobile.databinding.MapOfflineManagementActivityBinding
import ch.slf.whiteriskmobile.ui.BaseActivity
import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.geometry.Geometry
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.Polygon
import com.esri.arcgisruntime.geometry.SpatialReference
import com.esri.arcgisruntime.mapping.view.Graphic
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.symbology.SimpleFillSymbol
import com.esri.arcgisruntime.symbology.SimpleLineSymbol

class OfflineManagementActivity : BaseActivity() {
    private lateinit var viewModel: OfflineManagementViewModel
    private lateinit var map: EvlaLixMap
    private var controller: MapController? = null
    private var rectangle: RectangleBuildingInteractiveOverlay? = null
    private var regionOverlay: Overlay? = null
    private var regions: List<DownloadRegion> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        map = intent.getSerializableExtra(EXTRA_MAP) as EvlaLixMap

        viewModel = ViewModelProvider(this).get(OfflineManagementViewModel::class.java)
        viewModel.visibleArea.value = intent.getStringExtra(EXTRA_VISIBLE_AREA)?.let { Geometry.fromJson(it) as Envelope }
        val binding: MapOfflineManagementActivityBinding = DataBindingUtil.setContentView(this, R.layout.map_offline_management_activity)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        // The predefined regions lie in Switzerland.
        if (map == EvlaLixMap.SWITZERLAND) regions = DownloadRegions.getRegions(this, SpatialReference.create(map.baselayer.matrixSet.wkid))

        val mapFragment = supportFragmentManager.findFragmentById(R.id.download_interactive_area) as MapFragment?
            ?: MapFragment().also { supportFragmentManager.beginTransaction().replace(R.id.download_interactive_area, it).commit() }
        if (mapFragment.view != null) onMapReady(mapFragment.mapController) else mapFragment.onReadyCallback = { onMapReady(it) }
    }

    private fun onMapReady(controller: MapController) {
        this.controller = controller
        // The map shown and estimated (the selected one) is the map the screen was opened for.
        (controller as MapViewModel).changeMap(map)
        viewModel.setMapController(controller)
        listOf(UnavailableRegionsOverlay(this), AvailableRegionsOverlay(this), PendingRegionsOverlay(this), OutdatedRegionsOverlay(this))
            .forEach { controller.addOverlay(it) }

        val wrMap = MapService.instance.getMap(this, map)
        val visibleArea = viewModel.visibleArea.value
        val center = visibleArea?.center
            ?: GeometryEngine.project(wrMap.baselayer.wgs84Bounds.center, SpatialReference.create(map.baselayer.matrixSet.wkid)) as Point
        val rectangle = RectangleBuildingInteractiveOverlay.create(this, map.baselayer, center,
            ContextCompat.getColor(this, R.color.accent), 1, 10) { selection ->
            viewModel.selectedDownloadRegion.value = null
            viewModel.selectedRegion.value = selection
        }
        this.rectangle = rectangle
        // A visible area wider than the rectangle's maximum keeps the one-tile rectangle at its centre.
        visibleArea?.takeIf { map.baselayer.matrixSet.coordinatesToNearestTilesSquare(map.baselayer.groupingZoom, it).width <= 10 }
            ?.let { rectangle.dreamEnvelope(it) }
        controller.addOverlay(rectangle)
        controller.zoomTo(rectangle.currentSelection.extent)

        // Downloads and deletions change what is available: redraw the regions and estimate again.
        viewModel.refreshTrigger.observe(this) { onDataChanged() }
        viewModel.downloadJobsRunningOrEnqueued.observe(this) { onDataChanged() }
        controller.execute {
            if (wrMap.getOutdatedLayers(this) != null) runOnUiThread { showOutdatedAlert() }
        }
    }

    private fun onDataChanged() {
        controller?.refreshOverlays()
        viewModel.recalculateEstimatedSize()
    }

    private fun showOutdatedAlert() {
        if (isFinishing) return
        AlertDialog.Builder(this)
            .setTitle(R.string.map_outated_alert_title)
            .setPositiveButton(R.string.update) { _, _ ->
                startActivity(Intent(this, UpdateLayersActivity::class.java).putExtra(EXTRA_MAP, map))
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The drawn rectangle first, then the predefined regions by their names.
        menu.add(Menu.NONE, 0, Menu.NONE, R.string.map_offline_edit_menu_title)
        regions.forEachIndexed { i, region ->
            menu.add(Menu.NONE, i + 1, Menu.NONE, resources.getIdentifier(region.name, "string", packageName))
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val controller = controller ?: return super.onOptionsItemSelected(item)
        val rectangle = rectangle ?: return super.onOptionsItemSelected(item)
        if (item.itemId != 0 && regions.getOrNull(item.itemId - 1) == null) return super.onOptionsItemSelected(item)
        regionOverlay?.let { controller.removeOverlay(it) } ?: controller.removeOverlay(rectangle)
        regionOverlay = null
        if (item.itemId == 0) {
            controller.addOverlay(rectangle)
            viewModel.selectedDownloadRegion.value = null
            viewModel.selectedRegion.value = rectangle.currentSelection.extent
        } else {
            // A predefined region replaces the rectangle on the map until the rectangle is chosen again.
            val region = regions[item.itemId - 1]
            regionOverlay = RegionOverlay(region.polygon, ContextCompat.getColor(this, R.color.accent)).also { controller.addOverlay(it) }
            viewModel.selectedDownloadRegion.value = region
            controller.zoomTo(region.polygon.extent)
        }
        return true
    }

    /** Outline of the chosen predefined region. */
    private class RegionOverlay(private val polygon: Polygon, color: Int) : Overlay {
        private val symbol = SimpleFillSymbol(SimpleFillSymbol.Style.NULL, Color.TRANSPARENT,
            SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, color or 0xFF000000.toInt(), 6f))

        override fun attach(overlay: GraphicsOverlay) {
            overlay.graphics.add(Graphic(polygon, symbol))
        }

        override fun detach() {}
    }

    companion object {
        const val EXTRA_MAP = "map"
        private const val EXTRA_VISIBLE_AREA = "visibleArea"

        /** Opens the offline data of the map; a given visible area becomes the first selection. */
        @JvmStatic
        fun launch(context: Context?, map: EvlaLixMap, visibleArea: Envelope?) {
            context?.startActivity(
                Intent(context, OfflineManagementActivity::class.java)
                    .putExtra(EXTRA_MAP, map)
                    .putExtra(EXTRA_VISIBLE_AREA, visibleArea?.toJson())
            )
        }
    }
}
