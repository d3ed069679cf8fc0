/*
 * Fills the whole view with one opaque colour except for a circular hole, which stays unpainted.
 * setCutout and any size change rebuild a single Path that onDraw fills. The hole comes from the
 * even-odd fill rule rather than from clipping.
 */
package ch.slf.whiteriskmobile.components.map.ui.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class CircularCutoutBackgroundView extends View {
    private Path backgroundPath;
    private Paint backgroundPaint;

    private int cutoutCenterX;
    private int cutoutCenterY;
    private int cutoutRadius;

    public CircularCutoutBackgroundView(Context context) {
        super(context);
        init();
    }

    public CircularCutoutBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularCutoutBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CircularCutoutBackgroundView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Neither clickable nor focusable, so touches and focus are left to other views.
        setClickable(false);
        setFocusable(false);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(0xFF009FDE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        recalculate();
    }

    public void setCutout(int centerX, int centerY, int radius) {
        this.cutoutCenterX = centerX;
        this.cutoutCenterY = centerY;
        this.cutoutRadius = radius;
        recalculate();
    }

    /**
     * Rebuilt on every size change and every setCutout, so the rectangle always matches the
     * current width and height.
     */
    private void recalculate() {
        backgroundPath = new Path();
        backgroundPath.moveTo(0f, 0f);
        backgroundPath.lineTo(getWidth(), 0f);
        backgroundPath.lineTo(getWidth(), getHeight());
        backgroundPath.lineTo(0f, getHeight());
        backgroundPath.close();
        // Under EVEN_ODD, points inside both the rectangle and the circle are covered twice and so
        // stay unfilled; under the default winding rule, a circle drawn in the same direction as
        // the rectangle would be filled too.
        backgroundPath.setFillType(Path.FillType.EVEN_ODD);
        // Until setCutout is called, the centre and radius are 0, so the circle is empty and the
        // whole view is filled.
        backgroundPath.addCircle(cutoutCenterX, cutoutCenterY, cutoutRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(backgroundPath, backgroundPaint);
    }
}
