/*
 * Declares the typed view fields and the view-model slot of the slope-angle map legend layout,
 * together with static factories that inflate R.layout.map_legend_slope_angle or wrap an already
 * inflated view. A subclass supplies setViewModel and passes the located views into the protected
 * constructor. Callers obtain an instance from inflate or bind and then hand it a
 * LegendToolViewModel. Each shorter factory delegates to its longer form, filling in
 * DataBindingUtil's default component.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel;

/**
 * Each public field holds a view from this layout, assigned once in the constructor and non-null
 * by annotation. Each angle band pairs a colour swatch View with a label TextView.
 */
public abstract class MapLegendSlopeAngleBinding extends ViewDataBinding {
    @NonNull
    public final TextView slopeAngle;
    @NonNull
    public final View slopeAngle30Color;
    @NonNull
    public final TextView slopeAngle30Text;
    @NonNull
    public final View slopeAngle35Color;
    @NonNull
    public final TextView slopeAngle35Text;
    @NonNull
    public final View slopeAngle40Color;
    @NonNull
    public final TextView slopeAngle40Text;
    @NonNull
    public final View slopeAngle45Color;
    @NonNull
    public final TextView slopeAngle45Text;
    @Bindable
    protected LegendToolViewModel mViewModel;

    protected MapLegendSlopeAngleBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView slopeAngle
        , View slopeAngle30Color, TextView slopeAngle30Text, View slopeAngle35Color
        , TextView slopeAngle35Text, View slopeAngle40Color, TextView slopeAngle40Text
        , View slopeAngle45Color, TextView slopeAngle45Text) {
        // _localFieldCount is the number of observable fields the subclass tracks, and the base
        // class sizes its bookkeeping from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.slopeAngle = slopeAngle;
        this.slopeAngle30Color = slopeAngle30Color;
        this.slopeAngle30Text = slopeAngle30Text;
        this.slopeAngle35Color = slopeAngle35Color;
        this.slopeAngle35Text = slopeAngle35Text;
        this.slopeAngle40Color = slopeAngle40Color;
        this.slopeAngle40Text = slopeAngle40Text;
        this.slopeAngle45Color = slopeAngle45Color;
        this.slopeAngle45Text = slopeAngle45Text;
    }

    /**
     * Abstract so that the subclass decides whether storing a new view model also marks bindings
     * dirty and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable LegendToolViewModel viewModel);

    @Nullable
    public LegendToolViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static MapLegendSlopeAngleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated layout is added to root; with it false, root only
        // supplies layout parameters if it is non-null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MapLegendSlopeAngleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding attached to it. The cast
        // narrows the result to this type.
        return ViewDataBinding.<MapLegendSlopeAngleBinding>inflateInternal(inflater, R.layout.map_legend_slope_angle, root, attachToRoot, component);
    }

    @NonNull
    public static MapLegendSlopeAngleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MapLegendSlopeAngleBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent and false mean the layout is inflated detached, with no parent to supply
        // layout parameters for its root.
        return ViewDataBinding.<MapLegendSlopeAngleBinding>inflateInternal(inflater, R.layout.map_legend_slope_angle, null, false, component);
    }

    public static MapLegendSlopeAngleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MapLegendSlopeAngleBinding bind(@NonNull View view, @Nullable Object component) {
        // The view passed in must be the root of map_legend_slope_angle, because the layout id
        // tells the library which binding class to build for it.
        return (MapLegendSlopeAngleBinding)bind(component, view, R.layout.map_legend_slope_angle);
    }
}
