/*
 * Backs the offline-map management screen. The view writes either a drawn rectangle or a
 * predefined download region into LiveData, and each such write reruns a size estimate on a
 * private background thread. That estimate decides whether Download and Delete are offered and
 * builds the button label. Clicks hand the actual load or delete to the MapController, which must
 * be set through setMapController before any click, and fire the refresh trigger once done. The
 * view model also listens to the global DownloadEngine to expose whether jobs are running, and
 * onCleared undoes the observer, thread and listener registrations made in the constructor.
 */
package ch.slf.whiteriskmobile.components.map.ui.offlinemanagement;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.format.Formatter;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.map.service.MapService;
import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap;
import ch.slf.whiteriskmobile.components.map.service.map.WRMap;
import ch.slf.whiteriskmobile.components.map.ui.map.MapController;
import ch.slf.whiteriskmobile.components.tour.service.LayerVisibilityService;
import ch.slf.whiteriskmobile.core.download.DownloadEngine;
import ch.slf.whiteriskmobile.core.download.DownloadEngineListener;
import ch.slf.whiteriskmobile.core.download.DownloadJob;
import ch.slf.whiteriskmobile.core.lifecycle.TriggerLiveData;
import ch.slf.whiteriskmobile.core.lifecycle.EvlaLixViewModel;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;

import java.util.Locale;

public class OfflineManagementViewModel extends EvlaLixViewModel implements DownloadEngineListener {
    private MapController mapController;
    private final Application application;
    private final MutableLiveData<WRMap> map;
    private final MutableLiveData<Envelope> visibleArea;
    private final MutableLiveData<Boolean> downloadJobsRunningOrEnqueued;
    private final MutableLiveData<Envelope> selectedRegion;
    private final MutableLiveData<DownloadRegion> selectedDownloadRegion;
    private final MutableLiveData<String> estimatedSize;
    private final MutableLiveData<String> estimatedDownloadSize;
    private final MutableLiveData<String> estimatedDeleteSize;
    private final MutableLiveData<String> downloadText;
    private final MutableLiveData<Boolean> downloadAvailable;
    private final MutableLiveData<Boolean> deleteAvailable;
    /**
     * One lambda is shared by both selection LiveData so that onCleared can unregister it;
     * observeForever has no lifecycle owner, so the observer stays attached until it is removed.
     */
    private final Observer recalculateSizeObserver;
    private final TriggerLiveData notEnoughZoomedTrigger;
    private final TriggerLiveData refreshTrigger;

    /**
     * Background looper that runs the geometry checks and size estimates off the main thread; it
     * is started in the constructor and quit in onCleared.
     */
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Holds the most recently posted estimate task, so onCleared can remove it from the handler if
     * it has not run yet.
     */
    private Runnable recalculateRunnable;

