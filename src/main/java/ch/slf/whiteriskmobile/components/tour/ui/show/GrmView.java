/*
 * Custom view that fills itself with a green-to-orange-to-red diagonal gradient. It overlays a 4 ×
 * 4 white grid and draws a white ring at a position given as fractions of the view size.
 * setCirclePosition stores the position and requests a redraw, and onDraw rebuilds all paints on
 * each pass.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class GrmView extends View {

    /**
     * Fractions of the view width and height; circleY is measured from the bottom edge. Values
     * outside 0–1 place the ring partly or fully outside the view.
     */
    private float circleX;
    private float circleY;

    public GrmView(Context context) {
        super(context);
    }

    public GrmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GrmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GrmView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        int green = Color.parseColor("#218A3E");
        int orange = Color.parseColor("#E5A442");
        int red = Color.parseColor("#D72207");

        // Seven color stops paired index by index with the positions below. Pure green runs to
        // 0.3, solid orange from 0.45 to 0.55 around the midpoint, and pure red from 0.7 to the
        // end.
        int[] colors = {green, green, orange, orange, orange, red, red};
        float[] positions = {0f, 0.3f, 0.45f, 0.5f, 0.55f, 0.7f, 1.0f};

        double diagonalLength = Math.sqrt(Math.pow(getWidth(), 2) + Math.pow(getHeight(), 2));

        // Create a LinearGradient shader with the desired colors and positions
        LinearGradient gradient = new LinearGradient(
                0,
                1,
                1,
                0,
                colors,
                positions,
                Shader.TileMode.CLAMP);

        // Create a Matrix object to hold the transformation matrix
        Matrix matrix = new Matrix();

// Scale the gradient shader to the size of the canvas
        matrix.postScale(getWidth(), getHeight());

// Set the transformation matrix on the gradient shader
        gradient.setLocalMatrix(matrix);

        // The gradient is defined from (0,1) to (1,0) in unit space and then scaled by width and
        // height. It therefore runs from the bottom-left to the top-right corner, and drawPaint
        // fills the whole canvas with it.
        paint.setShader(gradient);
        canvas.drawPaint(paint);

        Paint linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2f);

        Paint circlePaint = new Paint();
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeWidth(10f);
        circlePaint.setStyle(Paint.Style.STROKE);


        // Grid spacing of a quarter of the view. The loop draws lines at 1/4, 2/4, 3/4 and 4/4,
        // the last one on the right and bottom edges.
        float width = getWidth() / 4f;
        float height = getHeight() / 4f;

        for (int i = 1; i < 5; i++) {
            canvas.drawLine(width * i, 0, width * i, getHeight(), linePaint);
            canvas.drawLine(0, height * i, getWidth(), height * i, linePaint);
        }

        // Y is flipped so a fraction of 0 sits at the bottom. On a 400 × 400 view, position (0.5,
        // 0.25) puts the centre at (200, 300). The radius is a fixed 40 px, not scaled with the
        // view.
        canvas.drawCircle(circleX * getWidth(), getHeight() - circleY * getHeight(), 40, circlePaint);
    }

    /**
     * invalidate schedules onDraw, so the ring moves on the next frame.
     */
    public void setCirclePosition(float x, float y) {
        this.circleX = x;
        this.circleY = y;

        invalidate();
    }
}
