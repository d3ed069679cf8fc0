/*
 * A compound view: it inflates a layout holding a button, text, image and root frame into itself.
 * It then applies custom styleable attributes (image, text, tag, scale type) and raw android
 * attributes (width, height, textColor) read from XML. Each application step is wrapped so a bad
 * resource is logged or ignored instead of crashing. Click, long-click and tag handling are
 * delegated to the inner root layout, and the content setters invalidate the view after changing
 * it.
 */
package ch.slf.whiteriskmobile.components.misc;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.slf.whiteriskmobile.R;

/**
 * Layout for a button with imageview and textview child views.
 */
public class ImageTextButton extends FrameLayout {

    /**
     * Filled by findViewById in the constructor right after inflation; all later methods rely on
     * them.
     */
    protected Button button;
    protected TextView textField;
    protected ImageView imageView;
    protected LinearLayout layoutContent;
    protected FrameLayout rootLayout;

    public ImageTextButton(Context context) {
        // Passes null attributes, so every android-namespace attribute read below yields null.
        this(context, null);
    }

    /**
     * @param context The Context to be associated with this view.
     * @param attrs   Can be home brewed xml or android xml attributes.
     */
    public ImageTextButton(Context context, AttributeSet attrs) {

        super(context, attrs);

        // Attaching to this makes the inflated views children of this FrameLayout, so the
        // findViewById calls below find them.
        inflate(context, R.layout.image_text_button, this);

        button = findViewById(R.id.button);
        textField = findViewById(R.id.textField);
        imageView = findViewById(R.id.imageView);
        layoutContent = findViewById(R.id.layoutContent);
        rootLayout = findViewById(R.id.image_text_button);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageTextButton);
        // A value of 0 or -1 means unset.
        final int srcId = a.getResourceId(R.styleable.ImageTextButton_image, 0);
        final int stringId = a.getResourceId(R.styleable.ImageTextButton_text, 0);
        final String tag = a.getString(R.styleable.ImageTextButton_android_tag);
        final int scaleType = a.getInt(R.styleable.ImageTextButton_android_scaleType, -1);

        // The raw XML string is parsed rather than resolved; the same local variable holds the
        // height, then the width.
        String layoutDimension = attrs != null ? attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_height") : null;
        // Traced through getDimensionInt: "48px" gives 48, and "48dp" gives 48 scaled by the
        // screen density. "match_parent", "wrap_content" or a null attribute gives -1.
        final int height = getDimensionInt(layoutDimension);
        layoutDimension = attrs != null ? attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_width") : null;
        final int width = getDimensionInt(layoutDimension);

        // Skipped in edit mode, so the layout editor preview does not resolve the color.
        if (!isInEditMode()) {
            String textColor_s = attrs != null ? attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor") : null;
            int textColor_i = 0;
            ColorStateList textColor_csl = null;
            if (textColor_s != null) {
                // A literal "#RRGGBB" is parsed directly. A "@" reference is tried as a
                // ColorStateList first, falling back to a single color if that throws.
                if (textColor_s.startsWith("#")) {
                    textColor_i = Color.parseColor(textColor_s);
                } else if (textColor_s.startsWith("@")) {
                    int id = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "textColor", -1);
                    try {
                        textColor_csl = context.getResources().getColorStateList(id);
                    } catch (Exception e) {
                        textColor_i = context.getResources().getColor(id);
                    }
                }

                if (textColor_csl != null) {
                    textField.setTextColor(textColor_csl);
                } else {
                    textField.setTextColor(textColor_i);
                }
            }
        }
        // All needed values are already in locals, so the TypedArray can be returned here.
        a.recycle();

        /** safety: if stuff goes wrong then don't crash for invalid resources! **/
        try {
            // A resource id of 0 means the attribute was not given.
            if (srcId != 0) {
                setImageBitmap(srcId);
            }
            if (stringId != 0) {
                setText(context.getString(stringId));
            }
        } catch (Resources.NotFoundException e) {
            Log.e(getClass().getSimpleName(), "Resource not found", e);
        }

        /** tag will crash if set with invalid resource **/
        try {
            if (tag != null) {
                setTag(tag);
            }
        } catch (Resources.NotFoundException e) {
        }

        /** setLayoutParams will crash if set with invalid resource **/
        try {
            // The parsed width and height are set directly; -1 matches LayoutParams.MATCH_PARENT.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            setLayoutParams(layoutParams);
        } catch (Resources.NotFoundException e) {
            Log.e(getClass().getSimpleName(), "Resource not found", e);
        }

        if (scaleType != -1) {
            try {
                // The attribute's integer is matched against enum ordinals; for example, 0 selects
                // MATRIX, the first ScaleType value.
                for (ImageView.ScaleType scale : ImageView.ScaleType.values()) {
                    if (scale.ordinal() == scaleType) {
                        imageView.setScaleType(scale);
                        break;
                    }
                }
            } catch (Resources.NotFoundException e) {
            }
        }
    }

    /**
     * Strips a trailing "px" or "dp" and parses the rest as an integer. Any failure, including a
     * null or non-numeric input, leaves the -1 default.
     */
    private int getDimensionInt(String dimension) {
        int ret = -1; // default when parsing fails: -1 (match_parent)

        try {
            if (dimension.contains("px")) {
                dimension = dimension.substring(0, dimension.lastIndexOf("px"));
                ret = Integer.parseInt(dimension);
            } else if (dimension.contains("dp")) {
                dimension = dimension.substring(0, dimension.lastIndexOf("dp"));
                ret = Math.round(Integer.parseInt(dimension) * getResources().getDisplayMetrics().density);
            } else {
                ret = Integer.parseInt(dimension);
            }
        } catch (Exception e) {
            // nothing to do. default value returned
        }

        return ret;
    }


    //
    // Sets a click listener to the underlying container of both the imageview
    // and textview child views. Convenience-coding for actionlistener support.
    //
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // Listeners go to the root layout instead of this view, so they fire for taps on that
        // inner frame.
        rootLayout.setOnClickListener(onClickListener);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        rootLayout.setOnLongClickListener(onLongClickListener);
    }

    /**
     * Takes a drawable resource id, not a bitmap.
     */
    public void setImageBitmap(int src) {
        imageView.setImageResource(src);
        invalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        invalidate();
    }

    public void setText(CharSequence text) {
        textField.setText(text);
        invalidate();
    }

    @Override
    public Object getTag() {
        // The tag lives on the root layout, so the constructor's setTag and any caller's getTag
        // share that value instead of this view's own tag.
        return rootLayout.getTag();
    }

    @Override
    public void setTag(Object v) {
        rootLayout.setTag(v);
    }

    /**
     * Returns a String copy of the current text.
     */
    public String getText() {
        return textField.getText().toString();
    }

    public void setText(int stringId) {
        textField.setText(stringId);
        invalidate();
    }
}
