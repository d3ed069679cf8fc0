/*
 * Bridge object registered with the WebView; its annotated showSDW is callable from page
 * JavaScript and forwards to the owning BulletinTextActivity.
 */
package ch.slf.whiteriskmobile.components.bulletin.ui;

import android.webkit.JavascriptInterface;

class BulletinTextActivityJsHandler {

    BulletinTextActivity parentActivity;

    public BulletinTextActivityJsHandler(BulletinTextActivity parent) {
        this.parentActivity = parent;
    }

    @JavascriptInterface
    public void showSDW() {
        parentActivity.showSDW();
    }
}
