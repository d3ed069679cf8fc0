/*
 * Declares the binding for the offline map management screen layout: one typed view, the download
 * area LinearLayout, and a slot for an OfflineManagementViewModel. Static inflate and bind methods
 * produce an instance tied to R.layout.map_offline_management_activity. A subclass implements
 * setViewModel and supplies the located view through the protected constructor. The overloads
 * without a component pass DataBindingUtil's default component to the longer forms.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.OfflineManagementViewModel;

public abstract class MapOfflineManagementActivityBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout downloadInteractiveArea;
    /**
     * Starts null and holds whatever view model the subclass last stored; getViewModel returns it
     * unchanged.
     */
    @Bindable
    protected OfflineManagementViewModel mViewModel;

    protected MapOfflineManagementActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout downloadInteractiveArea) {
        // The local field count sizes the base class's tracking of observable fields for the
        // subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.downloadInteractiveArea = downloadInteractiveArea;
    }

    /**
     * Left abstract so the subclass controls whether setting a view model schedules a rebind.
     */
    public abstract void setViewModel(@Nullable OfflineManagementViewModel viewModel);

    @Nullable
    public OfflineManagementViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static MapOfflineManagementActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated layout to root; false keeps it detached and uses
        // root only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MapOfflineManagementActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the screen layout and yields its binding, narrowed by the cast.
        return ViewDataBinding.<MapOfflineManagementActivityBinding>inflateInternal(inflater, R.layout.map_offline_management_activity, root, attachToRoot, component);
    }

    @NonNull
    public static MapOfflineManagementActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MapOfflineManagementActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent, so the result is detached and gets no parent-derived layout
        // parameters.
        return ViewDataBinding.<MapOfflineManagementActivityBinding>inflateInternal(inflater, R.layout.map_offline_management_activity, null, false, component);
    }

    public static MapOfflineManagementActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MapOfflineManagementActivityBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must be the root of map_offline_management_activity for the layout id to
        // resolve this binding type.
        return (MapOfflineManagementActivityBinding)bind(component, view, R.layout.map_offline_management_activity);
    }
}
