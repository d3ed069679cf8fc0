/*
 * Entry point for shared tour links and opened GPX files: the data of a VIEW intent is passed to
 * the view model, and the model's state, login and tour signals drive this screen. WORKING starts
 * a pulsing circle and an animated copy icon, while ERROR swaps in an error icon. A login request
 * sends the user to the main screen. A resulting tour is opened in the main screen after a short
 * pause.
 */
package ch.slf.whiteriskmobile.components.tour.ui.deeplink;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.main.MainActivity;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour;
import ch.slf.whiteriskmobile.core.statistics.StatisticsManager;
import ch.slf.whiteriskmobile.databinding.TourDeeplinkShareActivityBinding;
import ch.slf.whiteriskmobile.ui.BaseActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ShareActivity extends BaseActivity {

    /**
     * Used to log the open-shared-tour event when a tour is handed to the main screen.
     */
    private FirebaseAnalytics firebaseAnalytics;
    private ShareViewModel viewModel;
    /**
     * Both animation fields are kept so the running animations can be stopped on the next state
     * change.
     */
    private ObjectAnimator circleScaleAnimation;
    private Animatable copyAnimation;

    /* Lifecycle */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        viewModel = new ViewModelProvider(this).get(ShareViewModel.class);
        // Observers are registered before process runs, so values it sets synchronously during
        // onCreate reach this activity once it starts.
        viewModel.getState().observe(this, this::onStateChanged);
        viewModel.getShowLoginTrigger().observe(this, this::onShowLoginTriggered);
        viewModel.getShowTourTrigger().observe(this, this::onShowTourTriggered);

        TourDeeplinkShareActivityBinding binding = DataBindingUtil.setContentView(this, R.layout.tour_deeplink_share_activity);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);

        setTitle(R.string.tour_deeplink_share_title);

        // Navigation
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // process intent
        Intent intent = getIntent();
        // Any intent other than ACTION_VIEW closes the screen without processing.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            // A view model kept across a recreation has already started on the data, so only a new
            // one (first start, or after the process was ended) processes it.
            if (viewModel.getState().getValue() == null) {
                viewModel.process(this, intent.getData());
            }
        } else {
            finish();
        }
    }

    /* Events */

    private void onStateChanged(ShareViewModel.State state) {
        if (state == null) {
            return;
        }

        // Earlier animations are stopped first so at most one pulse and one icon animation run at
        // a time.
        if (circleScaleAnimation != null) {
            circleScaleAnimation.cancel();
            circleScaleAnimation = null;
        }

        if (copyAnimation != null) {
            copyAnimation.stop();
            copyAnimation = null;
        }

        ImageView copyImage = findViewById(R.id.copy);
        // The icon is replaced on every state change, and every state except ERROR gets the copy
        // drawable again.
        copyImage.setImageDrawable(getDrawable(ShareViewModel.State.ERROR.equals(state) ? R.drawable.ic_error_outline : R.drawable.content_copy));

        if (ShareViewModel.State.WORKING.equals(state)) {

            // Each property has only an end value, so the circle scales from its current size to
            // 1.2. With REVERSE and INFINITE it then returns to its current size and repeats, each
            // leg taking 1200 ms, until cancelled.
            circleScaleAnimation =
                    ObjectAnimator.ofPropertyValuesHolder(
                            findViewById(R.id.circle),
                            PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                            PropertyValuesHolder.ofFloat("scaleY", 1.2f));
            circleScaleAnimation.setDuration(1200);
            circleScaleAnimation.setRepeatCount(ObjectAnimator.INFINITE);
            circleScaleAnimation.setRepeatMode(ObjectAnimator.REVERSE);
            circleScaleAnimation.start();

            // Assumes the content_copy drawable is Animatable. That drawable is the one set just
            // above whenever the state is WORKING.
            copyAnimation = (Animatable) copyImage.getDrawable();
            copyAnimation.start();
        }
    }

    private void onShowLoginTriggered(Integer trigger) {
    	// The trigger value is unused; the main screen opens and this screen closes.
    	MainActivity.launch(this, false);
        finish();
    }

    private void onShowTourTriggered(Tour tour) {
        if (tour == null) {
            return;
        }
        // Posting on a view delays the hand-over by 1500 ms, so the final state stays visible. The
        // main screen receives the local tour id in the OPEN_TOUR_ID extra.
        findViewById(R.id.copy).postDelayed(
                () -> {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("OPEN_TOUR_ID", tour.getId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    firebaseAnalytics.logEvent(StatisticsManager.EVENT_open_shared_tour,null);
                    finish();
                },
                1500);


    }

}
