/*
 * Holds the state of one row in the map selection. The adapter sets the WRMap, and everything else
 * is derived from it: the map definition, a formatted memory-usage string, and whether the map may
 * be opened. Click handlers never act on the UI themselves. They send one-shot events
 * (EventLiveData, TriggerLiveData) that the adapter turns into finishing the activity, launching
 * offline management or showing a delete confirmation.
 */
package ch.slf.whiteriskmobile.components.map.ui.selection;

import android.app.Application;
import android.text.format.Formatter;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import ch.slf.whiteriskmobile.components.map.service.MapService;
import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap;
import ch.slf.whiteriskmobile.components.map.service.map.WRMap;
import ch.slf.whiteriskmobile.components.tour.service.LayerVisibilityService;
import ch.slf.whiteriskmobile.components.tour.service.license.LicenseService;
import ch.slf.whiteriskmobile.core.lifecycle.EventLiveData;
import ch.slf.whiteriskmobile.core.lifecycle.TriggerLiveData;
import ch.slf.whiteriskmobile.core.lifecycle.EvlaLixViewModel;

/**
 * ViewModel for the list items in the map selection.
 */
public class SelectionListViewModel extends EvlaLixViewModel {

    /**
     * Sent after a map has been opened; the adapter reacts by finishing the activity.
     */
    private final EventLiveData<Boolean> done = new EventLiveData<>();

    private final MutableLiveData<WRMap> map = new MutableLiveData<>();
    private final LiveData<EvlaLixMap> mapDefinition;

    private final LiveData<String> memoryUsage;
    /**
     * True when the definition is non-null and either needs no license or the license is not
     * expired.
     */
    private final MutableLiveData<Boolean> available = new MutableLiveData<>();

    private final EventLiveData<EvlaLixMap> startOfflineManagementEvent = new EventLiveData<>();
    private final TriggerLiveData requestDelteAllConfirmationTrigger = new TriggerLiveData();

    public SelectionListViewModel(Application application) {
        super(application);

        // Follows map: each new WRMap yields its definition.
        mapDefinition = Transformations.map(map, WRMap::getDefinition);

        // switchMap follows the current map's own memory-usage LiveData and drops the previous
        // map's source when the map changes. The byte count is then formatted.
        memoryUsage = Transformations.map(
            Transformations.switchMap(map, WRMap::getMemoryUsage),
                this::refreshMemoryUsage
        );

        // observeForever keeps mapDefinition active without any view observer, so availability is
        // computed as soon as the adapter sets the map. The license check runs again only when the
        // definition changes.
        mapDefinition.observeForever(mapDefinition -> {
            this.available.setValue(mapDefinition != null && (!mapDefinition.getRequiresLicense() || !LicenseService.isExpired(application)));
        });
    }

    /**
     * A missing value counts as zero bytes, so the label still shows a formatted size.
     */
    private String refreshMemoryUsage(Long memoryUsageInBytes) {
        if (memoryUsageInBytes == null) {
            memoryUsageInBytes = 0L;
        }
        return Formatter.formatFileSize(getApplication(), memoryUsageInBytes);
    }

    public void onClickManageDetail(View view) {
        // Sends the current definition; the adapter launches offline management with it.
        startOfflineManagementEvent.sendEvent(mapDefinition.getValue());
    }

    public void onClickOpenMap(View view) {
        // The selected map is recorded before done is sent, and the done event then closes the
        // selection screen.
        LayerVisibilityService.INSTANCE.changeSelectedMap(getApplication(), mapDefinition.getValue());
        done.sendEvent(true);
    }

    public void onClickDeleteAll(View view) {
        // Only asks for confirmation. Deletion happens in deleteAll, which the dialog's confirm
        // button calls.
        this.requestDelteAllConfirmationTrigger.fire();
    }

    public void deleteAll() {
        // The map is fetched again from MapService by definition rather than taken from the map
        // field.
        MapService mapService = MapService.getInstance();
        WRMap map = mapService.getMap(getApplication(), mapDefinition.getValue());
        map.delete();
    }

    public LiveData<Boolean> getDone() {
        return done;
    }

    public MutableLiveData<WRMap> getMap() {
        return map;
    }

    public LiveData<EvlaLixMap> getMapDefinition() {
        return mapDefinition;
    }

    public LiveData<String> getMemoryUsage() {
        return memoryUsage;
    }

    public MutableLiveData<Boolean> getAvailable() {
        return available;
    }

    public EventLiveData<EvlaLixMap> getStartOfflineManagementEvent() {
        return startOfflineManagementEvent;
    }

    /**
     * Exposed as plain LiveData; observers only react to the emission, not to the integer value.
     */
    public LiveData<Integer> getRequestDelteAllConfirmationTrigger() {
        return requestDelteAllConfirmationTrigger;
    }

}
