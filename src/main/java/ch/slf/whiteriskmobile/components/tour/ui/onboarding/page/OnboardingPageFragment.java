/*
 * Builds one onboarding page from a config that was serialized into the fragment arguments by
 * newInstance. When the view is created, the config is pushed into a page view model scoped to
 * this fragment. That view model is bound to the inflated layout so the layout can read it.
 */
package ch.slf.whiteriskmobile.components.tour.ui.onboarding.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.databinding.TourOnboardingPageFragmentBinding;
import ch.slf.whiteriskmobile.ui.BaseFragment;

import java.io.Serializable;

public class OnboardingPageFragment extends BaseFragment {

    private static final String EXTRA_PAGE_CONFIG = "EXTRA_PAGE_CONFIG";

    @SuppressWarnings("all")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle args = getArguments();
        // Arguments are expected to be set by newInstance; the cast requires that the Serializable
        // passed there was an OnboardingPageConfig, otherwise a ClassCastException is thrown here.
        OnboardingPageConfig pageConfig = (OnboardingPageConfig) args.getSerializable(EXTRA_PAGE_CONFIG);

        // The provider is scoped to this fragment, so each page fragment has its own view model.
        // The key joins the view model's name with the config's runtime class name.
        OnboardingPageViewModel viewModel = new ViewModelProvider(this).get(OnboardingPageViewModel.class.getCanonicalName() + ":" + pageConfig.getClass().getName(), OnboardingPageViewModel.class);
        // The config is pushed again on every view creation, so a recreated view always shows the
        // page from the arguments.
        viewModel.getConfig().setValue(pageConfig);

        TourOnboardingPageFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.tour_onboarding_page_fragment, container, false);
        binding.setViewModel(viewModel);

        // Without a lifecycle owner, LiveData-backed bindings in the layout would not update after
        // the first bind.
        binding.setLifecycleOwner(this);

        return binding.getRoot();
    }

    /**
     * Accepts any Serializable, but onCreateView casts it back to OnboardingPageConfig, so callers
     * must pass that type.
     */
    public static OnboardingPageFragment newInstance(Serializable pageConfig) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_PAGE_CONFIG, pageConfig);

        OnboardingPageFragment instance = new OnboardingPageFragment();
        instance.setArguments(bundle);
        return instance;
    }

}
