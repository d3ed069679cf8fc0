/*
 * Binding adapter that shows a string resource holding HTML markup as styled text.
 */
package ch.slf.whiteriskmobile.ui.databinding;

import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.text.HtmlCompat;
import androidx.databinding.BindingAdapter;

public final class TextViewBindingAdapters {
    private TextViewBindingAdapters() {
    }

    @BindingAdapter("textHtml")
    public static void setTextHtml(TextView view, @StringRes int resId) {
        view.setText(HtmlCompat.fromHtml(view.getContext().getString(resId), HtmlCompat.FROM_HTML_MODE_LEGACY));
    }
}
