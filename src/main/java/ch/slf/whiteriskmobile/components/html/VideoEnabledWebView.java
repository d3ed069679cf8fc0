/*
 * WebView whose HTML5 videos can go full screen: the video view the page hands over is shown in
 * the video layout while the rest of the screen (the non-video layout) is hidden, and the loading
 * view stands in while a video loads. setVideoLayouts wires this up.
 */
package ch.slf.whiteriskmobile.components.html;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class VideoEnabledWebView extends WebView {

    private View videoView;
    private WebChromeClient.CustomViewCallback videoCallback;
    private WebChromeClient chromeClient;

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setVideoLayouts(final View nonVideoLayout, final ViewGroup videoLayout, final View loadingView) {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        chromeClient = new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                videoView = view;
                videoCallback = callback;
                nonVideoLayout.setVisibility(View.INVISIBLE);
                videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            @Override
            public void onHideCustomView() {
                if (videoView != null) {
                    videoLayout.removeView(videoView);
                    nonVideoLayout.setVisibility(View.VISIBLE);
                    videoCallback.onCustomViewHidden();
                    videoView = null;
                }
            }

            @Override
            public View getVideoLoadingProgressView() {
                return loadingView;
            }
        };
        setWebChromeClient(chromeClient);
    }

    public boolean isVideoFullscreen() {
        return videoView != null;
    }

    public void exitFullscreen() {
        chromeClient.onHideCustomView();
    }
}
