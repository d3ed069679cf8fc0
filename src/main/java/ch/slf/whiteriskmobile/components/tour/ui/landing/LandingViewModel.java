/*
 * Holds the landing screen's click events and loading flag for data binding. Each click fires a
 * one-shot trigger that LandingFragment observes, and the fragment writes the loading flag back
 * through setLoadingProgressVisible.
 */
package ch.slf.whiteriskmobile.components.tour.ui.landing;

import android.app.Application;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.slf.whiteriskmobile.core.lifecycle.TriggerLiveData;
import ch.slf.whiteriskmobile.core.lifecycle.EvlaLixViewModel;

public class LandingViewModel extends EvlaLixViewModel {

    private final TriggerLiveData showMoreTrigger = new TriggerLiveData();
    private final TriggerLiveData loginTrigger = new TriggerLiveData();
    private final TriggerLiveData signUpTrigger = new TriggerLiveData();
    /**
     * Starts as false, so the indicator stays hidden until a login begins.
     */
    private final MutableLiveData<Boolean> loadingProgressVisible = new MutableLiveData<>(false);


    public LandingViewModel(Application application) {
        super(application);
    }

    public void onClickShowMore(View view) {
        showMoreTrigger.fire();
    }

    public void onClickLogin(View view) {
        loginTrigger.fire();
    }

    public void onClickSignUp(View view) {
        signUpTrigger.fire();
    }


    public LiveData<Integer> getShowMoreTrigger() {
        return showMoreTrigger;
    }

    public LiveData<Integer> getLoginTrigger() {
        return loginTrigger;
    }

    public LiveData<Integer> getSignUpTrigger() {

        return signUpTrigger;
    }

    public LiveData<Boolean> getLoadingProgressVisible() {
        return loadingProgressVisible;
    }

    /**
     * Uses setValue, which must run on the main thread.
     */
    public void setLoadingProgressVisible(Boolean loadingProgressVisible) {
        this.loadingProgressVisible.setValue(loadingProgressVisible);
    }
}
