/*
 * Holds the current page config as LiveData for a data-bound onboarding page layout, and turns its
 * teaser resource id into a drawable through the application context.
 */
package ch.slf.whiteriskmobile.components.tour.ui.onboarding.page;

import android.app.Application;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import ch.slf.whiteriskmobile.core.lifecycle.EvlaLixViewModel;

public class OnboardingPageViewModel extends EvlaLixViewModel {

    private final MutableLiveData<OnboardingPageConfig> config = new MutableLiveData<>();


    public OnboardingPageViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<OnboardingPageConfig> getConfig() {
        return config;
    }

    /**
     * Reads the config's current value, so it must be called only after the fragment has set a
     * config; a null value fails with a NullPointerException.
     */
    public Drawable teaserRes() {
        return getApplication().getDrawable(getConfig().getValue().getTeaserResId());
    }

}
