/*
 * Shows the bulletin text for one region as HTML in a WebView and colours the action bar and
 * status bar by the danger level found in that HTML. Each onResume re-reads the text and validity
 * from the intent extras. It appends a button whose onclick calls back through
 * BulletinTextActivityJsHandler into showSDW, then loads the result. The level and the title are
 * parsed from data attributes in the markup. Level 5 gets a tiled image bar with light icons,
 * while other levels get a dark title, back arrow and menu icons.
 */
package ch.slf.whiteriskmobile.components.bulletin.ui;

import android.content.Intent;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.main.MainActivity;
import ch.slf.whiteriskmobile.components.misc.HTMLHelpActivity;
import ch.slf.whiteriskmobile.core.config.PreferencesUtil;
import ch.slf.whiteriskmobile.ui.BaseActivity;

public class BulletinTextActivity extends BaseActivity {

    public static final String EXTRA_TEXT = BulletinTextActivity.class.getName() + ":EXTRA_TEXT";

    public static final String EXTRA_VALIDITY = BulletinTextActivity.class.getName() + ":EXTRA_VALIDITY";

    /**
     * Base URL for loadDataWithBaseURL, so relative paths in the bulletin HTML resolve to the
     * app's assets folder.
     */
    private static final String BASE_URL = "file:///android_asset/";

    private WebView webAvalancheBulletin;

