/*
 * Holds the account LiveData for the tour container and decides once, at construction, whether to
 * show an update hint. The decision uses the database versions of the selected map's overlays and
 * base layer.
 */
package ch.slf.whiteriskmobile.components.tour.ui;

import android.accounts.Account;
import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.slf.whiteriskmobile.components.map.service.LayerDefinition;
import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap;
import ch.slf.whiteriskmobile.components.map.service.layer.LayerFactory;
import ch.slf.whiteriskmobile.components.tour.service.LayerVisibilityService;
import ch.slf.whiteriskmobile.core.lifecycle.EvlaLixViewModel;

import java.util.ArrayList;

public class TourContainerViewModel extends EvlaLixViewModel {

    private final LiveData<Account> account;
    private final MutableLiveData<Boolean> showUpdateHint;

    public TourContainerViewModel(Application application) {
        super(application);

        // The application context outlives the view model, so this LiveData does not keep an
        // activity alive.
        this.account = new AccountLiveData(application);
        this.showUpdateHint = new MutableLiveData<>();

        EvlaLixMap selectedMap = LayerVisibilityService.INSTANCE.getLayerConfig(application).getSelectedMap();
        ArrayList<LayerDefinition> layers = new ArrayList<>(selectedMap.getOverlays().values());
        layers.add(selectedMap.getBaselayer());
        // Integer.MAX_VALUE marks that no layer reported a version, and layers with a null version
        // are skipped. For example, versions 3, null and 1 give a minimum of 1, so the hint shows;
        // if every version is null, the hint is false.
        int minVersion = Integer.MAX_VALUE;
        for (LayerDefinition layer : layers) {
            Integer version = LayerFactory.getOpenHelper(application).getDatabaseVersion(application, layer);
            if (version == null) {
                continue;
            }
            minVersion = Math.min(minVersion, version);
        }
        // setValue runs inside the constructor, so the view model must be created on the main
        // thread.
        showUpdateHint.setValue(minVersion != Integer.MAX_VALUE && minVersion < 2);
    }

    public LiveData<Account> getAccount() {
        return account;
    }

    public LiveData<Boolean> getShowUpdateHint() {
        return showUpdateHint;
    }
}
