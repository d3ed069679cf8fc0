/*
 * Shows the Know-how tab: a grid of tool buttons whose layout tags are passed to
 * changeFragment(String), which maps each tag to an activity, an external video link or a bundled
 * PDF. The tab can also open one tool straight away: onResume reads a "schema" string array from
 * the fragment arguments, acts on its fourth element and then clears the arguments. PDF and
 * analyzer paths are built from the current language code, so each language needs its own asset
 * file. The list-item path through onItemClick always opens the same HTML-with-video screen.
 */
package ch.slf.whiteriskmobile.components.fragments.menu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.fragments.PdfViewActivity;
import ch.slf.whiteriskmobile.components.fragments.ShowHtmlWithVideoActivity;
import ch.slf.whiteriskmobile.components.fragments.SlopeViewActivity;
import ch.slf.whiteriskmobile.components.fragments.WebViewActivity;
import ch.slf.whiteriskmobile.components.knowhow.ReductionMethodActivity;
import ch.slf.whiteriskmobile.components.main.MainActivityFragment;
import ch.slf.whiteriskmobile.components.misc.ImageTextButton;
import ch.slf.whiteriskmobile.core.config.PreferencesUtil;

/**
 * A Knowhow fragment
 *
 * @see MainActivityFragment
 */
public class KnowhowFragment extends MainActivityFragment implements AdapterView.OnItemClickListener{

    /** OnClickListener for tools buttons*/
    private View.OnClickListener toolsButtonsClickListener = view -> {
        // The tag set on each button in the layout is the key that changeFragment(String) switches
        // on, so a tag must match one of its case labels exactly.
        String tag = (String) view.getTag();
        // A button with no tag is ignored. A tag that matches no case also does nothing, because
        // the switch has no default branch.
        if(tag != null){
            this.changeFragment(tag);
        }
    };

