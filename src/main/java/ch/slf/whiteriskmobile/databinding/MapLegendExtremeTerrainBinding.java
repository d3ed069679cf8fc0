/*
 * Declares the five views of the map_legend_extreme_terrain layout and the static inflate and bind
 * entry points for it. It has no bindable variable. The legend bindings include it as a child,
 * pass on their lifecycle owner and invalidations, and run its bindings in their own pass.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.slf.whiteriskmobile.R;

public abstract class MapLegendExtremeTerrainBinding extends ViewDataBinding {

    public final TextView extremeTerrain;
    public final View extremeTerrain50Color;
    public final TextView extremeTerrain50Text;
    public final View extremeTerrain60Color;
    public final TextView extremeTerrain60Text;

    protected MapLegendExtremeTerrainBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView extremeTerrain, View extremeTerrain50Color, TextView extremeTerrain50Text,
        View extremeTerrain60Color, TextView extremeTerrain60Text) {
        // Only stores the views, and the subclass picks which inflated view fills each field.
        super(_bindingComponent, _root, _localFieldCount);
        this.extremeTerrain = extremeTerrain;
        this.extremeTerrain50Color = extremeTerrain50Color;
        this.extremeTerrain50Text = extremeTerrain50Text;
        this.extremeTerrain60Color = extremeTerrain60Color;
        this.extremeTerrain60Text = extremeTerrain60Text;
    }

    @NonNull
    public static MapLegendExtremeTerrainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. root only lends layout params unless attachToRoot is
        // true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MapLegendExtremeTerrainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MapLegendExtremeTerrainBinding>inflateInternal(inflater, R.layout.map_legend_extreme_terrain, root, attachToRoot, component);
    }
    @NonNull
    public static MapLegendExtremeTerrainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MapLegendExtremeTerrainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the result is detached.
        return ViewDataBinding.<MapLegendExtremeTerrainBinding>inflateInternal(inflater, R.layout.map_legend_extreme_terrain, null, false, component);
    }
    @NonNull
    public static MapLegendExtremeTerrainBinding bind(@NonNull View view) {
        // Wraps an existing view from this layout rather than inflating one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MapLegendExtremeTerrainBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding made for this layout is this type.
        return (MapLegendExtremeTerrainBinding)bind(component, view, R.layout.map_legend_extreme_terrain);
    }
}
