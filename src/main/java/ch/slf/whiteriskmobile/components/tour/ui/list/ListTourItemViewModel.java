/*
 * Backs a single tour row. It binds the tour name and details, fires showTrigger on click and
 * requestActionTrigger on long-click, and moves or deletes a given tour through TourService.
 * Completion of either edit posts refreshDataTrigger so the row owner can reload. Setting a value
 * through getTour drives both name and details.
 */
package ch.slf.whiteriskmobile.components.tour.ui.list;

import android.app.Application;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Folder;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour;
import ch.slf.whiteriskmobile.components.tour.service.TourService;
import ch.slf.whiteriskmobile.core.lifecycle.TriggerLiveData;
import ch.slf.whiteriskmobile.core.lifecycle.EvlaLixViewModel;

public class ListTourItemViewModel extends EvlaLixViewModel {

    private final MutableLiveData<Tour> tour = new MutableLiveData<>();
    /**
     * A null tour maps to a null name, so the row can bind before a tour is set.
     */
    private final LiveData<String> name = Transformations.map(tour, input -> input == null ? null : input.getName());
    private final LiveData<String> details;
    private final TriggerLiveData requestActionTrigger;
    private final TriggerLiveData refreshDataTrigger;

    private final TriggerLiveData showTrigger;

    public ListTourItemViewModel(Application application) {
        super(application);

        // TourDetailsLiveData is built over the same tour LiveData, so the details follow
        // whichever tour is set.
        details = new TourDetailsLiveData(application, tour);
        requestActionTrigger = new TriggerLiveData();
        refreshDataTrigger = new TriggerLiveData();
        showTrigger = new TriggerLiveData();
    }

    public boolean onLongClick(View v) {
        requestActionTrigger.fire();
        return true;
    }

    public void onClickTour(View v) {
        showTrigger.fire();
    }

    public void moveToFolder(Tour movedTour, Folder targetFolder) {
        // Does nothing when no tour was bound. targetFolder is passed on unchanged.
        if (movedTour == null) return;

        TourService.getInstance().moveTour(getApplication(), movedTour, targetFolder, result -> refreshDataTrigger.postFire());
    }

    public void doDelete(Tour deletedTour) {
        // Does nothing when no tour was bound.
        if (deletedTour == null) return;

        TourService.getInstance().deleteTour(getApplication(), deletedTour, result -> refreshDataTrigger.postFire());
    }

    public MutableLiveData<Tour> getTour() {
        return tour;
    }

    public LiveData<String> getName() {
        return name;
    }

    public LiveData<String> getDetails() {
        return details;
    }

    /**
     * Exposed as read-only LiveData, so observers cannot fire the trigger themselves.
     */
    public LiveData<Integer> getRequestActionTrigger() {
        return requestActionTrigger;
    }

    public LiveData<Integer> getRefreshDataTrigger() {
        return refreshDataTrigger;
    }

    public LiveData<Integer> getShowTrigger() {
        return showTrigger;
    }

}
