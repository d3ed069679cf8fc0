/*
 * Builds, once at creation, a WRMap for every EvlaLixMap value through MapService. It publishes
 * them as a single LiveData array that SelectionActivity passes to the list adapter.
 */
package ch.slf.whiteriskmobile.components.map.ui.selection;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.slf.whiteriskmobile.components.map.service.MapService;
import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap;
import ch.slf.whiteriskmobile.components.map.service.map.WRMap;
import ch.slf.whiteriskmobile.core.lifecycle.EvlaLixViewModel;

/**
 * The ViewModel for map selection.
 *
 * The ViewModels for each list item are created from within the RecyclerView adapter.
 */
public class SelectionViewModel extends EvlaLixViewModel {

    private final MutableLiveData<WRMap[]> displayedMaps;

    public SelectionViewModel(Application application) {
        super(application);

        // There is one entry per enum value, in declaration order, and the array is not changed
        // after the constructor.
        EvlaLixMap[] maps = EvlaLixMap.values();
        WRMap[] displayedMaps = new WRMap[maps.length];
        for (int i = 0; i < maps.length; i++) {
            displayedMaps[i] = MapService.getInstance().getMap(getApplication(), maps[i]);
        }
        this.displayedMaps = new MutableLiveData<>();
        // setValue, not postValue, so the list is available synchronously to the first observer.
        this.displayedMaps.setValue(displayedMaps);
    }

    public LiveData<WRMap[]> getDisplayedMaps() {
        return displayedMaps;
    }

}
