/*
 * Builds the app's simple error dialog: the message from a string resource and an OK button that
 * closes it. The caller shows the returned dialog.
 */
package ch.slf.whiteriskmobile.core.util;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

public final class DialogHelper {
    private DialogHelper() {
    }

    public static AlertDialog getErrorDialog(Context context, @StringRes int message) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .create();
    }
}
