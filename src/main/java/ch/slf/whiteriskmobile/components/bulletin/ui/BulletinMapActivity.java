/*
 * Shows one avalanche bulletin map passed in the launching intent, with a slide-out legend,
 * tappable region pins and the user's position. onCreate loads the map details, wires up the
 * AvalancheWarningView and logs a screen view. Tapping a region opens BulletinTextActivity with
 * that region's text and the map's validity. Location updates are subscribed in onResume, and
 * dropped in onPause or after the first fix. The analytics parameters come from the map's validity
 * text and id, so map must be set before logEvent runs.
 */
package ch.slf.whiteriskmobile.components.bulletin.ui;

import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.bulletin.data.BulletinMap;
import ch.slf.whiteriskmobile.components.bulletin.data.BulletinMapDetailRegion;
import ch.slf.whiteriskmobile.components.bulletin.data.BulletinMapDetails;
import ch.slf.whiteriskmobile.core.config.PreferencesUtil;
import ch.slf.whiteriskmobile.core.crashreporting.CrashReporting;
import ch.slf.whiteriskmobile.core.location.LocationService;
import ch.slf.whiteriskmobile.core.location.LocationUpdateListener;
import ch.slf.whiteriskmobile.core.statistics.StatisticsManager;
import ch.slf.whiteriskmobile.core.util.Gps;
import ch.slf.whiteriskmobile.ui.BaseActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BulletinMapActivity extends BaseActivity implements LocationUpdateListener {

    private BulletinMap map;
    /**
     * Region details built from map; the pin listener looks regions up here by the id stored in
     * each pin's view tag.
     */
    private BulletinMapDetails bulletinMapDetails;

    private FirebaseAnalytics firebaseAnalytics;

    public static final String EXTRA_MAP = BulletinMapActivity.class.getName() + ":EXTRA_MAP";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The map arrives as a Serializable extra under EXTRA_MAP, so callers must put it there.
        BulletinMap map = (BulletinMap) getIntent().getSerializableExtra(EXTRA_MAP);
        this.map = map;
        try {
            bulletinMapDetails = BulletinMapDetails.fromMap(this, map);
        } catch (IOException e) {
            CrashReporting.log(e);
            finish();
            return;
        }

        getSupportActionBar().setTitle(this.map.getTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.av_bulletinmapscreen);

        final TextView txtValidityTitle = (TextView) findViewById(R.id.txtValidityTitle);
        txtValidityTitle.setText(this.map.getValidity());

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        logEvent(StatisticsManager.EVENT_danger_map);

        final RelativeLayout drawerLayout = (RelativeLayout) findViewById(R.id.drawerLayout);
        // Raised above the map so the legend drawer is drawn over it; the map state listener below
        // raises it again whenever the map changes.
        drawerLayout.bringToFront();

        final SlidingDrawer slidingDrawer = (SlidingDrawer) findViewById(R.id.drawer);

        // Swaps the handle image so it shows the close handle while the drawer is open and the
        // open handle while it is closed.
        slidingDrawer
                .setOnDrawerOpenListener(() -> ((ImageView) findViewById(R.id.handle)).setImageResource(R.drawable.av_map_legende_close_handler));
        slidingDrawer
                .setOnDrawerCloseListener(() -> ((ImageView) findViewById(R.id.handle)).setImageResource(R.drawable.av_map_legende_open_handler));
        final AvalancheWarningView avalancheWarningView = (AvalancheWarningView) findViewById(R.id.avalancheWarningView);
        avalancheWarningView.setDetailsPinOnClickListener(avalancheRegionClickListener);
        avalancheWarningView.setMapStateChangeListener(() -> drawerLayout.bringToFront());
        avalancheWarningView.initialize(bulletinMapDetails);
        avalancheWarningView.transformImages(avalancheWarningView.matrix);

        // The tutorial is shown only once, because the preference is cleared right after.
        if (PreferencesUtil.getDisplayMapTutorial(this)) {
            avalancheWarningView.showTutorial();
            PreferencesUtil.setDisplayMapTutorial(this, false);
        }
    }

    /**
     * Builds one screen-view event from the event's screen name bundle, an edition parameter
     * (morning when isMorningEdition holds, else evening) and an assessment parameter (first for
     * map id 1, second for any other id).
     */
    private void logEvent(String eventName) {
        Bundle bundle = new Bundle();

        Bundle bundleScreenname = StatisticsManager.getScreennameFromEvent(eventName);
        bundle.putAll(bundleScreenname);
        if (isMorningEdition()) {
            bundle.putAll(StatisticsManager.EVENT_bulletin_param_edition_morning);
        } else {
            bundle.putAll(StatisticsManager.EVENT_bulletin_param_edition_evening);
        }
        if (map.getId() == 1) {
            bundle.putAll(StatisticsManager.EVENT_bulletin_param_assessment_first);
        } else {
            bundle.putAll(StatisticsManager.EVENT_bulletin_param_assessment_second);
        }
        firebaseAnalytics.logEvent(StatisticsManager.EVENT_SCREENVIEW, bundle);
    }

    private View.OnClickListener avalancheRegionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Each pin carries its region id as its tag.
            final String validAreaId = (String) view.getTag();
            final BulletinMapDetailRegion region = bulletinMapDetails.getRegion(validAreaId);
            final Bundle bundle = new Bundle();
            bundle.putString(BulletinTextActivity.EXTRA_TEXT, region.getText());
            bundle.putString(BulletinTextActivity.EXTRA_VALIDITY, map.getValidity());
            final Intent bulletinMapDetailIntent = new Intent(BulletinMapActivity.this,
                    BulletinTextActivity.class);
            bulletinMapDetailIntent.putExtras(bundle);
            startActivity(bulletinMapDetailIntent);
            logEvent(StatisticsManager.EVENT_danger_map_description);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Subscribing on every resume refreshes the shown position after returning to the screen.
        LocationService.INSTANCE.subscribe(this, this);
    }

    @Override
    public void onPause() {
        // Unsubscribed before super.onPause so no updates reach a paused activity.
        LocationService.INSTANCE.unsubscribe(this, this);
        super.onPause();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Null fixes are ignored. The first real fix is converted to CH1903 coordinates and shown
        // on the map, and then the subscription ends, so the position is set once per resume.
        if (location != null) {
            final Point ch1903Location = Gps.toCH1903(location);
            final AvalancheWarningView avalancheWarningView = (AvalancheWarningView) findViewById(R.id.avalancheWarningView);
            avalancheWarningView.setGpsLocation(ch1903Location);
            LocationService.INSTANCE.unsubscribe(this,this);
        }
    }

    /**
     * Each search starts one past the previous hit and records its result, so the list's first
     * entry is the second colon's position. The five characters around it (two before, the colon,
     * two after) are compared with 08:00. The last entry is always -1 (no further colon), so with
     * fewer than two colons there is no second colon and the result is false, meaning evening.
     */
    private boolean isMorningEdition() {
        Integer indexNextColon = map.getValidity().indexOf(':');
        List<Integer> allIndexesOfColon = new ArrayList<>();
        while (indexNextColon >= 0) {
            indexNextColon = map.getValidity().indexOf(':', indexNextColon + 1);
            allIndexesOfColon.add(indexNextColon);
        }
        return (allIndexesOfColon.size() > 1 ? map.getValidity().substring(allIndexesOfColon.get(0)-2,allIndexesOfColon.get(0)+3).equals("08:00") : false);
    }
}
