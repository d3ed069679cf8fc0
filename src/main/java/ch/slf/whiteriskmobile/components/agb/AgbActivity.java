/*
 * Shows the terms screen with the app version. When opened at startup, its accept button records
 * that the terms were accepted and moves on to MainActivity. When opened manually with
 * EXTRA_IS_STARTUP_SCREEN set to false, the accept area is hidden and the screen is only read,
 * then left with back.
 */
package ch.slf.whiteriskmobile.components.agb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.main.MainActivity;
import ch.slf.whiteriskmobile.core.config.PreferencesUtil;
import ch.slf.whiteriskmobile.ui.BaseActivity;

public class AgbActivity extends BaseActivity {
    /**
     * Stores a boolean value inside the intents extra data. If the value is set to true, it indicates
     * the user is showing the activity on startup. If the user decides it is time to start the app,
     * he will be redirected to the main activity. If the value is set to false, the dialog was opened
     * manually. In that case the user will not be redirected to the main activity.
     */
    public static final String EXTRA_IS_STARTUP_SCREEN = "is_startup_screen";

    /**
     * Defaults to startup mode. onCreate overwrites it from the intent before any view logic reads
     * it.
     */
    private boolean isStartupScreen = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra also yields true, so only callers that pass false explicitly get the
        // read-only mode.
        isStartupScreen = getIntent().getBooleanExtra(AgbActivity.EXTRA_IS_STARTUP_SCREEN, true);

        // Disable Title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Show Dialog
        setContentView(R.layout.agb_screen);

        // Write app version
        ((TextView) this.findViewById(R.id.txtVersionNumber))
                .setText(String.format("%s %s", getString(R.string.version), PreferencesUtil.getAppVersion(this)));

        // Implement OK-Button
        if (isStartupScreen) {
            // Implement OK-Button
            Button btnAccept = findViewById(R.id.btnAccept);
            // Clearing the preference makes SplashscreenActivity skip this screen on later
            // launches. Finishing removes it from the back stack, so back from MainActivity does
            // not return here.
            btnAccept.setOnClickListener(v -> {
                // Store settings
                PreferencesUtil.setDisplayAGBAtStartup(AgbActivity.this, false);

                // Open Main Activity
                Intent mainIntent = new Intent(AgbActivity.this, MainActivity.class);
                startActivity(mainIntent);

                // AGB Activity is finished
                finish();
            });
        } else {
            // Hide OK-Button and it's wrapper
            findViewById(R.id.layoutAccept).setVisibility(View.GONE);
        }
    }
}
