/*
 * Shows the signed-in account screen. The view model is bound to the layout, and when the view
 * model signals that logout has finished, the main screen is launched and this one closes. The
 * screen is started only through launch, which adds no extras.
 */
package ch.slf.whiteriskmobile.components.tour.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.main.MainActivity;
import ch.slf.whiteriskmobile.databinding.TourAccountActivityBinding;
import ch.slf.whiteriskmobile.ui.BaseActivity;

public class AccountActivity extends BaseActivity {

    private AccountViewModel viewModel;

    /* Lifecycle */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        // The observer is registered with this activity as lifecycle owner, so callbacks follow
        // the activity's lifecycle and end with it.
        viewModel.getDoneEvent().observe(this, this::onDone);

        TourAccountActivityBinding binding = DataBindingUtil.setContentView(
                this,
                R.layout.tour_account_activity);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);

        setTitle(R.string.tour_account_title);

        // Navigation
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /* Events */

    private void onDone(Boolean state) {
        // The Boolean carried by the event is ignored, so any done event leads back to the main
        // screen.
        MainActivity.launch(this,false);
        finish();
    }

    /* Utils */

    /**
     * Launches the AccountActivity
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, AccountActivity.class));
    }
}
