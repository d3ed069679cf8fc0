/*
 * Draws three gray vertical tick lines at a quarter, half and three quarters of the padded track.
 * It then lets SeekBar draw its own bar and thumb over them, since super.onDraw runs last.
 */
package ch.slf.whiteriskmobile.components.misc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class ScaledSeekbar extends SeekBar {

    public ScaledSeekbar(Context context) {
        super(context);
    }

    public ScaledSeekbar(Context context, AttributeSet ats) {
        super(context, ats);
    }

    public ScaledSeekbar(Context con, AttributeSet ats, int defStyleAttr) {
        super(con, ats, defStyleAttr);
    }

    public ScaledSeekbar(Context con, AttributeSet ats, int x, int y) {
        super (con, ats, x, y);
    }

    protected synchronized void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(2);

        // Lines run from one sixth of the height down to five sixths. With a width of 400 and 20
        // px padding at each end, midSpacing is 90 and the lines fall at x 110, 200 and 290.
        float padding = getHeight() / 6f;
        float midSpacing = (getWidth() - getPaddingStart() - getPaddingEnd()) / 4f;
        float mid = 1 * midSpacing;
        canvas.drawLine(mid + getPaddingStart(), padding, mid + getPaddingStart(), getHeight() - padding, paint);
        mid = 2 * midSpacing;
        canvas.drawLine(mid + getPaddingStart(), padding, mid + getPaddingStart(), getHeight() - padding, paint);
        mid = 3 * midSpacing;
        canvas.drawLine(mid + getPaddingStart(), padding, mid + getPaddingStart(), getHeight() - padding, paint);
        super.onDraw(canvas);
    }

}
