/*
 * Declares the typed view handles for the map_legend_cat layout plus a bindable
 * LegendToolViewModel slot, and offers static inflate and bind entry points that go through
 * ViewDataBinding. The constructor only stores the views it is given. A subclass chooses which
 * inflated view fills each field and implements setViewModel to push the model into them. Callers
 * obtain an instance from inflate or bind, set a view model, and reach the views through the
 * public fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel;

public abstract class MapLegendCatBinding extends ViewDataBinding {

    /**
     * Every view field is final and assigned once in the constructor from arguments the subclass
     * supplies.
     */
    public final TextView catTitle;
    public final LinearLayout catTitleContainer;
    /**
     * catUrl is the ImageView whose click listener the subclass sets from the view model.
     */
    public final ImageView catUrl;
    public final ConstraintLayout constraintLayout2;
    public final TextView maxRunout;
    /**
     * Fields typed as plain View, such as this one and the other color and remote-triggering
     * fields, expose only View methods to callers.
     */
    public final View maxRunoutColor;
    public final TextView releaseAreas;
    public final ConstraintLayout releaseAreasContainer;
    public final TextView releaseAreasFactorText;
    public final View releaseAreasHighColor;
    public final TextView releaseAreasHighText;
    public final View releaseAreasLowColor;
    public final TextView releaseAreasLowText;
    public final TextView releaseAreasPotential;
    public final TextView releaseAreasPotentialHigh;
    public final TextView releaseAreasPotentialVeryLow;
    public final View releaseAreasVeryHighColor;
    public final TextView releaseAreasVeryHighText;
    public final View releaseAreasVeryLowColor;
    public final TextView releaseAreasVeryLowText;
    public final View remoteTriggeringHigh;
    public final TextView remoteTriggeringInfrequentText;
    public final View remoteTriggeringLow;
    public final View remoteTriggeringMiddle;
    public final TextView runoutZones;
    public final ConstraintLayout runoutZonesContainer;
    public final TextView runoutZonesPotential;
    public final TextView runoutZonesPotentialHigh;
    public final TextView runoutZonesPotentialLow;
    @Bindable
    protected LegendToolViewModel mViewModel;

    protected MapLegendCatBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView catTitle, LinearLayout catTitleContainer, ImageView catUrl,
        ConstraintLayout constraintLayout2, TextView maxRunout, View maxRunoutColor,
        TextView releaseAreas, ConstraintLayout releaseAreasContainer,
        TextView releaseAreasFactorText, View releaseAreasHighColor, TextView releaseAreasHighText,
        View releaseAreasLowColor, TextView releaseAreasLowText, TextView releaseAreasPotential,
        TextView releaseAreasPotentialHigh, TextView releaseAreasPotentialVeryLow,
        View releaseAreasVeryHighColor, TextView releaseAreasVeryHighText,
        View releaseAreasVeryLowColor, TextView releaseAreasVeryLowText,
        View remoteTriggeringHigh, TextView remoteTriggeringInfrequentText,
        View remoteTriggeringLow, View remoteTriggeringMiddle, TextView runoutZones,
        ConstraintLayout runoutZonesContainer, TextView runoutZonesPotential,
        TextView runoutZonesPotentialHigh, TextView runoutZonesPotentialLow) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass will
        // track.
        super(_bindingComponent, _root, _localFieldCount);
        this.catTitle = catTitle;
        this.catTitleContainer = catTitleContainer;
        this.catUrl = catUrl;
        this.constraintLayout2 = constraintLayout2;
        this.maxRunout = maxRunout;
        this.maxRunoutColor = maxRunoutColor;
        this.releaseAreas = releaseAreas;
        this.releaseAreasContainer = releaseAreasContainer;
        this.releaseAreasFactorText = releaseAreasFactorText;
        this.releaseAreasHighColor = releaseAreasHighColor;
        this.releaseAreasHighText = releaseAreasHighText;
        this.releaseAreasLowColor = releaseAreasLowColor;
        this.releaseAreasLowText = releaseAreasLowText;
        this.releaseAreasPotential = releaseAreasPotential;
        this.releaseAreasPotentialHigh = releaseAreasPotentialHigh;
        this.releaseAreasPotentialVeryLow = releaseAreasPotentialVeryLow;
        this.releaseAreasVeryHighColor = releaseAreasVeryHighColor;
        this.releaseAreasVeryHighText = releaseAreasVeryHighText;
        this.releaseAreasVeryLowColor = releaseAreasVeryLowColor;
        this.releaseAreasVeryLowText = releaseAreasVeryLowText;
        this.remoteTriggeringHigh = remoteTriggeringHigh;
        this.remoteTriggeringInfrequentText = remoteTriggeringInfrequentText;
        this.remoteTriggeringLow = remoteTriggeringLow;
        this.remoteTriggeringMiddle = remoteTriggeringMiddle;
        this.runoutZones = runoutZones;
        this.runoutZonesContainer = runoutZonesContainer;
        this.runoutZonesPotential = runoutZonesPotential;
        this.runoutZonesPotentialHigh = runoutZonesPotentialHigh;
        this.runoutZonesPotentialLow = runoutZonesPotentialLow;
    }

    /**
     * Implementations store the model and schedule a rebind, so the views change only when
     * bindings next run.
     */
    public abstract void setViewModel(@Nullable LegendToolViewModel viewModel);

    @Nullable
    public LegendToolViewModel getViewModel() {
        // Returns the last model set, or null if none has been set.
        return mViewModel;
    }

    @NonNull
    public static MapLegendCatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params and the returned root view has
        // no parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MapLegendCatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates map_legend_cat and returns the binding created for it, cast
        // through the type argument.
        return ViewDataBinding.<MapLegendCatBinding>inflateInternal(inflater, R.layout.map_legend_cat, root, attachToRoot, component);
    }
    @NonNull
    public static MapLegendCatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MapLegendCatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the inflated view is detached and has no parent layout params.
        return ViewDataBinding.<MapLegendCatBinding>inflateInternal(inflater, R.layout.map_legend_cat, null, false, component);
    }
    @NonNull
    public static MapLegendCatBinding bind(@NonNull View view) {
        // Binds a view already inflated from map_legend_cat instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MapLegendCatBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding created for map_legend_cat is this type.
        return (MapLegendCatBinding)bind(component, view, R.layout.map_legend_cat);
    }
}