    public OfflineManagementViewModel(Application application) {
        super(application);
        this.application = application;
        map = new MutableLiveData<>();
        visibleArea = new MutableLiveData<>();
        downloadJobsRunningOrEnqueued = new MutableLiveData<>();
        // Registered here and removed in onCleared; the engine keeps this view model as a listener
        // until then.
        DownloadEngine.getInstance().addListener(this);
        selectedRegion = new MutableLiveData<>();
        selectedDownloadRegion = new MutableLiveData<>();
        estimatedSize = new MutableLiveData<>();
        estimatedDownloadSize = new MutableLiveData<>();
        estimatedDeleteSize = new MutableLiveData<>();
        downloadText = new MutableLiveData<>();
        downloadAvailable = new MutableLiveData<>();
        deleteAvailable = new MutableLiveData<>();
        // A change to either selection, including clearing it, triggers a new estimate.
        selectedRegion.observeForever(recalculateSizeObserver = o -> recalculateEstimatedSize());
        selectedDownloadRegion.observeForever(recalculateSizeObserver);
        notEnoughZoomedTrigger = new TriggerLiveData();
        refreshTrigger = new TriggerLiveData();

        handlerThread = new HandlerThread("OfflineManagementHandlerThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    @Override
    protected void onCleared() {
        if (recalculateSizeObserver != null) {
            selectedRegion.removeObserver(recalculateSizeObserver);
            selectedDownloadRegion.removeObserver(recalculateSizeObserver);
        }

        handler.removeCallbacks(recalculateRunnable);
        // quitSafely lets messages that are already due finish but drops delayed ones that are
        // still pending.
        handlerThread.quitSafely();
        DownloadEngine.getInstance().removeListener(this);
        super.onCleared();
    }

    /**
     * Resolves the map selected in the layer configuration on every call, so estimates and click
     * actions act on whichever base map is selected at that moment.
     */
    WRMap currentWrMap() {
        EvlaLixMap selectedMap = LayerVisibilityService.INSTANCE.getLayerConfig(application).getSelectedMap();
        MapService mapService = MapService.getInstance();
        return mapService.getMap(application, selectedMap);
    }

    public void recalculateEstimatedSize() {
        // The map is resolved on the calling thread and captured, so the background task works on
        // this map even if the selection changes before the task runs.
        final WRMap map = currentWrMap();

        // Both actions are disabled and the label is cleared immediately, so the buttons stay off
        // while the estimate is pending or if the task returns early.
        downloadAvailable.setValue(false);
        deleteAvailable.setValue(false);

        estimatedDownloadSize.setValue(null);
        downloadText.setValue(null);

        // Runs on handlerThread, which is why results use postValue; the selections are read when
        // the task runs, not when it is posted.
        recalculateRunnable = () -> {
            final DownloadRegion downloadRegion = selectedDownloadRegion.getValue();
            final Envelope rectangle = selectedRegion.getValue();
            Geometry display;
            // A predefined download region takes precedence over the rectangle; with neither set,
            // the task stops and both actions stay disabled, which cancel relies on.
            if (downloadRegion != null) {
                display = downloadRegion.getPolygon();
            } else {
                display = rectangle;
            }

            if (display == null) return;

            // Download starts as offered and is withdrawn once any available region contains the
            // selection; delete is offered once any available region overlaps it by more than a
            // shared edge. Example: a rectangle fully inside one downloaded region gives download
            // false and delete true, while one that only shares a border gives download true and
            // delete false.
            boolean download = true;
            boolean delete = false;

            for (Geometry region : map.getBaselayer().getAvailableRegions()) {
                if (!delete) {
                    if(GeometryEngine.intersects(display, region) && !GeometryEngine.touches(display, region)) {
                        delete = true;
                    }
                }

                if (download) {
                    // Nothing to download if an available region already contains the selection
                    if (GeometryEngine.contains(region, display)) {
                        download = false;
                    }
                }
            }

            String text;

            if (downloadRegion != null) {
                // The region name is treated as a string resource name and looked up by identifier
                // to get its localized label.
                int regionNameResId = getApplication().getResources().getIdentifier(
                    downloadRegion.getName(),
                    "string", getApplication().getPackageName());

                // The label has the form "name (size)", with the region's estimated size formatted
                // in human-readable units by Formatter.
                text = String.format(
                    Locale.getDefault(),
                    "%s (%s)",
                    getApplication().getString(regionNameResId),
                    Formatter.formatFileSize(getApplication(), map.estimateMemoryUsageForRegion(downloadRegion)));
            } else {
                // Free rectangles use the generic edit-menu title and the detail estimate for the
                // envelope.
                text = String.format(
                    Locale.getDefault(),
                    "%s (%s)",
                    getApplication().getString(R.string.map_offline_edit_menu_title),
                    Formatter.formatFileSize(getApplication(), map.estimateMemoryUsageForDetail(rectangle)));
            }

            downloadText.postValue(text);
            downloadAvailable.postValue(download);
            deleteAvailable.postValue(delete);
        };

        // Delayed by 200 ms; every call posts its own task, and each posted task publishes its
        // results when it runs.
        handler.postDelayed(recalculateRunnable, 200);
    }

    public void onClickDownload(View v) {
        // Both selections are captured at click time, so the task acts on what was clicked.
        final Envelope selection = selectedRegion.getValue();
        final DownloadRegion downloadRegion = selectedDownloadRegion.getValue();

        if (downloadRegion != null) {
            mapController.execute(() -> {
                currentWrMap().loadDownloadRegion(getApplication(), downloadRegion);
                // Fired only after the load completes inside the task, so observers reload the map
                // with the new data.
                refreshTrigger.postFire();
            });
        } else {
            mapController.execute(() -> {
                currentWrMap().loadDetail(getApplication(), selection);
                refreshTrigger.postFire();
            });
        }
    }

    public void onClickDelete(View v) {
        // Mirrors onClickDownload, but removes the region or rectangle instead of loading it.
        final Envelope selection = selectedRegion.getValue();
        final DownloadRegion downloadRegion = selectedDownloadRegion.getValue();

        if (downloadRegion != null) {
            mapController.execute(() -> {
                currentWrMap().deleteDownloadRegion(downloadRegion);
                refreshTrigger.postFire();
            });
        } else {
            mapController.execute(() -> {
                currentWrMap().deleteDetail(selection);
                refreshTrigger.postFire();
            });
        }
    }

    public void cancel() {
        // Clearing the rectangle reruns the estimate through the observer; with no download region
        // selected, the task returns early and both actions stay disabled.
        getSelectedRegion().setValue(null);
    }


    // region Getters

    public MutableLiveData<Envelope> getVisibleArea() {
        return visibleArea;
    }

    public LiveData<Boolean> getDownloadAvailable() {
        return downloadAvailable;
    }

    public LiveData<Boolean> getDeleteAvailable() {
        return deleteAvailable;
    }

    public MutableLiveData<Boolean> getDownloadJobsRunningOrEnqueued() {
        return downloadJobsRunningOrEnqueued;
    }

    public MutableLiveData<Envelope> getSelectedRegion() {
        // Exposed as mutable so the view can write the selection directly; every write reaches
        // recalculateSizeObserver.
        return selectedRegion;
    }

    public MutableLiveData<DownloadRegion> getSelectedDownloadRegion() {
        return selectedDownloadRegion;
    }

    public LiveData<String> getEstimatedSize() {
        return estimatedSize;
    }

    public LiveData<String> getEstimatedDownloadSize() {
        return estimatedDownloadSize;
    }

    public LiveData<String> getEstimatedDeleteSize() {
        return estimatedDeleteSize;
    }

    public MutableLiveData<String> getDownloadText() {
        return downloadText;
    }

    public TriggerLiveData getNotEnoughZoomedTrigger() {
        return notEnoughZoomedTrigger;
    }

    public TriggerLiveData getRefreshTrigger() {
        return refreshTrigger;
    }

    //endregion


    public void setMapController(MapController mapController) {
        this.mapController = mapController;
    }

    @Override
    public void onJobStart(DownloadJob currentJob) {
        // Set to true on each job start and reset to false only in onWorkFinished; the per-job
        // callbacks leave it untouched.
        downloadJobsRunningOrEnqueued.setValue(true);
    }

    @Override
    public void onJobProgressUpdate(DownloadJob currentJob, int progress, int max) {

    }

    @Override
    public void onJobFinished(DownloadJob currentJob, boolean success) {

    }

    @Override
    public void onWorkFinished(DownloadJob currentJob) {
        downloadJobsRunningOrEnqueued.postValue(false);
    }
}
