/*
 * A dialog without title that shows only a spinning progress indicator. show builds it, sets
 * whether it can be cancelled and who hears the cancel, and shows it.
 */
package ch.slf.whiteriskmobile.core.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

public class SimpleProgressDialog extends Dialog {

    private SimpleProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
    }

    public static SimpleProgressDialog show(Context context, boolean cancelable, OnCancelListener cancelListener) {
        SimpleProgressDialog dialog = new SimpleProgressDialog(context);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
