/*
 * Declares the typed views and view-model slot of the map legend layout map_legend_wrz, with
 * factories that inflate it or bind an existing root view. The fields cover a title row, an info
 * image, a heading text, and three swatch-and-label pairs for legal, recommended and allowed-route
 * entries. A subclass provides setViewModel and hands the located views to the protected
 * constructor. The overloads without a component argument fill in DataBindingUtil's default
 * component and otherwise behave the same.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel;

/**
 * The view fields are final and assigned once by the constructor, which takes them in alphabetical
 * order by field name, not in layout order.
 */
public abstract class MapLegendWrzBinding extends ViewDataBinding {
    @NonNull
    public final TextView wrz;
    @NonNull
    public final View wrzAllowedRoutesColor;
    @NonNull
    public final TextView wrzAllowedRoutesText;
    @NonNull
    public final ImageView wrzInfo;
    @NonNull
    public final View wrzLegalColor;
    @NonNull
    public final TextView wrzLegalText;
    @NonNull
    public final View wrzRecommendedColor;
    @NonNull
    public final TextView wrzRecommendedText;
    @NonNull
    public final LinearLayout wrzTitle;
    @Bindable
    protected LegendToolViewModel mViewModel;

    protected MapLegendWrzBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView wrz
        , View wrzAllowedRoutesColor, TextView wrzAllowedRoutesText, ImageView wrzInfo
        , View wrzLegalColor, TextView wrzLegalText, View wrzRecommendedColor
        , TextView wrzRecommendedText, LinearLayout wrzTitle) {
        // The local field count tells the base class how many observable fields the subclass
        // watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.wrz = wrz;
        this.wrzAllowedRoutesColor = wrzAllowedRoutesColor;
        this.wrzAllowedRoutesText = wrzAllowedRoutesText;
        this.wrzInfo = wrzInfo;
        this.wrzLegalColor = wrzLegalColor;
        this.wrzLegalText = wrzLegalText;
        this.wrzRecommendedColor = wrzRecommendedColor;
        this.wrzRecommendedText = wrzRecommendedText;
        this.wrzTitle = wrzTitle;
    }

    /**
     * Abstract so that the concrete binding decides how storing a view model feeds into a rebind.
     */
    public abstract void setViewModel(@Nullable LegendToolViewModel viewModel);

    @Nullable
    public LegendToolViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static MapLegendWrzBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflating with attachToRoot true adds the layout to root. With false, a non-null root
        // only shapes the layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MapLegendWrzBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates map_legend_wrz and returns the binding created for it, cast to
        // this type.
        return ViewDataBinding.<MapLegendWrzBinding>inflateInternal(inflater, R.layout.map_legend_wrz, root, attachToRoot, component);
    }

    @NonNull
    public static MapLegendWrzBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MapLegendWrzBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // The layout is inflated with no parent and left detached.
        return ViewDataBinding.<MapLegendWrzBinding>inflateInternal(inflater, R.layout.map_legend_wrz, null, false, component);
    }

    public static MapLegendWrzBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MapLegendWrzBinding bind(@NonNull View view, @Nullable Object component) {
        // Succeeds only for a view that is the root of map_legend_wrz, since the layout id selects
        // the binding class.
        return (MapLegendWrzBinding)bind(component, view, R.layout.map_legend_wrz);
    }
}
