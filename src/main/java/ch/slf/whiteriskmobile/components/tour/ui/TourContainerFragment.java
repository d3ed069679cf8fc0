/*
 * Hosts the tour area and switches its child content between the landing screen and the tour main
 * screen depending on whether an account exists. Each emission of the view model's account
 * LiveData triggers the check. A requested tour id goes to the main screen shown, else it is kept
 * and passed once to the main screen created next.
 */
package ch.slf.whiteriskmobile.components.tour.ui;

import android.accounts.Account;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.main.MainActivityFragment;
import ch.slf.whiteriskmobile.components.tour.service.account.AccountUtil;
import ch.slf.whiteriskmobile.components.tour.ui.landing.LandingFragment;
import ch.slf.whiteriskmobile.components.tour.ui.main.TourMainFragment;
import ch.slf.whiteriskmobile.databinding.TourContainerFragmentBinding;

public class TourContainerFragment extends MainActivityFragment {

    /**
     * Consumed and cleared when a TourMainFragment is created, so later switches do not apply it
     * again.
     */
    public Long requestedTourId;

    public void setRequestedTourId(Long tourId) {
        Fragment shown = isAdded() ? getChildFragmentManager().findFragmentById(R.id.tour_root) : null;
        if (shown instanceof TourMainFragment) {
            ((TourMainFragment) shown).setRequestedTourId(tourId);
        } else {
            requestedTourId = tourId;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TourContainerViewModel vm = new ViewModelProvider(this).get(TourContainerViewModel.class);
        // Observing with the view lifecycle owner stops updates once the view is destroyed.
        vm.getAccount().observe(getViewLifecycleOwner(), this::onAccountChanged);

        TourContainerFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.tour_container_fragment, container, false);
        binding.setViewModel(vm);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    private void onAccountChanged(Account account) {
        // The screen is chosen from AccountUtil at call time rather than from the account
        // parameter.
        Class<? extends Fragment> candidate = LandingFragment.class;
        if (AccountUtil.getAccount(getContext()) != null) {
            candidate = TourMainFragment.class;
        }

        // If the right screen is already shown, nothing is replaced, so its state survives
        // repeated account emissions.
        if (candidate.isInstance(getChildFragmentManager().findFragmentById(R.id.tour_root))) {
            return;
        }

        try {
            // The candidate needs a public no-argument constructor. If reflection fails, the error
            // is only printed and the current child stays in place.
            Fragment fragment = candidate.newInstance();
            if(fragment instanceof TourMainFragment){
                if(requestedTourId != null){
                    ((TourMainFragment) fragment).setRequestedTourId(requestedTourId);
                    requestedTourId = null;
                }
            }
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.tour_root, fragment)
                    .commit();
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }
}
