/*
 * Connects a legend layout to a LegendToolViewModel: the public constructor maps the inflated
 * views into a ten-slot array, and the private one hands them to MapLegendAthBinding and attaches
 * the included extreme-terrain binding as a child. setViewModel only marks a dirty bit and asks
 * for a rebind. The views change later in executeBindings, which takes and clears the bits under
 * the object lock. Invalidation, pending checks, the lifecycle owner and each binding pass are all
 * passed on to the child so the two stay in step.
 */
package ch.slf.whiteriskmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ch.slf.whiteriskmobile.R;

public class MapLegendAthBindingImpl extends MapLegendAthBinding  {

    /**
     * Describes one include: view slot 3 is the parent of an included map_legend_extreme_terrain
     * layout whose binding lands in slot 4. The count 10 matches the array size passed to
     * mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(3, 
            new String[] {"map_legend_extreme_terrain"},
            new int[] {4},
            new int[] {R.layout.map_legend_extreme_terrain});
        // Views found by id rather than by binding tag go to slots 5 to 9, and the private
        // constructor reads them back by the same indices.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ath_title_container, 5);
        sViewsWithIds.put(R.id.ath_title, 6);
        sViewsWithIds.put(R.id.ath_hazards_container, 7);
        sViewsWithIds.put(R.id.ath_low_hazard, 8);
        sViewsWithIds.put(R.id.ath_high_hazard, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;
    @NonNull
    private final ch.slf.whiteriskmobile.databinding.MapLegendExtremeTerrainBinding mboundView31;
    // listeners
    private OnClickListenerImpl mViewModelOnClickAthInfoAndroidViewViewOnClickListener;

    public MapLegendAthBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once, and every index used below must match the tables
        // above or the casts will fail.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MapLegendAthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            );
        this.athGradient.setTag(null);
        this.athUrl.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (ch.slf.whiteriskmobile.databinding.MapLegendExtremeTerrainBinding) bindings[4];
        setContainedBinding(this.mboundView31);
        setRootTag(root);
        // Runs a full first pass, so the views are set even if no view model is ever supplied.
        // With a null model that pass clears the background and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit and 0x1 the view-model bit. executeBindings tests
                // 0x3, so either one triggers the whole update.
                mDirtyFlags = 0x2L;
        }
        mboundView31.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports pending work if the included binding is dirty.
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 is the viewModel variable, the same id sent by notifyPropertyChanged below. Any
        // other id is left unset and reported as false.
        if (5 == variableId) {
            setViewModel((ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel ViewModel) {
        // Assigned before the bit is set under the lock, so the next executeBindings, which reads
        // the bits under that same lock, sees this model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView31.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits together means changes arriving during this pass set
            // new bits and get another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel viewModel = mViewModel;
        // Both stay null when the model is null, so the gradient background is removed and athUrl
        // loses its click listener.
        android.graphics.drawable.GradientDrawable viewModelAthGradient = null;
        OnClickListenerImpl viewModelOnClickAthInfoAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.athGradient
                    viewModelAthGradient = viewModel.getAthGradient();


                    // read (viewModel::onClickAthInfo)
                    if (mViewModelOnClickAthInfoAndroidViewViewOnClickListener == null) {
                        // A single listener object is kept and repointed on each pass instead of
                        // allocating one per rebind.
                        mViewModelOnClickAthInfoAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    viewModelOnClickAthInfoAndroidViewViewOnClickListener = mViewModelOnClickAthInfoAndroidViewViewOnClickListener.setValue(viewModel) ;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.athGradient, viewModelAthGradient);
            this.athUrl.setOnClickListener(viewModelOnClickAthInfoAndroidViewViewOnClickListener);
        }
        // Runs the child's pending bindings in this same pass.
        executeBindingsOn(mboundView31);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            // Calls onClickAthInfo on the model stored by setValue, passing the clicked view.
            value.onClickAthInfo(arg0);
        }
        public OnClickListenerImpl setValue(ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller clear the listener rather than
            // install one with nothing to call.
            return value == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
