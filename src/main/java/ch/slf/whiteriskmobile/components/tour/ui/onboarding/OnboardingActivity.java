/*
 * Shows the onboarding pages in a ViewPager and closes itself once the view model's finished flag
 * becomes true. Page count and page content come from OnboardingViewModel, and the adapter builds
 * one OnboardingPageFragment per position from that config.
 */
package ch.slf.whiteriskmobile.components.tour.ui.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.tour.ui.onboarding.page.OnboardingPageFragment;
import ch.slf.whiteriskmobile.databinding.TourOnboardingActivityBinding;
import ch.slf.whiteriskmobile.ui.BaseActivity;

public class OnboardingActivity extends BaseActivity {

    private OnboardingViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(OnboardingViewModel.class);
        // Observing before the layout is set up means a finished flag that is already true closes
        // the screen as soon as the observer becomes active.
        viewModel.getFinished().observe(this, this::onFinishedFlagChanged);

        TourOnboardingActivityBinding binding = DataBindingUtil.setContentView(this, R.layout.tour_onboarding_activity);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);

        View root = binding.getRoot();

        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        ViewPager viewPager = root.findViewById(R.id.container);
        viewPager.setAdapter(sectionsPagerAdapter);
    }

    private void onFinishedFlagChanged(Boolean finished) {
        // The null check is needed because the flag has no value until skip or finish is clicked.
        if (finished != null && finished) {
            finish();
        }
    }

    public static void launch(final Context context) {
        Intent onboarding = new Intent(context, OnboardingActivity.class);
        context.startActivity(onboarding);
    }

    /**
     * Declared as a non-static inner class so it can read the activity's viewModel field.
     */
    private class SectionsPagerAdapter extends FragmentPagerAdapter {
        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position must stay below getPageCount, otherwise the page array lookup throws.
            return OnboardingPageFragment.newInstance(viewModel.getPageConfig(position));
        }

        @Override
        public int getCount() {
            return viewModel.getPageCount();
        }
    }

}
