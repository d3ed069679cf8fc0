/*
 * Shows a pannable, zoomable map built from stacked ImageViews that share one transformation
 * matrix, with one warning-zone bitmap per bulletin region that can be tapped to select it and
 * show a details pin. initialize must run once to build the layers and start loading their
 * bitmaps. When the relief map arrives, centerMapOnScreen sets the starting matrix and the zoom
 * limits, then makes the view visible. Touches on the topmost receiver layer drive moveMatrix or
 * zoomMatrix, and every change reaches all layers through transformImages. Crossing the map-change
 * zoom limit swaps the plot layers for the relief layers and notifies the MapStateChangeListener.
 */
package ch.slf.whiteriskmobile.components.bulletin.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.bulletin.data.BulletinMapDetailRegion;
import ch.slf.whiteriskmobile.components.bulletin.data.BulletinMapDetails;
import ch.slf.whiteriskmobile.core.glide.GlideApp;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;

public class AvalancheWarningView extends FrameLayout implements View.OnTouchListener {

    /**
     * Gesture modes held in mode: NONE between gestures, DRAG after one finger goes down, ZOOM
     * once a second finger is far enough away.
     */
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    /**
     * Movement in pixels, on each axis, below which a finger lift counts as a tap rather than a
     * drag.
     */
    static final int CLICK = 10;

