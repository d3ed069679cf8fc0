/*
 * Startup entry screen: checks Play Services availability, then opens either the terms screen or
 * the main screen, depending on the stored startup preference.
 */
package ch.slf.whiteriskmobile.components;

import android.content.Intent;
import android.os.Bundle;

import ch.slf.whiteriskmobile.components.agb.AgbActivity;
import ch.slf.whiteriskmobile.components.main.MainActivity;
import ch.slf.whiteriskmobile.core.config.PreferencesUtil;
import ch.slf.whiteriskmobile.core.googleplayservices.GooglePlayServices;
import ch.slf.whiteriskmobile.ui.BaseActivity;

public class SplashscreenActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Check if Play Services are available
        GooglePlayServices.getInstance().checkAvailability(this);

        // Display AGB
        Class startClass = PreferencesUtil.getDisplayAGBAtStartup(this)
                ? AgbActivity.class
                : MainActivity.class;

        // The target comes from PreferencesUtil.getDisplayAGBAtStartup. True opens AgbActivity in
        // startup mode, since no is_startup_screen extra is passed, and false goes straight to
        // MainActivity. A notification's url extra is handed on.
        startActivity(new Intent(this, startClass).putExtra("url", getIntent().getStringExtra("url")));

        // Finish to prevent the app from opening the splashscreen again when the user presses the back button
        finish();
    }
}
