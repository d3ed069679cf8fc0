/*
 * Declares the binding of the legend_tool layout, a host for one map legend: the legendContainer
 * FrameLayout, the id of the legend layout to show in it and the LegendToolViewModel handed to
 * that legend. A subclass provides the setters. The overloads without a component use
 * DataBindingUtil's default one.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel;

public abstract class LegendToolBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout legendContainer;
    /**
     * Legend layout id that the subclass inflates into legendContainer on the next binding pass; 0
     * leaves the container empty.
     */
    @Bindable
    protected int mLegendResourceId;
    /**
     * Handed to the inflated legend as its viewModel variable, again whenever this value or the
     * legend id changes.
     */
    @Bindable
    protected LegendToolViewModel mViewModel;

    /**
     * The local field count is the number of observable fields the subclass watches; the
     * legend_tool implementation passes 0.
     */
    protected LegendToolBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout legendContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.legendContainer = legendContainer;
    }

    /**
     * Implementations must store the value in mLegendResourceId, mark it dirty and request a
     * rebind, so the getter and the next pass see it.
     */
    public abstract void setLegendResourceId(int legendResourceId);

    public int getLegendResourceId() {
        return mLegendResourceId;
    }

    public abstract void setViewModel(@Nullable LegendToolViewModel viewModel);

    @Nullable
    public LegendToolViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LegendToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LegendToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The legend_tool layout is inflated and its binding is built in one step; with
        // attachToRoot true the new root is added to root.
        return ViewDataBinding.<LegendToolBinding>inflateInternal(inflater, R.layout.legend_tool, root, attachToRoot, component);
    }

    @NonNull
    public static LegendToolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LegendToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root's layout parameters from the XML are not applied until a caller
        // adds the view to a parent.
        return ViewDataBinding.<LegendToolBinding>inflateInternal(inflater, R.layout.legend_tool, null, false, component);
    }

    public static LegendToolBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LegendToolBinding bind(@NonNull View view, @Nullable Object component) {
        // Creates the binding for a view already inflated from legend_tool; the cast relies on
        // that layout id.
        return (LegendToolBinding)bind(component, view, R.layout.legend_tool);
    }
}
