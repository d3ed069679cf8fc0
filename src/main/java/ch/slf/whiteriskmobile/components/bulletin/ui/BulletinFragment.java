/*
 * Shows the avalanche bulletin screen: a bulletin parsed from a local folder is drawn as one-map,
 * two-map or text-only content, with separate tabs for snow cover and a feedback web page. On
 * creation the cached folder is parsed at once and, when online, an archive is downloaded. A
 * successful download starts ExtractionTask, which unpacks it into the same folder, reparses it
 * and calls updateContent. Delay and special notices come from their own background tasks. Those
 * tasks store results in fields and redraw through showDelayInfo and showSpecialInfo. Every task
 * writes its result back to the fields only in onPostExecute, on the main thread.
 */
package ch.slf.whiteriskmobile.components.bulletin.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.bulletin.data.Bulletin;
import ch.slf.whiteriskmobile.components.bulletin.data.BulletinMap;
import ch.slf.whiteriskmobile.components.bulletin.data.DelayInfo;
import ch.slf.whiteriskmobile.components.bulletin.data.SpecialInfo;
import ch.slf.whiteriskmobile.components.main.MainActivityFragment;
import ch.slf.whiteriskmobile.components.misc.HTMLHelpActivity;
import ch.slf.whiteriskmobile.components.misc.ImageTextButton;
import ch.slf.whiteriskmobile.components.misc.ImageTextButtonGlideTarget;
import ch.slf.whiteriskmobile.components.tour.service.backend.NotSuccessfulException;
import ch.slf.whiteriskmobile.components.tour.service.backend.EvlaLixBackend;
import ch.slf.whiteriskmobile.core.config.PreferencesUtil;
import ch.slf.whiteriskmobile.core.crashreporting.CrashReporting;
import ch.slf.whiteriskmobile.core.glide.GlideApp;
import ch.slf.whiteriskmobile.core.statistics.StatisticsManager;
import ch.slf.whiteriskmobile.core.util.Callback;
import ch.slf.whiteriskmobile.core.util.DialogHelper;
import ch.slf.whiteriskmobile.core.util.DownloadTask;
import ch.slf.whiteriskmobile.core.util.Downloader;
import ch.slf.whiteriskmobile.core.util.FileUtil;
import ch.slf.whiteriskmobile.core.util.StringHelper;
import ch.evlalix.whiteriskmobileapiclient.model.BulletinNews;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

public class BulletinFragment extends MainActivityFragment implements TabLayout.OnTabSelectedListener {

    /**
     * Local broadcast action; receiving it sets showSnowNextTime so that the next buildTabs call
     * selects the snow-cover tab.
     */
    public static final String SDW_EVENT = "showSDWEvent";

    /**
     * Folder under the app files dir holding the unpacked bulletin; parsed in onCreate, and wiped
     * and refilled by ExtractionTask.
     */
    private File bulletinDir;
    /**
     * Null when no folder exists, parsing failed or the last extraction returned null;
     * updateContent then shows the error content.
     */
    private Bulletin bulletin;
    /**
     * Null hides the delay box; replaced on every DelayInfoTask result, including failed ones.
     */
    private DelayInfo delayInfo;
    /**
     * Null hides the special notice; replaced on every SpecialInfoTask result, including failed
     * ones.
     */
    private SpecialInfo specialInfo;

    /**
     * Kept so that a new download can dismiss a failure dialog still open from the previous
     * attempt.
     */
    private AlertDialog errorDialog;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * One-shot flag, cleared as soon as buildTabs has selected the snow tab.
     */
    private boolean showSnowNextTime = false;

    private BroadcastReceiver sdwReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        firebaseAnalytics.setUserProperty("lang", PreferencesUtil.getLocaleLanguageCode(this.getContext()));

        // File(String, String) resolves the child under the parent even with its leading slash,
        // giving files dir plus "/bulletin".
        bulletinDir = new File(getActivity().getFilesDir().getAbsolutePath(), "/bulletin");
        if (bulletinDir.exists()) {
            try {
                // Shows the previously extracted bulletin right away, before any download; parse
                // errors are only logged and leave bulletin null.
                bulletin = Bulletin.fromFolder(getContext(), bulletinDir);
            } catch (IOException | JSONException e) {
                CrashReporting.log(e);
            }
        }

