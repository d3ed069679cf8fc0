/*
 * View model shared by the tour main screen. It holds the selected map definition, the map's
 * currently visible envelope and a one-shot event carrying a tour to open. The visible envelope
 * feeds the zoom check that decides whether a new tour may be created.
 */
package ch.slf.whiteriskmobile.components.tour.ui.main;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour;
import ch.slf.whiteriskmobile.core.lifecycle.EventLiveData;
import ch.slf.whiteriskmobile.core.lifecycle.EvlaLixViewModel;

import com.esri.arcgisruntime.geometry.Envelope;
import com.google.firebase.analytics.FirebaseAnalytics;

public class TourMainViewModel extends EvlaLixViewModel {

    // No firebase analytics activity is observed in this viewModel!
    private FirebaseAnalytics firebaseAnalytics;

    private final MutableLiveData<EvlaLixMap> configuredMapDefinition;
    private final MutableLiveData<Envelope> visibleArea;

    /**
     * Event wrapper for a tour that the fragment should load.
     */
    private final EventLiveData<Tour> openTourEvent;

    public TourMainViewModel(Application application) {
        super(application);
        firebaseAnalytics = FirebaseAnalytics.getInstance(application);
        this.configuredMapDefinition = new MutableLiveData<>();
        this.visibleArea = new MutableLiveData<>();

        this.openTourEvent = new EventLiveData<>();
    }

    /**
     * Returns true if the map is zoomed in far enough to create a new tour (block is only max 2000 km2 large)
     *
     * @return true if a new tour can be created
     */
    public boolean isZoomedInFarEnoughToCreateTour() {
        Envelope extent = visibleArea.getValue();
        // Before any visible area has been reported, tour creation is refused.
        if (extent == null) {
            return false;
        }
        // The width and height are taken as metres. A 40 km by 40 km view gives 1,600,000,000 /
        // 1,000,000 = 1600 km², which is allowed. A 50 km square gives 2500 km², which is refused.
        double areaSqKm = (extent.getWidth() * extent.getHeight()) / 1000000.0;
        return areaSqKm < 2000;
    }

    public void setMap(EvlaLixMap map) {
        this.configuredMapDefinition.setValue(map);
    }

    /**
     * Returned as MutableLiveData so the map side can write the current extent into it.
     */
    public MutableLiveData<Envelope> getVisibleArea() {
        return visibleArea;
    }

    /**
     * Fires an Event with the tour to load by the fragment
     * @return tour to open
     */
    public EventLiveData<Tour> getOpenTourEvent() {
        return openTourEvent;
    }

}
