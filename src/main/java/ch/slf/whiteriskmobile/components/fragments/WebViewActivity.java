/*
 * Shows a web page (URL extra) in the simple_web_view layout, titled by the TITLE and SUBTITLE
 * extras. ALLOW_ROTATION false keeps the screen in its current orientation. OPEN_URLS_IN_BROWSER
 * true hands links the user follows to the browser instead of loading them here. An INFO_TEXT
 * extra adds the info menu, which opens that section of the help pages.
 */
package ch.slf.whiteriskmobile.components.fragments;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.misc.HTMLHelpActivity;
import ch.slf.whiteriskmobile.core.config.PreferencesUtil;
import ch.slf.whiteriskmobile.ui.BaseActivity;

public class WebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_web_view);

        Intent intent = getIntent();
        setTitle(intent.getStringExtra("TITLE"));
        getSupportActionBar().setSubtitle(intent.getStringExtra("SUBTITLE"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (!intent.getBooleanExtra("ALLOW_ROTATION", true)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
        boolean openUrlsInBrowser = intent.getBooleanExtra("OPEN_URLS_IN_BROWSER", false);

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // downloaded product images lie in the app's files folder
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (openUrlsInBrowser) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl(intent.getStringExtra("URL"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getIntent().getStringExtra("INFO_TEXT") != null) {
            getMenuInflater().inflate(R.menu.white_risk_fragment_info, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.info) {
            HTMLHelpActivity.launch(this, getString(R.string.title_av_bulletin_help),
                    "infotext/" + PreferencesUtil.getLocaleLanguageCode(this) + "/index",
                    "#/" + getIntent().getStringExtra("INFO_TEXT"));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