        // Offline, nothing is fetched and the cached bulletin or the error content stays; forced
        // is false here, unlike the refresh menu item.
        if (Downloader.isNetworkAvailable(getActivity())) {
            String url = PreferencesUtil.getBulletinArchiveUrl(getActivity());
            downloadAvBulletin(url, false);
        }

        // The receiver only flips a flag; the snow tab is selected on the next updateContent, not
        // at once.
        sdwReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showSnowNextTime = true;
            }
        };
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(sdwReceiver, new IntentFilter(SDW_EVENT));

        // Needed so that onCreateOptionsMenu is called and the info and refresh items appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_av_bulletin_screen, container, false);

        TabLayout tabLayout = view.findViewById(R.id.tabs);
        // Tab changes reach onTabSelected, which maps each tab tag to one of three views.
        tabLayout.addOnTabSelectedListener(this);

        tabLayout.setElevation(4);

        WebView webView = view.findViewById(R.id.webFeedback);
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        // JavaScript must be on so that the feedback page can call the object exposed under the
        // name "handler".
        webView.addJavascriptInterface(new BulletinFragmentJsHandler(this.getContext()), "handler");

        // The language code picks the asset, e.g. "de" loads feedback_de.html.
        webView.loadUrl(String.format("file:///android_asset/feedback/feedback_%s.html", PreferencesUtil.getLocaleLanguageCode(this.getContext())));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        ((AppCompatActivity) getActivity()).getSupportActionBar().setElevation(0);

        // Redrawing on every start also rebuilds the tabs and empties the cache dir.
        updateContent();
        this.loadAdditionalBulletinInfo();

    }

    private void loadAdditionalBulletinInfo() {
        // get delay information
        DelayInfoTask delayInfoTask = new DelayInfoTask();
        // execute() runs on AsyncTask's serial executor, while SpecialInfoTask uses the thread
        // pool, so the special notice is not queued behind this download.
        delayInfoTask.execute(PreferencesUtil.getDelayInfoJSONFile(getActivity()));
        // Draws the values from the previous fetch, or hides the box when they are null;
        // onPostExecute redraws when new data arrives.
        showDelayInfo();

        // get special information
        SpecialInfoTask specialInfoTask = new SpecialInfoTask();
        specialInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, PreferencesUtil.getSpecialInfoJSONFile(getActivity()));
        showSpecialInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.title_av_bulletin_screen);
    }

    /**
     * Restores the action bar elevation that onStart set to 0 while the tab layout carries its own
     * shadow.
     */
    @Override
    public void onStop() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setElevation(4);

        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (sdwReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(sdwReceiver);
            sdwReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.white_risk_fragment_refresh_info, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.info:
                onOptionsItemInfoSelected();
                return true;
            case R.id.refresh:
                onOptionsItemRefreshSelected();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void onOptionsItemRefreshSelected() {
        String url = PreferencesUtil.getBulletinArchiveUrl(getActivity());
        // A manual refresh forces the download and also refetches both notices.
        downloadAvBulletin(url, true);
        this.loadAdditionalBulletinInfo();
    }

    private void onOptionsItemInfoSelected() {
        String lang = PreferencesUtil.getLocaleLanguageCode(getActivity());
        String title = getActivity().getString(R.string.title_av_bulletin_help);
        // Opens the language-specific help index at its avalanche info anchor.
        HTMLHelpActivity.launch(this.getContext(), title, "infotext/" + lang + "/index", "#/avalancheInfo");
    }

    private void updateContent() {
        // Task callbacks can arrive after the fragment is detached, when getView would return
        // null.
        if (!isAdded()) {
            return;
        }

        File cacheDir = null;
        // The whole cache dir is deleted on every redraw.
        if (getContext() != null) {
            cacheDir = getContext().getCacheDir();
        }
        if (cacheDir != null) {
            FileUtil.DeleteRecursive(cacheDir);
        }

        // removeAllTabs followed by addTab selects the first tab again, so the avalanche view is
        // shown unless the snow flag moves the selection.
        buildTabs();

        // All three layouts are hidden before the switch shows one, so a change of bulletin type
        // leaves no stale layout visible.
        getView().findViewById(R.id.layoutSummer).setVisibility(View.GONE);
        getView().findViewById(R.id.layoutOneDanger).setVisibility(View.GONE);
        getView().findViewById(R.id.layoutTwoDangers).setVisibility(View.GONE);

        // A null bulletin gets both the error text and a toast.
        if (this.bulletin == null) {
            setErrorContent();
            Toast.makeText(getActivity(), getString(R.string.download_error), Toast.LENGTH_SHORT).show();
            return;
        }

        // setContent
        switch (this.bulletin.getType()) {
            // ONE_MAP reads map index 0 and TWO_MAPS reads indexes 0 and 1, so the map list must
            // hold that many entries.
            case ONE_MAP:
                setOneDangerContent();
                break;
            case TWO_MAPS:
                setTwoDangerContent();
                break;
            case TEXT_ONLY:
                setTextOnlyBulletinContent();
                break;
        }

        // scroll to top
        ((ScrollView) getView().findViewById(R.id.scrollView)).smoothScrollTo(0, 0);
    }

    private void buildTabs() {
        TabLayout tabLayout = getView().findViewById(R.id.tabs);

        tabLayout.removeAllTabs();

        tabLayout.addTab(tabLayout.newTab().setText(R.string.title_av_bulletin_map_screen).setTag("avalanche"));

        // The snow tab exists only when the bulletin has maps, so a text-only bulletin gets just
        // the avalanche and feedback tabs.
        if (this.bulletin != null && !this.bulletin.getMaps().isEmpty()) {
            tabLayout.addTab(tabLayout.newTab().setText(R.string.title_av_bulletin_snow_cover).setTag("snow"));
            if (showSnowNextTime) {
                // Index 1 is the snow tab here because it was added right after the avalanche tab.
                tabLayout.getTabAt(1).select();
                showSnowNextTime = false;
            }
        }

        tabLayout.addTab(tabLayout.newTab().setText(R.string.title_av_bulletin_feedback).setTag("feedback"));
    }

    protected void setTextOnlyBulletinContent() {
        this.setTextBoxes();
        // Text-only bulletins put the weather HTML into layoutSummer, the same view
        // setErrorContent uses.
        getView().findViewById(R.id.layoutSummer).setVisibility(View.VISIBLE);
        ((WebView) getView().findViewById(R.id.webSummer)).loadDataWithBaseURL("file:///android_asset/", this.bulletin.getWeather(), "text/html", PreferencesUtil.getEncoding(), null);
    }

    protected void setErrorContent() {
        // The no-data string resource is loaded as HTML into the same web view as text-only
        // bulletins.
        getView().findViewById(R.id.layoutSummer).setVisibility(View.VISIBLE);
        ((WebView) getView().findViewById(R.id.webSummer)).loadDataWithBaseURL("file:///android_asset/", this.getContext().getString(R.string.message_no_bulletin_data), "text/html", PreferencesUtil.getEncoding(), null);
    }

    private void showDelayInfo() {
        // Hidden first so that a delayInfo cleared by a failed fetch also removes the earlier
        // notice.
        getView().findViewById(R.id.layoutDelay).setVisibility(View.GONE);

        // show delay information only if there is some
        if (this.delayInfo != null) {
            ((TextView) getView().findViewById(R.id.txtDelayTitle)).setText(this.delayInfo.getTitle());
            ((TextView) getView().findViewById(R.id.txtDelay)).setText(this.delayInfo.getText());
            getView().findViewById(R.id.layoutDelay).setVisibility(View.VISIBLE);
        }
    }

    private void showSpecialInfo() {
        getView().findViewById(R.id.specialInfoLayout).setVisibility(View.GONE);

        String startAppEdition = PreferencesUtil.getSpecialInfoEdition(this.getContext());
        // Shown only when the fetched edition sorts after the last dismissed one; all-digit
        // editions compare by numeric value, others by String.compareTo, e.g. stored "5" and
        // fetched "7" gives a positive result.
        if (this.specialInfo != null && compareEditions(this.specialInfo.getEdition(), startAppEdition) > 0) {
            // special information is newer than the last closed edition
            TextView txtSpecialInfoTitle = getView().findViewById(R.id.txtSpecialInfoTitle);
            if (this.specialInfo.getTitle().length() > 0) {
                txtSpecialInfoTitle.setText(this.specialInfo.getTitle());
                txtSpecialInfoTitle.setVisibility(View.VISIBLE);
            } else {
                // no title to show -> set view to GONE
                txtSpecialInfoTitle.setVisibility(View.GONE);
            }
            TextView txtSpecialInfo = getView().findViewById(R.id.txtSpecialInfo);
            txtSpecialInfo.setMovementMethod(LinkMovementMethod.getInstance());
            // The text is HTML; LinkMovementMethod makes its links tappable.
            txtSpecialInfo.setText(Html.fromHtml(this.specialInfo.getText()));
            getView().findViewById(R.id.specialInfoLayout).setVisibility(View.VISIBLE);
            ((ImageView) getView().findViewById(R.id.closeSpecialInfoButton)).setOnClickListener(v -> {
                getView().findViewById(R.id.specialInfoLayout).setVisibility(View.GONE);
                // Storing the edition keeps this notice hidden on later screens until a fetch
                // brings an edition that sorts higher.
                PreferencesUtil.setSpecialInfoEdition(getContext(), this.specialInfo.getEdition());
            });
        }
    }

    private static int compareEditions(String a, String b) {
        if (a.matches("\\d+") && b.matches("\\d+")) {
            String x = a.replaceFirst("^0+(?=.)", "");
            String y = b.replaceFirst("^0+(?=.)", "");
            if (x.length() != y.length()) {
                return x.length() - y.length();
            }
            return x.compareTo(y);
        }
        return a.compareTo(b);
    }

    protected void setOneDangerContent() {
        this.setTextBoxes();
        ((LinearLayout) getView().findViewById(R.id.layoutOneDanger)).setVisibility(View.VISIBLE);
        // The single map goes onto the one teaser button of layoutOneDanger.
        this.setMapToButton(this.bulletin.getMaps().get(0), R.id.imgBtnTeaserMap);
        ((WebView) getView().findViewById(R.id.webSnowCover)).loadDataWithBaseURL("file:///android_asset/", this.bulletin.getWeather(), "text/html", PreferencesUtil.getEncoding(), null);
    }

    protected void setTwoDangerContent() {
        this.setTextBoxes();
        ((LinearLayout) getView().findViewById(R.id.layoutTwoDangers)).setVisibility(View.VISIBLE);
        this.setMapToButton(this.bulletin.getMaps().get(0), R.id.imgBtnTeaserMap1);
        this.setMapToButton(this.bulletin.getMaps().get(1), R.id.imgBtnTeaserMap2);
        ((WebView) getView().findViewById(R.id.webSnowCover)).loadDataWithBaseURL("file:///android_asset/", this.bulletin.getWeather(), "text/html", PreferencesUtil.getEncoding(), null);
    }

    private void setMapToButton(final BulletinMap map, int resource) {
        ImageTextButton button = getView().findViewById(resource);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> showMap(map));
        button.setText(map.getTitle());

        // The teaser file is named by map id, e.g. id 2 reads teaser2.gif from bulletinDir.
        File teaser = new File(bulletinDir, String.format("teaser%d.gif", map.getId()));
        GlideApp.with(this)
                .asBitmap()
                .load(teaser)
                .override(600, 387)
                .signature(new BulletinGlideCacheKey(map.getValidity()))
                .into(new ImageTextButtonGlideTarget(button));
    }

    protected void setTextBoxes() {
        // The box is hidden only when title, flash and validity are all empty; any one non-empty
        // shows all three fields.
        if (this.bulletin.getTitle().isEmpty()
                && this.bulletin.getFlash().isEmpty()
                && this.bulletin.getValidity().isEmpty()) {
            getView().findViewById(R.id.layoutFlashBoxes).setVisibility(View.GONE);
            return;
        }
        getView().findViewById(R.id.layoutFlashBoxes).setVisibility(View.VISIBLE);
        ((TextView) getView().findViewById(R.id.txtTitle)).setText(this.bulletin.getTitle());
        ((TextView) getView().findViewById(R.id.txtFlash)).setText(this.bulletin.getFlash());
        ((TextView) getView().findViewById(R.id.txtValidity)).setText(this.bulletin.getValidity());
    }

    private void showMap(BulletinMap map) {
        Intent intent = new Intent(getContext(), BulletinMapActivity.class);
        intent.putExtra(BulletinMapActivity.EXTRA_MAP, map);
        startActivity(intent);
    }

    private void downloadAvBulletin(final String url, boolean forced) {
        // Any failure dialog left from an earlier attempt is closed before the new download.
        if (errorDialog != null) {
            errorDialog.dismiss();
        }

        DownloadTask downloadTask = new DownloadTask(getActivity(), new Callback<DownloadTask.DownloadStatus>() {
            @Override
            public void onComplete(DownloadTask.DownloadStatus result) {
                switch (result) {
                    case SUCCESS:
                        // The snackbar needs an attached fragment, but the extraction below only
                        // needs a context.
                        if (isAdded()) {
                            Snackbar.make(getActivity().findViewById(R.id.evlalix_root_normal), R.string.refresh_success, Snackbar.LENGTH_SHORT).show();
                        }

                        try {
                            if (getContext() != null) {
                                URL server = new URL(url);
                                // A Downloader built for the same URL supplies the downloaded
                                // archive file, which goes to ExtractionTask.
                                Downloader d = new Downloader(server, null);
                                new ExtractionTask().execute(d.getFile(getContext()));
                            }
                        } catch (MalformedURLException e) {
                            CrashReporting.log(e);
                        }

                        break;
                    case FAILURE:
                        // The error dialog is shown only on a live activity; showing it on a
                        // finishing or destroyed one is avoided.
                        if (isAdded() && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                            errorDialog = DialogHelper.getErrorDialog(getActivity(), R.string.download_error_old_bulletin);
                            errorDialog.show();
                        }
                        break;
                    default:
                        break;
                }
            }
        }, forced);
        downloadTask.execute(new String[]{url});
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tags come from buildTabs; any other tag throws.
        switch (tab.getTag().toString()) {
            case "avalanche":
                showTab(R.id.scrollView);
                break;
            case "snow":
                showTab(R.id.snowCover);
                break;
            case "feedback":
                showTab(R.id.feedback);
                break;
            default:
                throw new IllegalArgumentException(String.format("Tab at position %d does not exist", tab.getPosition()));
        }
    }

    private void showTab(int id) {
        showTab(id, getView());
    }

    private void showTab(int id, View view) {
        // All three views are hidden and then only the chosen one is made visible.
        view.findViewById(R.id.scrollView).setVisibility(View.GONE);
        view.findViewById(R.id.snowCover).setVisibility(View.GONE);
        view.findViewById(R.id.feedback).setVisibility(View.GONE);

        view.findViewById(id).setVisibility(View.VISIBLE);

        if (id == R.id.scrollView) {
            // The text-bulletin screen view is logged only for a bulletin with no maps and a
            // non-empty flash.
            if (bulletin != null && bulletin.getMaps().isEmpty() && !bulletin.getFlash().isEmpty()) {
                firebaseAnalytics.logEvent(StatisticsManager.EVENT_SCREENVIEW, StatisticsManager.getScreennameFromEvent(StatisticsManager.EVENT_bulletin_text));
            }
        } else if (id == R.id.feedback) {
            firebaseAnalytics.logEvent(StatisticsManager.EVENT_SCREENVIEW, StatisticsManager.getScreennameFromEvent(StatisticsManager.EVENT_submit_observation));
        } else if(id == R.id.snowCover){
            firebaseAnalytics.logEvent(StatisticsManager.EVENT_SCREENVIEW, StatisticsManager.getScreennameFromEvent(StatisticsManager.EVENT_snow_situation));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // nothing to do here
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // nothing to do here
    }

    private class ExtractionTask extends AsyncTask<File, Integer, Bulletin> {

        @Override
        protected Bulletin doInBackground(File... params) {
            File fileUrl = params[0];
            Log.d(this.getClass().getSimpleName(), "fileurl: " + fileUrl.getAbsolutePath());

            try {
                Log.d(this.getClass().getSimpleName(), "start extraction");

                // The old folder is deleted before unpacking so that no files of the previous
                // bulletin remain; if unpacking or parsing fails, the folder may stay empty or
                // partial and null is returned.
                FileUtil.DeleteRecursive(bulletinDir);

                FileUtil.unpackZip(bulletinDir, fileUrl);

                // read bulletin from folder
                Context context = getContext();
                // A detached fragment has no context, so null is returned and the screen falls
                // back to the error content.
                if (context != null) {
                    return Bulletin.fromFolder(context, bulletinDir);
                }
            } catch (IOException | JSONException e) {
                CrashReporting.log(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bulletin b) {
            // Null replaces the current bulletin as well, so a failed extraction shows the error
            // content; updateContent itself returns early when detached.
            bulletin = b;
            updateContent();
        }
    }

    private class DelayInfoTask extends AsyncTask<String, Integer, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {
            Context context = getContext();
            if (context == null) {
                return null;
            }
            try {
                URL server = new URL(params[0]);
                Downloader d = new Downloader(server, null);
                d.download(context);

                // The downloaded file is read whole into a string and parsed as a single JSON
                // object.
                String data = StringHelper.readInInputStream(new FileInputStream(d.getFile(context))).toString();

                return new JSONObject(data);
            } catch (Exception e) {
                // Unknown host and timeouts are ignored silently; other errors are logged; every
                // failure returns null, which clears delayInfo.
                if (e instanceof UnknownHostException |
                        e instanceof SocketTimeoutException) {
                    // nothing happens here
                } else {
                    CrashReporting.log(e);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            if (!isAdded()) {
                return;
            }
            // Cleared first so that a failed fetch or bad JSON hides the notice instead of keeping
            // the old one.
            delayInfo = null;
            if (json != null) {
                try {
                    delayInfo = DelayInfo.fromJson(json);
                } catch (JSONException e) {
                    CrashReporting.log(e);
                }
            }
            showDelayInfo();
        }
    }

    private class SpecialInfoTask extends AsyncTask<String, Integer, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {
            Context context = getContext();
            if (context == null) {
                return null;
            }
            try {
                String languageCode = PreferencesUtil.getLocaleLanguageCode(context);

                EvlaLixBackend backend = new EvlaLixBackend(context);
                // Fetches the news for the current language; Gson turns the model back into JSON
                // so that SpecialInfo.fromJson can parse it.
                BulletinNews bulletinNews = backend.getBulletinEndpoint().getNews(languageCode);

                String data = new Gson().toJson(bulletinNews);
                return new JSONObject(data);
            } catch (NotSuccessfulException nse) {
                // An unsuccessful backend response is neither logged nor shown; null is returned
                // and the notice is hidden.
                nse.getCode();
            } catch (Exception e) {
                if (e instanceof UnknownHostException |
                        e instanceof SocketTimeoutException) {
                    // nothing happens here
                } else {
                    CrashReporting.log(e);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            if (!isAdded()) {
                return;
            }
            // Cleared first so that a failed fetch or bad JSON hides the special notice.
            specialInfo = null;
            if (json != null) {
                try {
                    specialInfo = SpecialInfo.fromJson(json);
                } catch (JSONException e) {
                    CrashReporting.log(e);
                }
            }
            showSpecialInfo();
        }
    }
}
