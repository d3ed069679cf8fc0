/*
 * Implements the hiking-trail legend binding. It finds the layout's views, keeps the current
 * LegendToolViewModel, and on each binding pass sets a click listener on the info icon that
 * forwards taps to that model. setViewModel and invalidateAll only record dirty bits and request a
 * rebind. executeBindings later takes and clears those bits under the instance lock and then
 * updates the icon. No observable fields are watched, so only those two calls start new passes.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ch.slf.whiteriskmobile.R;

public class MapLegendHikingTrailsBindingImpl extends MapLegendHikingTrailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the nine-entry array filled by mapBindings. Slot 0 is the root and
     * slots 2 to 8 are the views listed below. Slot 1, the info icon, has no entry here and is not
     * looked up by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.hiking_trails_title, 2);
        sViewsWithIds.put(R.id.hiking_trail_color, 3);
        sViewsWithIds.put(R.id.hiking_trail_text, 4);
        sViewsWithIds.put(R.id.mountain_trail_color, 5);
        sViewsWithIds.put(R.id.mountain_trail_text, 6);
        sViewsWithIds.put(R.id.alpine_trail_color, 7);
        sViewsWithIds.put(R.id.alpine_trail_text, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl mViewModelOnClickHikingTrailInfoAndroidViewViewOnClickListener;

    public MapLegendHikingTrailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 must cover every slot index that the private constructor reads, 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MapLegendHikingTrailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange, which ignores every field change.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags of the root and the info icon once mapping is done. It then marks the
        // binding dirty so that the first pass sets the icon's listener.
        this.mboundView0.setTag(null);
        this.skiSnowshoeInfo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1. executeBindings tests the mask 0x3, so this flag alone is
                // enough to refresh the listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 5. Any other id returns false and leaves the state unchanged, and a
     * value of the wrong type for id 5 throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0 marks the model as changed. The property notification and the rebind request
            // both run after the lock is released.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock. A setter called during
            // this pass therefore sets fresh bits and schedules another pass rather than being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelOnClickHikingTrailInfoAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model the local listener stays null, and the call below removes any
                // listener the icon had.
                if (viewModel != null) {
                    // reuse one listener instance and point it at the current view model
                    if (this.mViewModelOnClickHikingTrailInfoAndroidViewViewOnClickListener == null) {
                        this.mViewModelOnClickHikingTrailInfoAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns the same instance for a non-null model, so one listener
                    // object is reused across passes. For example, if model A is set and then
                    // model B, both passes attach the same listener, which then forwards to B.
                    viewModelOnClickHikingTrailInfoAndroidViewViewOnClickListener = this.mViewModelOnClickHikingTrailInfoAndroidViewViewOnClickListener.setValue(viewModel);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.skiSnowshoeInfo.setOnClickListener(viewModelOnClickHikingTrailInfoAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * This field is only written through setValue.
         */
        private ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel value;
        public OnClickListenerImpl setValue(ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller pass the result straight to
            // setOnClickListener to clear the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // Passes the tapped view through unchanged to the model's onClickHikingTrailInfo.
            this.value.onClickHikingTrailInfo(arg0);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag mapping end*/
}
