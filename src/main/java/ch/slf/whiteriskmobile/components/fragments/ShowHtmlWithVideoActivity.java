/*
 * Plays a video of the app's raw resources (the MOVIE_ID_EXTRA of a SHOW_MOVIE intent, as help
 * pages send it) in a page of a VideoEnabledWebView, which can show it full screen. Back leaves
 * full screen first.
 */
package ch.slf.whiteriskmobile.components.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.databinding.HtmlWithVideoViewBinding;
import ch.slf.whiteriskmobile.ui.BaseActivity;

public class ShowHtmlWithVideoActivity extends BaseActivity {

    private static final String MOVIE_ID_EXTRA = "ch.slf.evlalix.MOVIE_ID_EXTRA";

    private HtmlWithVideoViewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HtmlWithVideoViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        View loadingView = getLayoutInflater().inflate(R.layout.html_with_video_loading_view, binding.videoLayout, false);
        binding.webView.setVideoLayouts(binding.nonVideoLayout, binding.videoLayout, loadingView);

        // the page reaches the resource as file:///android_res/raw/<name>.<ext>
        String video = "";
        int movieId = getIntent().getIntExtra(MOVIE_ID_EXTRA, 0);
        if (movieId != 0) {
            TypedValue value = new TypedValue();
            getResources().getValue(movieId, value, true);
            video = value.string.toString().substring("res/".length());
        }
        String html = "<html><body style=\"margin:0;background:#000\"><video style=\"width:100%\" controls autoplay src=\""
                + video + "\"></video></body></html>";
        binding.webView.loadDataWithBaseURL("file:///android_res/", html, "text/html", "UTF-8", null);
    }

    @Override
    public void onBackPressed() {
        if (binding.webView.isVideoFullscreen()) {
            binding.webView.exitFullscreen();
        } else {
            super.onBackPressed();
        }
    }
}
