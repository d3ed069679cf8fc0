/*
 * Supplies the three fixed onboarding pages, each an image, a title and a text resource, and
 * tracks the current page index. It also sets a finished flag that OnboardingActivity observes to
 * close itself.
 */
package ch.slf.whiteriskmobile.components.tour.ui.onboarding;

import android.app.Application;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.tour.ui.onboarding.page.OnboardingPageConfig;
import ch.slf.whiteriskmobile.core.lifecycle.EvlaLixViewModel;

import java.io.Serializable;

public class OnboardingViewModel extends EvlaLixViewModel {

    /**
     * The array length defines the page count, so adding a page means growing the array and
     * filling its slot in the constructor.
     */
    private final Serializable[] pages = new Serializable[3];
    private final MutableLiveData<Boolean> finished = new MutableLiveData<>();
    private final MutableLiveData<Integer> currentPage = new MutableLiveData<>();

    public OnboardingViewModel(Application application) {
        super(application);
        // The index starts at 0, so onClickNext never finds it null unless something else sets
        // null through getCurrentPage.
        currentPage.setValue(0);

        pages[0] = new OnboardingPageConfig(R.drawable.onboarding1, R.string.tour_onboarding_page_1_start_title, R.string.tour_onboarding_page_1_start_text);
        pages[1] = new OnboardingPageConfig(R.drawable.onboarding2, R.string.tour_onboarding_page_2_offlinemap_title, R.string.tour_onboarding_page_2_offlinemap_text);
        pages[2] = new OnboardingPageConfig(R.drawable.onboarding3, R.string.tour_onboarding_page_3_tour_title, R.string.tour_onboarding_page_3_tour_text);
    }

    /**
     * Skip and Finish both just set finished to true, and the observer in the activity closes the
     * screen.
     */
    public void onClickSkip(View view) {
        finished.setValue(true);
    }

    public void onClickNext(View view) {
        Integer page = currentPage.getValue();
        if (page == null) {
            throw new IllegalStateException("current page is null");
        }

        // The index is incremented with no upper bound, so with three pages it can go past 2.
        currentPage.setValue(page + 1);
    }

    public void onClickFinish(View view) {
        finished.setValue(true);
    }

    public Serializable getPageConfig(int currentPage) {
        // Valid indexes are 0 to 2, and anything else throws ArrayIndexOutOfBoundsException.
        return this.pages[currentPage];
    }

    public int getPageCount() {
        return this.pages.length;
    }

    public MutableLiveData<Boolean> getFinished() {
        return finished;
    }

    public MutableLiveData<Integer> getCurrentPage() {
        return currentPage;
    }

}
