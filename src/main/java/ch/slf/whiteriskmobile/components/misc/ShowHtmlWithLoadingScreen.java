/*
 * Shows an HTML page bundled in the app's assets in a WebView, taking the title and asset path
 * from the launching intent's TITLE and URL extras. A cancelable progress dialog covers the screen
 * until the page's own script calls Android.finishedLoading(), and cancelling the dialog closes
 * the activity. A path that fails isAssetPath closes the activity at once. Back steps through the
 * WebView history before leaving the screen.
 */
package ch.slf.whiteriskmobile.components.misc;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.core.util.SimpleProgressDialog;

public class ShowHtmlWithLoadingScreen extends Activity {

   public static final String URL = "URL";
   public static final String TITLE = "TITLE";
   private SimpleProgressDialog progress;
   private WebView webView;

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      progress = SimpleProgressDialog.show(ShowHtmlWithLoadingScreen.this, true, new DialogInterface.OnCancelListener() {
         @Override
         public void onCancel(DialogInterface dialog) {
            finish();
         }
      });
      progress.setCanceledOnTouchOutside(false);
      setContentView(R.layout.html_help_screen);
      TextView title = findViewById(R.id.title);
      title.setText(getIntent().getStringExtra(ShowHtmlWithLoadingScreen.TITLE));
      webView = findViewById(R.id.webview);
      String page = getIntent().getStringExtra(ShowHtmlWithLoadingScreen.URL);
      // The dialog is dismissed before finish so it is not left open once the page path is
      // rejected.
      if (!isAssetPath(page)) {
         progress.dismiss();
         finish();
         return;
      }
      String url = "file:///android_asset/" + page;
      webView.loadUrl(url);
      webView.getSettings().setJavaScriptEnabled(true);
      // The page must call finishedLoading on the object named Android; if it never does, the
      // dialog stays up until the user cancels it.
      webView.addJavascriptInterface(new FinishedLoading(), "Android");

      if (Build.VERSION.SDK_INT >= 16) {
         webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
      }

      webView.setVerticalScrollBarEnabled(true);
   }

   private static boolean isAssetPath(String page) {
      if (page == null) {
         return false;
      }
      // Decoding first means escaped forms are checked as their plain characters. Colons, a
      // leading slash or backslash, and any ".." segment between /, \, ? or # are refused:
      // "help/intro.html" passes, while "help/../x.html" does not.
      String decoded = Uri.decode(page);
      if (decoded.contains(":") || decoded.startsWith("/") || decoded.startsWith("\\")) {
         return false;
      }
      for (String segment : decoded.split("[/\\\\?#]")) {
         if (segment.equals("..")) {
            return false;
         }
      }
      return true;
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      if ((keyCode == KeyEvent.KEYCODE_BACK)) {
         if (webView.canGoBack()) {
            webView.goBack();
            return true;
         } else {
            return super.onKeyDown(keyCode, event);
         }
      }
      return super.onKeyDown(keyCode, event);
   }


   public class FinishedLoading {

      @JavascriptInterface
      public void finishedLoading() {
         progress.dismiss();
      }


   }

}
