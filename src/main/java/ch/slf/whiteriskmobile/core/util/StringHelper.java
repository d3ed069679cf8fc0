/*
 * Offers small text helpers: reading a whole stream into a String in the configured encoding,
 * picking the largest font size that keeps one line of text narrower than a given width, and a
 * null-or-empty check.
 */
package ch.slf.whiteriskmobile.core.util;

import android.graphics.Paint;

import ch.slf.whiteriskmobile.core.config.PreferencesUtil;

import java.io.InputStream;
import java.util.NoSuchElementException;
import java.util.Scanner;

/**
 * Provides some string utilities
 */
public class StringHelper {

    /**
     * Helper method to read in an InputStream as regular Java String. Be aware that this method
     * will return in case of a failure always an empty String.
     *
     * @param is the input stream to read
     * @return the read in text as regular Java String or an empty String if read in is failed.
     */
    public static String readInInputStream(InputStream is) {
        String s = "";
        try {
            // The \\A delimiter matches only at the start of input, so next returns the entire
            // stream as one token. An empty stream has no token and throws, which leaves the empty
            // default in place. The stream is not closed here.
            s = new Scanner(is, PreferencesUtil.getEncoding()).useDelimiter("\\A").next();
        } catch (NoSuchElementException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Calculates the optimal font size to fit a single line of text into a text view with a specified maximum width.
     * Based on a binary search for best font size of a given text related to a maximum width of a text view.
     * If the max width is not positive, -1 is returned.
     * If fit into specified width is not possible, then 2 is returned.
     *
     * @param text         The text to be displayed
     * @param textViewPaint Paint instance of the text view to display the text in the text view (will be cloned)
     * @param maxWidth     The maximum width for the text to fit in, must be a positive and non zero value
     * @return The computed maximum font size to fit the specified text into the max width
     */
    public static float calculateFontSize(String text, Paint textViewPaint , int maxWidth) {
        if (maxWidth <= 0) return -1.0f;

        float low = 2.0f;	// lowest of interval
        float high = 100.0f; // highest of interval
        float epsilon = .5f;

        // Works on a copy, so setTextSize does not change the caller's paint.
        Paint curTextViewPaint = new Paint(textViewPaint);

        // Low is always 2 or a size that measured narrower than maxWidth, and high is 100 or a
        // size measuring at least maxWidth. The interval halves on each pass, so its width of 98
        // shrinks to about 0.38 after eight passes.
        while ((high - low) > epsilon) {
            float med = (high + low) / 2.0f;
            curTextViewPaint.setTextSize(med);

            if (curTextViewPaint.measureText(text) >= maxWidth) high = med;
            else low = med;
        }

        // Returns the lower bound. Text too wide even for the smallest tried size returns 2, and
        // text that fits at every tried size returns about 99.6.
        return low;
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
