/*
 * Exposes to page JavaScript a method that opens an external feedback web page in the app's
 * configured language.
 */
package ch.slf.whiteriskmobile.components.bulletin.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface

import ch.slf.whiteriskmobile.core.config.PreferencesUtil

class BulletinFragmentJsHandler(private val context: Context) {

    @JavascriptInterface
    fun showFeedbackForm() {
        // The language code is put after the hash route, so the web page reads it from its
        // fragment query.
        val feedbackLanguage = PreferencesUtil.getLocaleLanguageCode(context)
        val url = "https://feedback.example/reply/public/#/?lang=$feedbackLanguage"
        val feedbackIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(feedbackIntent)
    }

}
