/*
 * Shows the "more" tab: a four-row menu list, logo and social-media images, website buttons and a
 * version label. Rows are titled in onResume and dispatched by index in onItemClick, so the order
 * of items must match the branches there. Every logo and link shares onClick, which opens the web
 * address stored in the view's tag. The settings row uses startActivityForResult with request code
 * 0, and onActivityResult handles that result by restarting the host activity after a language
 * change and/or offering to clear the WebView cache.
 */
package ch.slf.whiteriskmobile.components.fragments.menu;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.agb.AgbActivity;
import ch.slf.whiteriskmobile.components.main.MainActivityFragment;
import ch.slf.whiteriskmobile.components.misc.HTMLHelpActivity;
import ch.slf.whiteriskmobile.components.misc.SettingsActivity;
import ch.slf.whiteriskmobile.core.config.PreferencesUtil;

/**
 * The "more" fragment with settings, explanations, terms, licences and links.
 */
public class MoreViewFragment extends MainActivityFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /** Listview with all elements contained in this view (e.g. settings, bulletin explanations, terms and conditions). */
    private ListView list;

    /** Array of titles of the list elements. */
    String[] items = new String[4];

    /**
     * Counts taps on the version label. It belongs to the fragment instance, so it is not reset
     * when the view is recreated while the fragment lives.
     */
    private int clickCounter = 0;

    @SuppressWarnings("unused")
    private int trackingClickCounterNum = 0;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume(){
        super.onResume();

        // Titles are filled on every resume, not once, so they follow the language chosen in
        // settings. Index order 0 to 3 must stay in step with the position checks in onItemClick.
        items[0] = getString(R.string.title_settings_screen);               // Settings
        items[1] = getString(R.string.bulletin_explanations);               // Expl. Bulletin
        items[2] = getString(R.string.terms_and_conditions_abrev);          // AGB
        items[3] = getString(R.string.open_source_components);              // OpenSource

        // The list field is assigned in onCreateView, which runs before onResume, so it is set by
        // the time the adapter is attached here. Each row uses the menu_list_entry layout with its
        // text in R.id.label.
        ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), R.layout.menu_list_entry, R.id.label, items);
        list.setAdapter(adapter);

        setTitle(R.string.title_more);
    }

    /**
     * Sets up the listview, the logos and the website links.
     *
     * @param inflater
     *            The LayoutInflater object that can be used to inflate any views.
     * @param container
     *            This is the parent view that the fragment's UI might be attached to.
     * @param savedInstanceState
     *            If non-null, this fragment is being re-constructed from a previous saved state as given here.
     * @return The root view of the inflated view hierarchy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        // create the fragment view
        View view = inflater.inflate(R.layout.tab_moreview, container, false);

        // Get the listview
        list = (ListView)view.findViewById(R.id.listView);
        // The fragment itself is the item listener, so row taps go to onItemClick.
        list.setOnItemClickListener(this);

        // Set onClick listeners for suva, slf and SRC logo
        ImageView slfLogo = (ImageView)view.findViewById(R.id.slfLogo);
        slfLogo.setOnClickListener(this);
        ImageView suvaLogo = (ImageView)view.findViewById(R.id.suvaLogo);
        suvaLogo.setOnClickListener(this);
        ImageView redCross = (ImageView)view.findViewById(R.id.redCrossLogo);
        redCross.setOnClickListener(this);

        // Slf social network
        ImageView slfInstagram = (ImageView)view.findViewById(R.id.slfInstagram);
        slfInstagram.setOnClickListener(this);
        ImageView slfTwitter = (ImageView)view.findViewById(R.id.slfTwitter);
        slfTwitter.setOnClickListener(this);
        ImageView slfYouTube = (ImageView)view.findViewById(R.id.slfYouTube);
        slfYouTube.setOnClickListener(this);
        ImageView slfFacebook = (ImageView)view.findViewById(R.id.slfFacebook);
        slfFacebook.setOnClickListener(this);

        // SLF website and app info
        Button btnSlfWebsite = (Button)view.findViewById(R.id.btnSLFWebsite);
        btnSlfWebsite.setOnClickListener(this);
        ImageButton btnEvlaLixWebsite = (ImageButton)view.findViewById(R.id.btnEvlaLixWebsite);
        btnEvlaLixWebsite.setOnClickListener(this);
        TextView tvEvlaLix = (TextView)view.findViewById(R.id.fishClickCounter);
        // The label shows the app version reported by PreferencesUtil, for example "White Risk
        // (v3.1)" for a version string "3.1".
        tvEvlaLix.setText(String.format("White Risk (v%s)", PreferencesUtil.getAppVersion(this.getContext())));
        tvEvlaLix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCounter++;

                // The dialog appears on every tenth tap: taps 10, 20, 30 and so on show it and all
                // other taps only count.
                if(clickCounter % 10 == 0){
                    new AlertDialog.Builder(getContext())
                            .setTitle("Greetings from")
                            .setMessage("🐟")
                            .show();
                }
            }
        });

        return view;
    }

    /**
     * Creates options menu for this fragment.
     *
     * @param menu        The options menu in which you place your items.
     * @param inflater    Inflater
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.white_risk_fragment_suva, menu);
    }

    /**
     * Click function for logos and links.
     */
    @Override
    public void onClick(View v) {
        // Open the URL stored in the view's tag
        String url = (String)v.getTag();
        // All logo, social-media and website views share this handler. Each must carry its address
        // as a String tag in the layout, and the system picks the app that opens it.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    /**
     * After the settings view was exited, restart the app if the language has been changed and offer to
     * erase cached data if requested.
     *
     * @param requestCode The requestCode of the activity used to leave the settings view.
     * @param resultCode Check whether everything went fine or not.
     * @param data The intent sent from the settings view.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request code 0 is the one used in onItemClick to start SettingsActivity. Other codes
        // pass through to the superclass only.
        super.onActivityResult(requestCode, resultCode, data);

        // *** If SettingsActivity was called (requestCode == 0) ***
        if (requestCode == 0) {

            // *** Successfully returned from SettingsActivity (resultCode == RESULT_OK) ***
            if (resultCode == Activity.RESULT_OK) {
                // If language was changed check parameters to restart application and set language
                if (data.getBooleanExtra("bLangChanged", false)) {
                    // The launching intent is read before finish() so the same screen can be
                    // started again. The restart rebuilds the activity so new language strings are
                    // loaded.
                    Intent intent = getActivity().getIntent();
                    getActivity().finish();
                    startActivity(intent);
                }

                // Checked independently of the language flag, so both actions can follow a single
                // return from settings.
                if(data.getBooleanExtra("clear_cache",false)){

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.erase_data);

                    builder.setPositiveButton(R.string.yes,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // A temporary WebView is created only to call
                                    // clearCache(true). WebView's cache is shared across the app,
                                    // and true also removes cached files on disk.
                                    WebView wv = new WebView(MoreViewFragment.this.getActivity());
                                    wv.clearCache(true);

                                    dialogInterface.dismiss();
                                }
                            });

                    builder.setNegativeButton(R.string.no,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });

                    builder.create().show();
                }
            }
        }
    }

    /**
     * Launch the corresponding Activity or dialogBox when a list item was selected.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // Read on every tap so the help folder below matches the current language.
        String lang = PreferencesUtil.getLocaleLanguageCode(getActivity());

        // Call the corresponding activity or dialogBox.
        if (position == 0) {   // Settings
            Intent intent = new Intent(getActivity(), SettingsActivity.class);
            // Request code 0 ties this launch to the branch in onActivityResult that handles
            // language changes and cache clearing.
            startActivityForResult(intent, 0);

        } else if (position == 1) {   // Explanation Bulletin
            String title = getActivity().getString(R.string.title_av_bulletin_help);
            // Builds a per-language path, for example "infotext/fr/index" for "fr", and passes
            // "#/avalancheInfo" as the section to show.
            String htmlViewDeFolder = "infotext/" + lang + "/index";
            String internalDiv = "#/avalancheInfo";
            HTMLHelpActivity.launch(getActivity(), title, htmlViewDeFolder, internalDiv);
        } else if (position == 2) {   //AGB
            Bundle args = new Bundle();
            // Passed as false here, which separates this menu launch from the startup case.
            args.putBoolean("is_startup_screen",false);
            Intent intent = new Intent(getActivity(), AgbActivity.class);
            intent.putExtras(args);
            startActivity(intent);

        } else if (position == 3) {   //OpenSource
            // Unlike the other rows, this one opens a dialog rather than a new activity.
            showOpenSourceLicences();
        }
    }

    /**
     * Shows all open source licences.
     */
    private void showOpenSourceLicences() {
        // Title and licence text both come from string resources, so the list is edited there
        // rather than in code.
        new AlertDialog.Builder(this.getContext())
                .setTitle(R.string.open_source_components)
                .setMessage(R.string.open_source_components_list)
                .show();
    }

}
