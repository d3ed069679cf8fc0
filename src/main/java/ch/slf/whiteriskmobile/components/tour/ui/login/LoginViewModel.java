/*
 * Holds the login screen's state for data binding: the status text and whether the progress bar
 * shows.
 */
package ch.slf.whiteriskmobile.components.tour.ui.login;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ch.slf.whiteriskmobile.core.lifecycle.EvlaLixViewModel;

public class LoginViewModel extends EvlaLixViewModel {

    private static final String TAG = "ListViewModel";

    private MutableLiveData<String> loginStateText;
    private MutableLiveData<Boolean> progressBarVisible;

    public LoginViewModel(Application application) {
        super(application);
        loginStateText = new MutableLiveData<>();
        // The progress bar starts visible, and the status text starts with no value.
        progressBarVisible = new MutableLiveData<>(true);
    }

    public LiveData<Boolean> getProgressBarVisible() {
        return progressBarVisible;
    }

    /**
     * Uses postValue so worker threads can call it. The value reaches observers later on the main
     * thread.
     */
    public void setProgressBarVisible(Boolean progressBarVisible) {
        this.progressBarVisible.postValue(progressBarVisible);
    }

    public LiveData<String> getLoginStateText() {
        return loginStateText;
    }

    public void setLoginStateText(String loginStateText) {
        this.loginStateText.postValue(loginStateText);
    }
}
