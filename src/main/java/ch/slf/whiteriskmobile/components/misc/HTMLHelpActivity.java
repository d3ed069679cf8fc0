/*
 * Shows a localized HTML help page in a WebView. launch packs the title, a help resource name and
 * an optional sub-page into the intent. onCreate turns the name, or the entry name of a resource
 * id, into a localized asset URL, appends the sub-page and loads it. Link clicks are intercepted:
 * URLs containing START_ACTIVITY_URL or SHOW_MOVIE_URL start other activities, and other URLs load
 * in the same WebView. Back and up walk the WebView history before the activity finishes.
 */
package ch.slf.whiteriskmobile.components.misc;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.core.util.FileUtil;
import ch.slf.whiteriskmobile.ui.BaseActivity;

public class HTMLHelpActivity extends BaseActivity {

    private static final String SHOW_MOVIE = "ch.slf.evlalix.SHOW_MOVIE";
    private static final String MOVIE_ID_EXTRA = "ch.slf.evlalix.MOVIE_ID_EXTRA";
    private static final String TITLE_EXTRA = "TITLE_EXTRA";
    private static final String HTML_RESOURCE_NAME_EXTRA = "ch.slf.evlalix.HTML_RESOURCE_NAME_EXTRA";
    private static final String HTML_RESOURCE_ID_EXTRA = "ch.slf.evlalix.HTML_RESOURCE_ID_EXTRA";
    private static final String HTML_RESOURCE_NAME_EXTRA_PARAM = "ch.slf.evlalix.HTML_RESOURCE_NAME_EXTRA_PARAM";

    private static final String START_ACTIVITY_URL = "START_ACTIVITY_URL";
    private static final String SHOW_MOVIE_URL = "SHOW_MOVIE_URL";

    /**
     * Shared by onCreate, the link handler and back navigation.
     */
    private WebView wv;

    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.html_help_screen);

        wv = (WebView) findViewById(R.id.webview);

        // Assumes the intent carries extras; launch always adds them.
        String title = getIntent().getExtras().getString(TITLE_EXTRA);
        if (title == null) {
            title = "";
        }

        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The id is used only when no name extra is present; launch never sets it, so it defaults
        // to -1.
        int resourceId = getIntent().getExtras().getInt(HTML_RESOURCE_ID_EXTRA, -1);
        String resourceName = getIntent().getExtras().getString(HTML_RESOURCE_NAME_EXTRA);
        String resourceNameParam = getIntent().getExtras().getString(HTML_RESOURCE_NAME_EXTRA_PARAM);

        String assetHtmlFileName = null;
        // If the id lookup fails, the error is logged and assetHtmlFileName stays null.
        try {
            if (resourceName == null) {
                resourceName = getResources().getResourceEntryName(resourceId);
            }

            assetHtmlFileName = FileUtil.getLocalizedAssetUrl(this, resourceName);
        } catch (Resources.NotFoundException e) {
            Log.e(getClass().getSimpleName(), "Help resource Id not found!", e);
        }

        // Defaulting to empty keeps the concatenation at the final load from appending anything. A
        // sub-page such as "/section" is appended verbatim.
        if (resourceNameParam == null) {
            resourceNameParam = "";
        }

        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setDisplayZoomControls(false);
        wv.getSettings().setSupportZoom(true);
        wv.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Local pages may read other local files, while universal cross-origin access from file
        // URLs stays off.
        wv.getSettings().setAllowFileAccessFromFileURLs(true);
        wv.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.contains(START_ACTIVITY_URL)) {
                    // start activity for given action

                    int lastIndexOfSlash = url.lastIndexOf('/');
                    // Text after the last slash becomes the intent action. For example,
                    // ".../START_ACTIVITY_URL/some.action" starts action "some.action".
                    String classname = url.substring(lastIndexOfSlash + 1);
                    Intent launchIntent = new Intent(classname);

                    startActivity(launchIntent);
                } else if (url.contains(SHOW_MOVIE_URL)) {
                    // start movie player intent

                    Intent movieIntent = new Intent(SHOW_MOVIE);

                    int lastIndexOfSlash = url.lastIndexOf('/');
                    String movieResourceId = url.substring(lastIndexOfSlash + 1);

                    // Looks up a raw resource by name in the given package. getIdentifier yields 0
                    // when no such resource exists.
                    movieIntent.putExtra(MOVIE_ID_EXTRA,
                            getResources().getIdentifier(movieResourceId, "raw", getPackageName()));

                    startActivity(movieIntent);
                } else {
                    wv.loadUrl(url);
                }
                // Returning true tells the WebView the app handled the URL itself.
                return true;
            }
        });


        wv.loadUrl(assetHtmlFileName + resourceNameParam);
    }

    @Override
    public boolean onSupportNavigateUp() {
        back();
        return true;
    }

    public void onBackPressed() {
        back();
    }

    /**
     * Steps back through the page history first and finishes only on the first page.
     */
    private void back() {
        if (wv.canGoBack()) {
            wv.goBack();
        } else {
            finish();
        }
    }

    /**
     * subPageWithLeadingSlash is appended as-is to the page URL and may be null.
     */
    public static void launch(Context context, String title, String htmlResourceName, String subPageWithLeadingSlash) {
        Intent intent = new Intent(context, HTMLHelpActivity.class);
        intent.putExtra(TITLE_EXTRA, title);
        intent.putExtra(HTML_RESOURCE_NAME_EXTRA, htmlResourceName);
        intent.putExtra(HTML_RESOURCE_NAME_EXTRA_PARAM, subPageWithLeadingSlash);
        context.startActivity(intent);
    }


}