    protected static final String ZOOM_IN_TAG = "zoomin";
    protected static final String ZOOM_OUT_TAG = "zoomout";
    /**
     * After centering, the maximum scale is set to this multiple of the fitted minimum scale.
     */
    protected static final int MIN_TO_MAX_ZOOM_RATIO = 5;
    /**
     * Image alpha on the 0–255 scale given to warning zones while zoomed, so the relief map shows
     * through them.
     */
    protected static final int ZOOMED_ALPHA_VALUE = 150;
    /**
     * Serves both as the margin in pixels kept between a dragged map edge and the screen edge, and
     * as the minimum finger spacing for a pinch to start or update.
     */
    protected static final float MAX_BORDER_DISTANCE = 10f;
    /**
     * Base map size in pixels; all fitting and drag bounds are computed against it.
     */
    private static final int BASE_WIDTH = 1920;
    private static final int BASE_HEIGHT = 1239;
    /**
     * Static, so every instance shares it. initialize resets it from a resource, and
     * centerMapOnScreen then replaces it with the minimum scale times MIN_TO_MAX_ZOOM_RATIO.
     */
    protected static float MAX_ZOOM_SIZE = 2.0f;
    /**
     * The two steps are reciprocals (1.25 × 0.8 = 1), so one zoom in followed by one zoom out
     * returns to the same scale unless a limit clamped either step.
     */
    protected static final float ZOOM_IN_STEP = 1.25f;
    protected static final float ZOOM_OUT_STEP = 0.8f;
    FrameLayout touchReceiverLayout;
    RelativeLayout detailsPinLayout;
    RelativeLayout hintPinsLayout;
    RelativeLayout.LayoutParams hintPinsLayoutParams;
    LinearLayout zoomButtonLayout;
    RelativeLayout.LayoutParams detailsPinLayoutParams;
    Button detailsPin;
    Button hintPin;
    ImageButton btnZoomIn;
    ImageButton btnZoomOut;
    /**
     * Scale above which the map counts as zoomed; setMapChangeZoomLimit sets it.
     */
    protected float mapChangeZoomLimit;
    protected float minZoomSize;
    private ImageView mapLayer;
    private ImageView citiesLayer;
    private ImageView citiesDetailedLayer;
    private ImageView plotLayer;
    private ImageView gpsView;
    private PointF gpsPoint;
    //list of views, which indicate the warning zones
    private ArrayList<ImageView> warningZoneViews;
    /**
     * Scratch buffer reused by getValue. Every read overwrites it, so use a value before the next
     * getValue call.
     */
    private final float[] mMatrixValues = new float[9];
    protected MapStateChangeListener mapStateChangeListener;
    protected MapState mapState = MapState.NOTHING_ACTIVATED;
    protected ZoomState zoomState = ZoomState.UNZOOMED;
    /**
     * The single transformation for all map layers; savedMatrix holds its state at the start of
     * the current gesture.
     */
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    // We can be in one of these 3 states
    int mode = NONE;
    // Remember some things for zooming
    PointF start = new PointF();
    PointF mid = new PointF();
    /**
     * Finger spacing when the pinch started; the pinch scale is the current spacing divided by
     * this.
     */
    float oldDist = 1f;
    /**
     * Counts showTutorial calls and selects which hint step to show.
     */
    private int hintsCount = 0;
    /**
     * Keeps zoomMatrix from touching the zoom buttons before initZoomButtons has created them.
     */
    private boolean zoomButtonsInitialized = false;
    /**
     * Tapping the hint layout advances the tutorial one step.
     */
    private View.OnClickListener HintClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showTutorial();
        }
    };
    private View.OnClickListener zoomClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag set in initZoomButtons picks the direction; any other tag zooms nothing but
            // still removes the pin.
            String zoomType = (String) v.getTag();
            if (zoomType.equals(ZOOM_IN_TAG)) zoomIn();
            else if (zoomType.equals(ZOOM_OUT_TAG)) zoomOut();

            // The pin sits at a fixed screen position, so it would no longer match its zone after
            // the scale changes.
            removeDetailsPin();
        }
    };

    public AvalancheWarningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call once. setDetailsPinOnClickListener must have run before this method, because its last
     * line calls bringToFront on detailsPinLayout, which only initializeDetailsPin creates. The
     * view stays invisible until the relief bitmap has loaded and centerMapOnScreen has run.
     */
    public void initialize(BulletinMapDetails bulletinMapDetails) {
        this.setVisibility(INVISIBLE);
        // Temporary maximum, used by setMinZoomFactor during the first centering and replaced
        // there.
        MAX_ZOOM_SIZE = getResources().getInteger(R.integer.max_zoom_size);

        gpsPoint = new PointF();

        //initializing
        warningZoneViews = new ArrayList<>();

        mapLayer = new ImageView(getContext());
        mapLayer.setScaleType(ImageView.ScaleType.MATRIX);
        // These layers register this listener, but onTouch returns false for every view other than
        // touchReceiverLayout.
        mapLayer.setOnTouchListener(this);
        mapLayer.setVisibility(INVISIBLE);


        citiesLayer = new ImageView(getContext());
        citiesLayer.setScaleType(ImageView.ScaleType.MATRIX);
        citiesLayer.setOnTouchListener(this);

        citiesDetailedLayer = new ImageView(getContext());
        citiesDetailedLayer.setScaleType(ImageView.ScaleType.MATRIX);
        citiesDetailedLayer.setOnTouchListener(this);
        citiesDetailedLayer.setVisibility(INVISIBLE);

        plotLayer = new ImageView(getContext());
        plotLayer.setScaleType(ImageView.ScaleType.MATRIX);

        gpsView = new ImageView(getContext());
        gpsView.setScaleType(ImageView.ScaleType.MATRIX);
        gpsView.setVisibility(GONE);
        gpsView.setImageDrawable(getContext().getDrawable(R.drawable.ic_current_location));


        touchReceiverLayout = new FrameLayout(getContext());
        touchReceiverLayout.setOnTouchListener(this);

        // Loads asynchronously. Centering runs from this callback, so the first matrix and the
        // visibility take effect only when the relief bitmap arrives.
        Glide.with(this)
                .asBitmap()
                .load(Uri.parse("file:///android_asset/av_swiss_relief.png"))
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        mapLayer.setImageBitmap(resource);
                        centerMapOnScreen();
                    }
                });

        //layout initialization
        this.addView(mapLayer);
        // Add order sets the drawing order: relief map at the bottom, then one zone view per
        // region, cities, detailed cities, GPS marker, plot, and finally the touch receiver on
        // top.
        for (BulletinMapDetailRegion bulletinMapDetailRegion : bulletinMapDetails.getRegions().values()) {
            final ImageView imgView = new ImageView(getContext());
            // The region name travels from this tag to the details pin's tag in checkZoneHit.
            imgView.setTag(bulletinMapDetailRegion.getName());
            imgView.setScaleType(ImageView.ScaleType.MATRIX);
            // The signature built from the bulletin validity is part of Glide's cache key, so a
            // bulletin with a different validity loads its bitmaps afresh instead of reusing
            // cached ones.
            GlideApp.with(this)
                    .asBitmap()
                    .load(bulletinMapDetailRegion.getRegionMap())
                    .signature(new BulletinGlideCacheKey(bulletinMapDetails.getValidity()))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resourceImage, Transition<? super Bitmap> transition) {
                            imgView.setImageBitmap(resourceImage);
                        }
                    });

            this.addView(imgView);
            warningZoneViews.add(imgView);


        }

        Glide.with(this)
                .asBitmap()
                .load(Uri.parse("file:///android_asset/av_swiss_map_cities.png"))
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        citiesLayer.setImageBitmap(bitmap);
                    }
                });

        this.addView(citiesLayer);

        Glide.with(this)
                .asBitmap()
                .load(Uri.parse("file:///android_asset/av_swiss_cities_detailed.png"))
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        citiesDetailedLayer.setImageBitmap(bitmap);
                    }
                });

        this.addView(citiesDetailedLayer);

        this.addView(gpsView);

        this.addView(plotLayer);
        GlideApp.with(this)
                .asBitmap()
                .load(bulletinMapDetails.getPlotFile())
                .signature(new BulletinGlideCacheKey(bulletinMapDetails.getValidity()))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resourceImage, Transition<? super Bitmap> transition) {
                        plotLayer.setImageBitmap(resourceImage);
                    }
                });


        // Added after every image layer so it lies above them and receives the touches that drive
        // panning, zooming and taps.
        this.addView(touchReceiverLayout);

        initZoomButtons();

        //set priority of views
        zoomButtonLayout.bringToFront();
        // detailsPinLayout exists here only if setDetailsPinOnClickListener was called before
        // initialize.
        detailsPinLayout.bringToFront();
    }

    /**
     * Builds a right-aligned horizontal row of zoom-in and zoom-out buttons; their tags route
     * clicks through zoomClickListener.
     */
    private void initZoomButtons() {
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.av_buttons_padding);
        zoomButtonLayout = new LinearLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
        zoomButtonLayout.setLayoutParams(params);
        zoomButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
        zoomButtonLayout.setPadding(0, 2, 2, 0);

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the zoom-out button gets these params, so the 2 px left margin spaces it from
        // zoom-in.
        buttonParams.setMargins(2, 0, 0, 0);

        btnZoomIn = new ImageButton(getContext());
        btnZoomIn.setPadding(padding, padding, padding, padding);
        btnZoomIn.setOnClickListener(zoomClickListener);
        btnZoomIn.setTag(ZOOM_IN_TAG);
        btnZoomIn.setBackgroundResource(R.drawable.btn_zoom_in_selector);
        btnZoomIn.setImageResource(R.drawable.btn_zoom_in_magnifier);

        btnZoomOut = new ImageButton(getContext());
        btnZoomOut.setLayoutParams(buttonParams);
        btnZoomOut.setPadding(padding, padding, padding, padding);
        btnZoomOut.setOnClickListener(zoomClickListener);
        btnZoomOut.setTag(ZOOM_OUT_TAG);
        btnZoomOut.setBackgroundResource(R.drawable.btn_zoom_out_selector);
        btnZoomOut.setImageResource(R.drawable.btn_zoom_out_magnifier);

        zoomButtonLayout.addView(btnZoomIn);
        zoomButtonLayout.addView(btnZoomOut);

        this.addView(zoomButtonLayout);

        zoomButtonsInitialized = true;
    }

    /**
     * Draws v into a new bitmap of its current size after laying it out at the origin. A view with
     * zero width or height makes createBitmap throw IllegalArgumentException, which zoneHit
     * catches.
     */
    protected static Bitmap loadBitmapFromView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(b);
        v.layout(0, 0, v.getWidth(), v.getHeight());
        v.draw(c);
        return b;
    }

    /**
     * Steps through the tutorial, one step per call. The first call creates the hint layout and
     * shows hint 1, the second moves the pin and shows hint 2, and the third removes the layout.
     * hintsCount keeps counting after that, so a fourth call creates the layout again and the
     * default branch removes it at once.
     */
    public void showTutorial() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        if (hintPinsLayout == null) {
            hintPinsLayout = new RelativeLayout(getContext());
            hintPinsLayout.setOnClickListener(HintClickListener);
            hintPinsLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            this.addView(hintPinsLayout);

            hintPin = new Button(getContext());
            hintPin.setMaxWidth((int) (150.0f * metrics.density));
            hintPin.setBackgroundResource(R.drawable.btn_details_selected);
            hintPin.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            hintPin.setTextColor(getContext().getResources().getColor(android.R.color.white));
            hintPin.setTextSize(12.0f);
            hintPin.setClickable(false);
        }

        switch (hintsCount) {
            case 0:
                // Integer division runs first: on a display 1080 px wide and 1920 px high, x =
                // 1080 / 4 * 2 = 540 and y = 1920 / 5 * 2 = 768.
                int posX = display.getWidth() / 4 * 2;
                int posY = display.getHeight() / 5 * 2;
                hintPinsLayoutParams.setMargins(posX, posY, -1, -1);
                hintPin.setLayoutParams(hintPinsLayoutParams);
                hintPin.setText(R.string.av_map_hint_text_1);
                // Only this step adds the pin; step 1 reuses the same view and layout params.
                hintPinsLayout.addView(hintPin);
                break;
            case 1:
                posX = display.getWidth() / 6;
                posY = display.getHeight() / 5 * 2;
                hintPinsLayoutParams.setMargins(posX, posY, -1, -1);
                hintPin.setLayoutParams(hintPinsLayoutParams);
                hintPin.setText(R.string.av_map_hint_text_2);
                break;
            default:
                if (hintPinsLayout != null) {
                    removeView(hintPinsLayout);
                }
                // Cleared so that a later call builds a fresh layout.
                hintPinsLayout = null;
                break;
        }
        hintsCount += 1;
    }

    protected float getMinZoomFactor() {
        return minZoomSize;
    }

    protected void setMinZoomFactor(float size) {
        // Keeps the minimum no larger than the current maximum.
        if (size <= MAX_ZOOM_SIZE) minZoomSize = size;
        else minZoomSize = MAX_ZOOM_SIZE;
    }

    /**
     * Shows the details pin centered horizontally on the tap, with its top edge at the tap's y.
     * The pin must not already be in detailsPinLayout, since adding a view that has a parent
     * throws; callers remove it first.
     */
    protected void placeDetailsPin(MotionEvent event, String tag) {

        initializeDetailsPin();

        int width = detailsPin.getWidth();
        //Workaround for first Details Pin click as detailsPin.getWidth() returns 0
        if (width <= 0) {
            // Before the pin's first layout its width reads 0, so the background's intrinsic width
            // is used instead.
            width = detailsPin.getBackground().getCurrent().getIntrinsicWidth();
        }

        // Example: a tap at x 300 with a pin 100 px wide gives a left margin of 250.
        int posX = (int) event.getX() - width / 2; //calculate half of width needed for object to center
        int posY = (int) event.getY();

        Log.d(this.getClass().getSimpleName(), "Details Pin x-click: " + event.getX());
        Log.d(this.getClass().getSimpleName(), "Details Pin width: " + width);
        Log.d(this.getClass().getSimpleName(), "Details Pin calculated x position: " + posX);

        detailsPinLayoutParams.setMargins(posX, posY, -1, -1);
        detailsPin.setLayoutParams(detailsPinLayoutParams);
        detailsPin.setTag(tag);
        detailsPinLayout.addView(detailsPin);
    }

    /**
     * Creates the pin and its layout only once; later calls return early, so a listener set
     * through setDetailsPinOnClickListener stays attached.
     */
    private void initializeDetailsPin() {
        // If details pin is already initialized
        if (this.detailsPinLayout != null && this.detailsPinLayoutParams != null && this.detailsPin != null) {
            return;
        }

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        detailsPinLayout = new RelativeLayout(getContext());
        detailsPinLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.addView(detailsPinLayout);

        detailsPin = new Button(getContext());
        detailsPin.setBackgroundResource(R.drawable.btn_details_selector);
        detailsPin.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        detailsPin.setSingleLine(true);
        detailsPin.setText(R.string.label_details_pin);
        detailsPin.setTextColor(getContext().getResources().getColor(android.R.color.white));
        // Caps the pin at 50 dp, converted to pixels through the display density.
        detailsPin.setMaxWidth((int) (50.0f * metrics.density));
    }

    public void setDetailsPinOnClickListener(View.OnClickListener listener) {
        initializeDetailsPin();
        detailsPin.setOnClickListener(listener);
    }

    protected void removeDetailsPin() {
        if (detailsPinLayout != null && detailsPin != null) {
            detailsPinLayout.removeView(detailsPin);
        }
    }

    protected void regionClicked(MotionEvent event) {
        checkZoneHit(event);
    }

    /**
     * Fits the base map into the map layer with its aspect ratio kept and the map centered, then
     * derives the zoom limits from that fit. Example: a 1080 × 800 area gives scales of 1080/1920
     * = 0.5625 and 800/1239 ≈ 0.646. CENTER takes the smaller one, 0.5625, and shifts the map down
     * by (800 − 1239 × 0.5625) / 2 ≈ 51.5 px. The minimum scale becomes 0.5625 and the maximum
     * 0.5625 × 5 = 2.8125.
     */
    protected void centerMapOnScreen() {
        //TODO check scaling to fill out whole space
        // theoretically scale could be bigger than max scale

        // Get map layer size
        int widthScreen = mapLayer.getWidth();
        int heightScreen = mapLayer.getHeight();

        // fallback when the map layer has not been laid out yet
        if (widthScreen == 0 && heightScreen == 0) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            widthScreen = display.getWidth();
            // When the layer has no size yet, the fallback area is the display width by half the
            // display height plus 200 px.
            heightScreen = (display.getHeight() / 2) + 200;
        }

        // fit the base map size into the available space
        RectF mRect = new RectF(0, 0, BASE_WIDTH, BASE_HEIGHT);

        RectF mScreen = new RectF(0, 0, widthScreen, heightScreen);
        matrix.setRectToRect(mRect, mScreen, Matrix.ScaleToFit.CENTER);

        // getScale reads the field matrix that was just set above.
        setMinZoomFactor(this.getScale());
        MAX_ZOOM_SIZE = this.getMinZoomFactor() * MIN_TO_MAX_ZOOM_RATIO;

        setMapChangeZoomLimit(widthScreen, heightScreen, BASE_WIDTH, BASE_HEIGHT);
        transformImages(matrix);

        // A factor of 1 leaves the matrix unchanged but runs zoomMatrix's checks. These set the
        // zoom state, the layer visibility and the zoom buttons for the new scale.
        scaleImageViews(1f);

        // The layers have been hidden since initialize; they are shown now that they have a
        // matrix.
        this.setVisibility(VISIBLE);
    }

    /**
     * Sets the scale above which the detailed map is shown instead of the plot layer
     */
    protected void setMapChangeZoomLimit(int screenWidth, int screenHeight, int mapWidth, int mapHeight) {
        // Fits a strip one pixel thin instead of the whole map, so the scale depends on one screen
        // side only. The base map is wider than it is high, so the else branch applies. A 1 × 1239
        // rect under CENTER scales by min(screenWidth, screenHeight / 1239), normally screenHeight
        // / 1239, which is the scale at which the map height fills the area. With an 800 px height
        // that is ≈ 0.646, so from a fitted 0.5625 a single 1.25 step (0.703) already switches to
        // zoomed.
        RectF mRect;
        // This local matrix shadows the field, so computing the limit leaves the map's
        // transformation untouched.
        Matrix matrix = new Matrix();
        if (mapHeight >= mapWidth)
            mRect = new RectF(0, 0, BASE_WIDTH, 1);
        else
            mRect = new RectF(0, 0, 1, BASE_HEIGHT);

        RectF mScreen = new RectF(0, 0, screenWidth, screenHeight);
        matrix.setRectToRect(mRect, mScreen, Matrix.ScaleToFit.CENTER);

        mapChangeZoomLimit = getValue(matrix, Matrix.MSCALE_X);
    }

    protected float getMapChangeZoomLimit() {
        return mapChangeZoomLimit;
    }

    private void scaleImageViews(float scaleFactor) {
        //coordinates for zoom
        float X = getWidth() / 2;
        float Y = getHeight() / 2;

        // zoomMatrix changes the passed matrix in place and returns that same object.
        matrix = zoomMatrix(matrix, scaleFactor, X, Y);
        transformImages(matrix);
    }

    /**
     * Scales matrix about (X, Y), clamping so the result stays between the minimum scale and
     * MAX_ZOOM_SIZE, then updates the zoom state and the buttons. getScale always reads the field
     * matrix, and every caller here passes that field. Example: at scale 2.5 with a maximum of
     * 2.8125, a 1.25 step would reach 3.125, so the factor becomes 2.8125 / 2.5 = 1.125.
     */
    protected Matrix zoomMatrix(Matrix matrix, float scaleFactor, float X, float Y) {
        float currentZoomFactor = getScale();


        float targetZoomValue = currentZoomFactor * scaleFactor;

        if (targetZoomValue > MAX_ZOOM_SIZE) scaleFactor = (MAX_ZOOM_SIZE / currentZoomFactor);
        else if (targetZoomValue < getMinZoomFactor())
            scaleFactor = (getMinZoomFactor() / currentZoomFactor);

        matrix.postScale(scaleFactor, scaleFactor, X, Y);

        // Crossing the limit in either direction calls setZoomed or setUnZoomed once; the state
        // check prevents repeated calls while the scale stays on one side.
        if (zoomState == ZoomState.UNZOOMED && getScale() > getMapChangeZoomLimit()) setZoomed();
        else if (zoomState == ZoomState.ZOOMED && getScale() <= getMapChangeZoomLimit()) setUnZoomed();

        if (zoomButtonsInitialized) {
            // Each bound disables only its own button; both buttons are re-enabled only at a scale
            // strictly between the limits.
            if (getScale() <= getMinZoomFactor()) btnZoomOut.setEnabled(false);
            else if (getScale() >= MAX_ZOOM_SIZE) btnZoomIn.setEnabled(false);
            else {
                btnZoomIn.setEnabled(true);
                btnZoomOut.setEnabled(true);
            }
        }
        return matrix;
    }

    /**
     * Translates matrix by the drag offset, but pins an edge at a fixed margin when the move would
     * pull it too far inward. getTranslateX/Y read the field matrix, which onTouch has just reset
     * to savedMatrix, so the current values are those from the start of the gesture. The tolerance
     * is the empty space left when the map is smaller than the screen on that axis.
     */
    protected Matrix moveMatrix(Matrix matrix, float moveX, float moveY) {
        int screenWidth = mapLayer.getWidth();
        int screenHeight = mapLayer.getHeight();

        float currentTranslateX = getTranslateX();
        float futureTranslateX = getTranslateX() + (BASE_WIDTH * getScale());
        float widthScreen = screenWidth;

        float currentTranslateY = getTranslateY();
        float futureTranslateY = getTranslateY() + (BASE_HEIGHT * getScale());
        float heightScreen = screenHeight;

        // Each difference reduces to the map's displayed size on that axis: base size times scale.
        float distanceHorizontal = futureTranslateX - currentTranslateX;
        float distanceVertical = futureTranslateY - currentTranslateY;

        float maxBorderDistanceHorizontal = getHorizontalMaxBorderDistance(screenWidth, distanceHorizontal);
        float maxBorderDistanceVertical = getVerticalMaxBorderDistance(screenHeight, distanceVertical);

        float toleranceHorizontal = getTolerance(screenWidth, distanceHorizontal);
        float toleranceVertical = getTolerance(screenHeight, distanceVertical);

        // Each flag means the moved edge would end up farther than tolerance plus 10 px from its
        // screen side.
        boolean moveToRightBorder = widthScreen - (futureTranslateX + moveX) > maxBorderDistanceHorizontal;
        boolean moveToLeftBorder = currentTranslateX + moveX > maxBorderDistanceHorizontal;
        boolean moveToBottomBorder = heightScreen - (futureTranslateY + moveY) > maxBorderDistanceVertical;
        boolean moveToTopBorder = currentTranslateY + moveY > maxBorderDistanceVertical;

        float calculatedMoveX = moveX;
        float calculatedMoveY = moveY;

        // Example: screen 1080 and scale 0.5625 give a displayed width of 1080, tolerance 0 and a
        // limit of 10. Dragging by +50 from translate 0 gives 50 > 10, so the move becomes 10 − (0
        // − 0) = 10 and the left edge rests at 10 px. The right branch likewise puts the right
        // edge at width − tolerance − 10.
        if (moveToRightBorder) {
            calculatedMoveX = -(MAX_BORDER_DISTANCE - (widthScreen - futureTranslateX - toleranceHorizontal));
        } else if (moveToLeftBorder) {
            calculatedMoveX = MAX_BORDER_DISTANCE - (currentTranslateX - toleranceHorizontal);
        }
        if (moveToBottomBorder) {
            // reduced value by distance to bottom
            calculatedMoveY = -(MAX_BORDER_DISTANCE - (heightScreen - futureTranslateY - toleranceVertical));
        } else if (moveToTopBorder) {
            // Increased borders for moving out of screen
            calculatedMoveY = MAX_BORDER_DISTANCE - (currentTranslateY - toleranceVertical);
        }

        // postTranslate applies after the existing scale, so the moves are in screen pixels.
        matrix.postTranslate(calculatedMoveX, calculatedMoveY);
        return matrix;
    }

    private float getHorizontalMaxBorderDistance(int screenWidth, float futureWidth) {
        return getMaxBorderDistance(screenWidth, futureWidth);
    }

    private float getVerticalMaxBorderDistance(int screenHeight, float futureHeight) {
        return getMaxBorderDistance(screenHeight, futureHeight);
    }

    /**
     * The allowed gap is the empty space on that axis plus MAX_BORDER_DISTANCE.
     */
    private float getMaxBorderDistance(int screen, float future) {
        return getTolerance(screen, future) + MAX_BORDER_DISTANCE;
    }

    /**
     * Handles touch events of the touch receiver layer for AvalancheWarningView
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Events from the image layers that registered this listener are ignored and not consumed.
        if (!v.equals(touchReceiverLayout)) return false;

        // Handle touch events here...
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                //map touched
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:  // second finger
                oldDist = spacing(event);
                // Fingers closer than 10 px do not start a pinch, and mode stays DRAG.
                if (oldDist > MAX_BORDER_DISTANCE) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }
                break;

            case MotionEvent.ACTION_UP:
                mode = NONE;
                //calculate map movement distance
                int xDifference = (int) Math.abs(event.getX() - start.x);
                int yDifference = (int) Math.abs(event.getY() - start.y);

                //check click (small movement distance is defined as click)
                if (xDifference < CLICK && yDifference < CLICK) {
                    regionClicked(event);
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers ends the gesture; the remaining finger does not drag
                // until a new DOWN.
                mode = NONE;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    //calculate new translate values
                    float newTranslateX = event.getX() - start.x;
                    float newTranslateY = event.getY() - start.y;
                    matrix = moveMatrix(matrix, newTranslateX, newTranslateY);

                } else if (mode == ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > MAX_BORDER_DISTANCE) {
                        matrix.set(savedMatrix);
                        float scale = newDist / oldDist;
                        matrix = zoomMatrix(matrix, scale, mid.x, mid.y);
                    }
                }
                // Any move clears the selected zone and its pin, since the pin would no longer sit
                // on its zone.
                resetZones();
                break;
        }

        // Runs for every handled action, including DOWN and UP, where matrix is unchanged.
        transformImages(matrix);

        // Consuming the touch keeps the MOVE and UP events coming to this listener.
        return true;
    }

    /**
     * Distance between the first two pointers; any further fingers are ignored.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Returns the chosen entry of the 3×3 matrix through the shared mMatrixValues buffer.
     */
    protected float getValue(Matrix matrix, int whichValue) {
        matrix.getValues(mMatrixValues);
        return mMatrixValues[whichValue];
    }

    /**
     * Reads only the x scale; every scaling here is uniform, so it equals the y scale.
     */
    protected float getScale() {
        return getValue(matrix, Matrix.MSCALE_X);
    }

    protected float getTranslateX() {
        return this.getTranslateX(matrix);
    }

    protected float getTranslateX(Matrix matrix) {
        return getValue(matrix, Matrix.MTRANS_X);
    }

    protected float getTranslateY() {
        return this.getTranslateY(matrix);
    }

    protected float getTranslateY(Matrix matrix) {
        return getValue(matrix, Matrix.MTRANS_Y);
    }

    public void setMapStateChangeListener(MapStateChangeListener listener) {
        mapStateChangeListener = listener;
    }

    /**
     * returns the current transformation matrix of the map
     */
    public Matrix getCustomMatrix() {
        // Returns the live field, not a copy, and that object is never replaced, because
        // zoomMatrix and moveMatrix return the matrix they were given. Changes made through it
        // show after the next transformImages.
        return matrix;
    }

    /**
     * method for apply changes to zoom level of map
     */
    protected void adjustMap() {
        // if we are zoomed view map instead of plots (map has big scale)
        if (zoomState == ZoomState.ZOOMED) {
            plotLayer.setVisibility(INVISIBLE);
            citiesLayer.setVisibility(INVISIBLE);
            mapLayer.setVisibility(VISIBLE);
            citiesDetailedLayer.setVisibility(VISIBLE);
        } else {
            plotLayer.setVisibility(VISIBLE);
            citiesLayer.setVisibility(VISIBLE);
            mapLayer.setVisibility(INVISIBLE);
            citiesDetailedLayer.setVisibility(INVISIBLE);
        }

    }

    // we check if the clicked view contains the position of the current event
    // according to the alpha channel (0 == view is transparent)
    private boolean zoneHit(View v, MotionEvent event) {
        // Renders the zone view with its current image matrix and tests the pixel under the touch,
        // so transparent parts of a zone's bounds do not count. The event coordinates are used
        // directly as the view's pixel coordinates, and every tap builds one bitmap per zone.
        int posX = (int) event.getX();
        int posY = (int) event.getY();
        boolean inside = false;
        //PROTECT AGAINST EXCEPTIONS
        posY = Math.max(0, posY);
        // Negative coordinates are clamped to 0. Coordinates past the bitmap make getPixel throw
        // IllegalArgumentException, which is caught below and treated as a miss.
        posX = Math.max(0, posX);
        int pixel;
        try {
            Bitmap b = loadBitmapFromView(v);
            pixel = b.getPixel(posX, posY);
        } catch (IllegalArgumentException ex) {
            return inside;
        }

        if (Color.alpha(pixel) != 0) {
            if (v instanceof ImageView) {
                inside = true;
            }
        }
        return inside;
    }

    /**
     * Dims every zone to 50, then raises the chosen one. ImageView.setAlpha(int) sets the image
     * alpha on a 0–255 scale.
     */
    private void activateZone(ImageView view) {
        for (ImageView imageView : warningZoneViews) {
            //make transparent
            imageView.setAlpha(50);
        }
        if (zoomState == ZoomState.ZOOMED) view.setAlpha(ZOOMED_ALPHA_VALUE);
        else view.setAlpha(255);

        mapState = MapState.ZONE_ACTIVATED;
    }

    /**
     * Clears any selection: restores the alpha for the current zoom state, removes the pin and
     * marks nothing as selected.
     */
    private void resetZones() {
        for (ImageView imageView : warningZoneViews) {
            //make visible
            if (zoomState == ZoomState.ZOOMED) {
                imageView.setAlpha(ZOOMED_ALPHA_VALUE);
            } else imageView.setAlpha(255);
        }

        removeDetailsPin();

        mapState = MapState.NOTHING_ACTIVATED;
    }

    protected void zoomIn() {
        scaleImageViews(ZOOM_IN_STEP);
    }

    protected void zoomOut() {
        scaleImageViews(ZOOM_OUT_STEP);
    }

    /**
     * Switches to the relief-map display. resetZones runs before zoomState changes, so the view
     * alpha is set for the old state, while the drawables receive ZOOMED_ALPHA_VALUE. The listener
     * is notified after the layers are swapped.
     */
    protected void setZoomed() {

        resetZones();
        for (ImageView imageView : warningZoneViews) {
            //activate all imageViews
            Drawable d = imageView.getDrawable();
            if (d != null) d.setAlpha(ZOOMED_ALPHA_VALUE);
        }

        zoomState = ZoomState.ZOOMED;

        this.adjustMap();
        // A null listener is skipped.
        if (mapStateChangeListener != null) mapStateChangeListener.onMapStateChanged();
    }

    protected void setUnZoomed() {
        resetZones();
        for (ImageView imageView : warningZoneViews) {
            //activate all views
            Drawable d = imageView.getDrawable();
            if (d != null) d.setAlpha(255);
        }
        zoomState = ZoomState.UNZOOMED;

        this.adjustMap();
        if (mapStateChangeListener != null) mapStateChangeListener.onMapStateChanged();
    }

    /**
     * Tests every zone; where zones overlap, the last one in list order wins. A tap on a zone
     * selects it and places the pin, while a tap outside all zones clears the selection.
     */
    protected void checkZoneHit(MotionEvent event) {
        Boolean foundWarningZone = false;
        ImageView foundImageView = null;
        for (ImageView imageView : warningZoneViews) {
            //find the hitted zone
            if (zoneHit(imageView, event)) {
                foundWarningZone = true; //TODO change to long click
                foundImageView = imageView;
            }
        }

        if (foundWarningZone && foundImageView != null) {
            if (mapState == MapState.NOTHING_ACTIVATED) {
                activateZone(foundImageView);
                placeDetailsPin(event, (String) foundImageView.getTag());
            } else if (mapState == MapState.ZONE_ACTIVATED) {
                activateZone(foundImageView);
                removeDetailsPin();
                placeDetailsPin(event, (String) foundImageView.getTag());
            }
        } else if (!foundWarningZone) {
            resetZones();
        }
    }

    /**
     * Applies the matrix to all views with map content
     */
    protected void transformImages(Matrix matrix) {
        // The relief, cities and detailed cities layers get matrix unchanged. The plot and zone
        // layers get a copy with both scales tripled and the same translation, so one of their
        // pixels covers three base-map pixels. Example: a scale of 0.5625 becomes 1.6875 for the
        // plot.
        float[] matrixValues = new float[9];
        matrix.getValues(matrixValues);

        matrixValues[Matrix.MSCALE_X] *= 3;
        matrixValues[Matrix.MSCALE_Y] *= 3;

        Matrix plotMatrix = new Matrix();
        plotMatrix.setValues(matrixValues);

        mapLayer.setImageMatrix(matrix);
        citiesLayer.setImageMatrix(matrix);
        citiesDetailedLayer.setImageMatrix(matrix);
        plotLayer.setImageMatrix(plotMatrix);

        for (ImageView imgView : warningZoneViews) {
            imgView.setImageMatrix(plotMatrix);
        }


        // The GPS marker is drawn at a fixed scale of 0.6: preScale by 0.6 / scale cancels the
        // zoom and leaves the translation untouched. postTranslate then offsets the marker by
        // gpsPoint times the plot scale, minus 1 px, so gpsPoint is in plot-layer pixels.
        float[] gpsMatrixValues = new float[9];
        Matrix tmpMatrix = new Matrix(plotMatrix);
        tmpMatrix.getValues(gpsMatrixValues);

        float gpsScaleX = gpsMatrixValues[Matrix.MSCALE_X];
        float gpsScaleY = gpsMatrixValues[Matrix.MSCALE_Y];

        tmpMatrix.preScale(0.6f / gpsScaleX, 0.6f / gpsScaleY);
        tmpMatrix.postTranslate(gpsPoint.x * gpsScaleX - 1, gpsPoint.y * gpsScaleY - 1);
        gpsView.setImageMatrix(tmpMatrix);

        // Raises the marker above all siblings on every transform, including the touch receiver
        // and the buttons added after it.
        gpsView.bringToFront();
    }

    /**
     * Converts the given coordinates to plot-layer pixels with the linear formulas below and
     * redraws the marker through scaleImageViews(1f). A (0, 0) point does not make the marker
     * visible, but it also does not hide a marker already shown.
     */
    public void setGpsLocation(Point gpsPoint) {
        if (!gpsPoint.equals(0, 0)) gpsView.setVisibility(VISIBLE);

        float x = (float) ((gpsPoint.x / 569.32) - 839.126);
        float y = (float) (527.225 - (gpsPoint.y / 573.655));

        this.gpsPoint = new PointF(x, y);
        scaleImageViews(1f);
    }

    /**
     * Auxiliary
     */
    private float getTolerance(int screenScale, float scale) {
        // Empty space when the content is smaller than the screen side, else 0. Example: a 1080 px
        // screen and a 900 px map give 180.
        float tolerance = screenScale - scale;
        if (tolerance < 0) return 0;
        else return tolerance;
    }

    /**
     * State of the map regarding zoom state only zoomed or unzoomed are possible
     */
    protected enum ZoomState {
        ZOOMED, UNZOOMED
    }

    /**
     * The MapState is focused on the state of the WarningZones only
     */
    protected enum MapState {
        ZONE_ACTIVATED, NOTHING_ACTIVATED
    }

    /**
     * Called after every switch between zoomed and unzoomed, once the layer visibility has been
     * updated.
     */
    public interface MapStateChangeListener {
        void onMapStateChanged();
    }
}
