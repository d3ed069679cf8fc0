/*
 * Base view model that narrows getApplication to EvlaLixApplication by a cast, which throws
 * ClassCastException if the Application passed to the constructor is of another class.
 */
package ch.slf.whiteriskmobile.core.lifecycle;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import ch.slf.whiteriskmobile.EvlaLixApplication;

/**
 * Common super class for all ViewModels used in the white risk mobile app
 */
public class EvlaLixViewModel extends AndroidViewModel {

    public EvlaLixViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public EvlaLixApplication getApplication() {
        return (EvlaLixApplication) super.getApplication();
    }
}