    /**
     * Parsed danger level: 0 until onResume sets it, and -1 when no level digit is found. It also
     * selects the menu variant.
     */
    private int warningLevel = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.av_bulletintextscreen);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        webAvalancheBulletin = (WebView) findViewById(R.id.webAvalancheBulletin);
        final TextView txtValidityTitle = (TextView) findViewById(R.id.txtValidityTitle);

        final Bundle extras = getIntent().getExtras();
        String bulletinText = extras.getString(EXTRA_TEXT);
        // Missing text is logged and treated as empty so the page still loads.
        if (bulletinText == null) {
            Log.d(getClass().getSimpleName(),
                    "No bulletin report has been provided! No content can be shown.");
            bulletinText = "";
        }
        // add button to goto sdw screen
        final String localBulletinReport = bulletinText.replace("</div></body></html>",
                "<div class=\"seperator\"></div><div style=\"text-align:center;\"><input type=\"button\" value=\""
                        + getString(R.string.title_av_bulletin_sdw_button)
                        + "\" onclick=\"window.JSHandler.showSDW();\" /></div></div></body></html>");

        // JavaScript must be enabled for the injected button's onclick, which calls
        // window.JSHandler.showSDW() on the object registered here.
        webAvalancheBulletin.getSettings().setJavaScriptEnabled(true);
        webAvalancheBulletin.addJavascriptInterface(new BulletinTextActivityJsHandler(this),
                "JSHandler"); // JSHandler is called by javascript

        txtValidityTitle.setText(extras.getString(EXTRA_VALIDITY));

        // The level is parsed first because the bar drawable, the status bar colour and the
        // light-status check all depend on it. A NullPointerException anywhere here skips the
        // remaining steps, including loading the page.
        try {
            warningLevel = getWarningLevel(localBulletinReport);
            getSupportActionBar().setTitle(getWarningLevelString(localBulletinReport));
            getSupportActionBar().setBackgroundDrawable(getWarningLevelDrawable(warningLevel));
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getWarningLevelColor(warningLevel));

            // Below level 5 the bar is light, so the status bar icons are switched to dark and the
            // title is wrapped in black font HTML with a black back arrow.
            if (warningLevel != 5) {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                String title = "<font color='#000000'>" + getSupportActionBar().getTitle() + "</font>";
                getSupportActionBar().setTitle(Html.fromHtml(title));
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);
            }

            loadBulletinReport(localBulletinReport);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Level 5 inflates the light-icon menu to match its dark tiled bar. Every other level inflates
     * the black variant, including 0 before onResume has set one.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(warningLevel == 5
                ? R.menu.white_risk_fragment_info
                : R.menu.white_risk_fragment_info_black, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.info) {
            onOptionsItemInfoSelected();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the help page for the user's language, for example infotext/de/index, at the
     * avalancheInfoSmall anchor.
     */
    private void onOptionsItemInfoSelected() {
        String lang = PreferencesUtil.getLocaleLanguageCode(this);
        HTMLHelpActivity.launch(this,
                getString(R.string.title_av_bulletin_help),
                "infotext/" + lang + "/index",
                "#/avalancheInfoSmall");
    }

    /**
     * Call from ui JS (no standardized way of javascript -> java communication)
     */
    public void showSDW() {
        // Notifies local listeners of showSDWEvent first, then returns to MainActivity. CLEAR_TOP
        // finishes the activities above an existing MainActivity, and SINGLE_TOP reuses that
        // instance instead of creating a new one.
        LocalBroadcastManager.getInstance(BulletinTextActivity.this).sendBroadcast(new Intent(
                "showSDWEvent"));
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void loadBulletinReport(String bulletinReport) {
        // The text encoding comes from preferences, and no history URL is kept.
        webAvalancheBulletin.loadDataWithBaseURL(BASE_URL, bulletinReport, "text/html",
                PreferencesUtil.getEncoding(), null);
    }

    /**
     * Uses the value of the last data-tttip attribute as the title, so data-tttip="X" gives X. A
     * missing attribute, or an exception while cutting the substring, falls back to the default
     * title string.
     */
    private String getWarningLevelString(String bulletinReport) {
        try {
            final String startTag = "data-tttip=\"";
            final String endTag = "\"";
            int startIndex = bulletinReport.lastIndexOf(startTag);
            if (startIndex < 0) {
                return getResources().getString(R.string.title_default_av_bulletin_text);
            }
            startIndex += startTag.length();
            int endIndex = bulletinReport.indexOf(endTag, startIndex);
            return bulletinReport.substring(startIndex, endIndex);
        } catch (Exception ex) {
            Log.d(getClass().getSimpleName(), "starttag not found, format changed or string empty", ex);
            return getResources().getString(R.string.title_default_av_bulletin_text);
        }
    }

    /**
     * Reads the one character just past the first data-level= match plus one, which skips the
     * opening quote: data-level="3" gives 3. Only a single digit is read, and a non-digit or any
     * exception gives -1.
     */
    private int getWarningLevel(String bulletinReport) {
        try {
            final String startTag = "data-level=";
            int startIndex = bulletinReport.indexOf(startTag) + startTag.length() + 1;
            char warningLevelChar = bulletinReport.charAt(startIndex);
            if (Character.isDigit(warningLevelChar)) {
                return Character.getNumericValue(warningLevelChar);
            }
            return -1;
        } catch (Exception ex) {
            Log.d(getClass().getSimpleName(), "starttag not found, format changed or string empty", ex);
            return -1;
        }
    }

    private int getWarningLevelColor(int warningLevel) {
        int colorId;
        // Levels 4 and 5 share the level 4 colour; any other value, including 0 and -1, uses the
        // primary colour.
        switch (warningLevel) {
            case 1:
                colorId = R.color.av_warning_level_1;
                break;
            case 2:
                colorId = R.color.av_warning_level_2;
                break;
            case 3:
                colorId = R.color.av_warning_level_3;
                break;
            case 4:
            case 5:
                colorId = R.color.av_warning_level_4;
                break;
            default:
                colorId = R.color.new_primary;
                break;
        }
        return getResources().getColor(colorId);
    }

    private Drawable getWarningLevelDrawable(int warningLevel) {
        // Level 5 uses a bitmap tiled in both directions instead of a flat colour.
        if (warningLevel == 5) {
            BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.av_globihose);
            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            return drawable;
        } else {
            return new ColorDrawable(getWarningLevelColor(warningLevel));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