    /** OnLongClickListener for the Analyzer button, only consumes the long click */
    private View.OnLongClickListener analyzerButtonLongClickListener = view -> {
        // Returning true marks the long press as handled, so no further long-click handling runs
        // for the analyzer button.
        return true;
    };

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu below is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume(){
        super.onResume();

        // if started with a schema naming a tool, switch directly to that tool
        Bundle args = getArguments();
        // Arguments are optional, so the tab also opens normally when no arguments or no schema
        // are supplied.
        if(args != null){
            String[] parameterSchema = getArguments().getStringArray("schema");

            if(parameterSchema != null) {
                // Only a schema with exactly four elements is acted on, and only three tools can
                // be opened this way. For example {a, b, c, "analyzer"} opens the analyzer, while
                // "promoVideo" in that slot is ignored.
                if(parameterSchema.length == 4){
                    switch (parameterSchema[3]){
                        case "inclinometer":
                        case "analyzer":
                        case "reductionMethod":
                            changeFragment(parameterSchema[3]);
                            break;
                    }
                }

                // The arguments are cleared whenever a schema was present, matched or not, so a
                // later onResume, such as returning from the opened tool, does not open it again.
                args.clear();
            }
        }

        setTitle(R.string.title_tab_knowhow);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        // create the fragment view
        View view = inflater.inflate(R.layout.tab_knowhow, container, false);

        ImageTextButton btn;

        btn = (ImageTextButton)view.findViewById(R.id.imgBtnSlope);
        btn.setOnClickListener(toolsButtonsClickListener);

        // The analyzer button is the only one that also gets the long-click listener.
        btn = (ImageTextButton)view.findViewById(R.id.imgBtnAnalyzer);
        btn.setOnClickListener(toolsButtonsClickListener);
        btn.setOnLongClickListener(analyzerButtonLongClickListener);

        btn = (ImageTextButton)view.findViewById(R.id.imgBtnReductionMethod);
        btn.setOnClickListener(toolsButtonsClickListener);

        btn = (ImageTextButton)view.findViewById(R.id.imgBtn360Video);
        btn.setOnClickListener(toolsButtonsClickListener);

        btn = (ImageTextButton)view.findViewById(R.id.imgBtnPromoVideo);
        btn.setOnClickListener(toolsButtonsClickListener);

        btn = (ImageTextButton)view.findViewById(R.id.imgBtnCheatSheetPdf);
        btn.setOnClickListener(toolsButtonsClickListener);

        btn = (ImageTextButton)view.findViewById(R.id.imgBtnDecisionPdf);
        btn.setOnClickListener(toolsButtonsClickListener);

        btn = (ImageTextButton)view.findViewById(R.id.imgBtnAnalyzerPdf);
        btn.setOnClickListener(toolsButtonsClickListener);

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
     * Opens the tool, video or PDF belonging to the given tag.
     */
    private void changeFragment(String tag){
        // The language code is read on every call and used to build per-language file names, so
        // each supported language needs matching assets.
        String lang = PreferencesUtil.getLocaleLanguageCode(getActivity());

        switch (tag){
            case "inclinometer":
                Intent slopeViewActivity = new Intent(getActivity(), SlopeViewActivity.class);
                startActivity(slopeViewActivity);
                break;
            case "analyzer":
                Bundle analyzerArgs = new Bundle();

                analyzerArgs.putString("TITLE", getString(R.string.menu_tools_analyser));
                analyzerArgs.putBoolean("ALLOW_ROTATION", false);
                // The page lives in the app's assets. For example, a language code "fr" gives the
                // path Analyzer/index_fr.html under android_asset.
                analyzerArgs.putString("URL", "file:///android_asset/Analyzer/index_" + lang + ".html");

                Intent analyzerIntent = new Intent(getActivity(), WebViewActivity.class);
                analyzerIntent.putExtras(analyzerArgs);
                startActivity(analyzerIntent);
                break;

            case "360Video":
                String vieo360 = "https://www.youtube.com/watch?v=rEkYV2oYP0A";

                // ACTION_VIEW with only a web address leaves the choice of viewer to whichever app
                // handles the link.
                Intent video360Intent = new Intent(Intent.ACTION_VIEW);
                video360Intent.setData(Uri.parse(vieo360));
                getContext().startActivity(video360Intent);
                break;

            case "promoVideo":
                String videoId = "https://youtu.be/naU7ffEDlho";
                // Only the "de" language gets a different link; every other language keeps the
                // default one.
                if(lang.equals("de")) videoId = "https://www.youtube.com/watch?v=5fhShM_0bgg";

                Intent videoIntent = new Intent(Intent.ACTION_VIEW);
                videoIntent.setData(Uri.parse(videoId));
                getContext().startActivity(videoIntent);
                break;

            case "cheatSheetPdf":
                Intent cheatsheetPdfIntent = new Intent(getContext(), PdfViewActivity.class);
                cheatsheetPdfIntent.putExtra("TITLE", getString(R.string.knowledge_cheatSheetTitle));
                // PdfViewActivity receives a relative path and a title as the extras PDF_URL and
                // TITLE. With language "it" the path ends in "_it.pdf".
                cheatsheetPdfIntent.putExtra("PDF_URL", "pdf/20180914_Lawinenfolder_" + lang + ".pdf");
                getContext().startActivity(cheatsheetPdfIntent);
                break;

            case "decisionPdf":
                Intent decisionPdfIntent = new Intent(getContext(), PdfViewActivity.class);
                decisionPdfIntent.putExtra("TITLE", getString(R.string.knowledge_decisionTitle));
                decisionPdfIntent.putExtra("PDF_URL", "pdf/Hilfe_Entscheid_Einzelhang_" + lang + "_korr2018.pdf");
                getContext().startActivity(decisionPdfIntent);
                break;

            case "analyzerPdf":
                Intent analyzerPdfIntent = new Intent(getContext(), PdfViewActivity.class);
                analyzerPdfIntent.putExtra("TITLE", getString(R.string.knowledge_analyserTitle));
                analyzerPdfIntent.putExtra("PDF_URL", "pdf/2019_Analyser_" + lang + ".pdf");
                getContext().startActivity(analyzerPdfIntent);
                break;

            case "reductionMethod":
                // Like the inclinometer, this tool is a separate activity started with no extras.
                Intent reductionMethodActivity = new Intent(getActivity(), ReductionMethodActivity.class);
                startActivity(reductionMethodActivity);
                break;
        }
    }

    /**
     * Change view by tapping on a list item.
     */
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // Overload resolution picks changeFragment(int) here, not the tag-based version, because
        // position is an int.
        this.changeFragment(position);
    }

    /**
     * Show ShowHtmlWithVideoActivity when a user clicks on a list item
     *
     * @param schemaIndex
     *            index of the clicked item
     */
    private void changeFragment(int schemaIndex) {
        // The clicked index is not passed on, so every list item opens the same screen.
        Intent showDemoInstructionsActivity = new Intent(getContext(), ShowHtmlWithVideoActivity.class);
        getContext().startActivity(showDemoInstructionsActivity);
    }
}
