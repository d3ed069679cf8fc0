/*
 * Fills MapLegendCatBinding from an inflated map_legend_cat tree and keeps catUrl's click handler
 * tied to the current LegendToolViewModel. The public constructor maps the tree into 31 slots, and
 * the private one passes them to the base in its parameter order and attaches the included
 * extreme-terrain binding. setViewModel records the model and flags bit 0x1. executeBindings later
 * swaps the flags out under the lock, repoints one reusable listener at the model and installs it,
 * then runs the child binding. The child also receives every invalidation, pending check and
 * lifecycle owner.
 */
package ch.slf.whiteriskmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ch.slf.whiteriskmobile.R;

public class MapLegendCatBindingImpl extends MapLegendCatBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 2 is the container of the include, whose binding is placed in slot 3. 31 is the
        // total slot count and must equal the size passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(31);
        sIncludes.setIncludes(2, 
            new String[] {"map_legend_extreme_terrain"},
            new int[] {3},
            new int[] {R.layout.map_legend_extreme_terrain});
        // Id-only views take slots 4 to 30, and each index must line up with the casts in the
        // private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.release_areas_container, 4);
        sViewsWithIds.put(R.id.cat_title_container, 5);
        sViewsWithIds.put(R.id.cat_title, 6);
        sViewsWithIds.put(R.id.release_areas, 7);
        sViewsWithIds.put(R.id.release_areas_potential, 8);
        sViewsWithIds.put(R.id.release_areas_potential_high, 9);
        sViewsWithIds.put(R.id.release_areas_potential_very_low, 10);
        sViewsWithIds.put(R.id.release_areas_very_high_color, 11);
        sViewsWithIds.put(R.id.release_areas_very_high_text, 12);
        sViewsWithIds.put(R.id.release_areas_high_color, 13);
        sViewsWithIds.put(R.id.release_areas_high_text, 14);
        sViewsWithIds.put(R.id.release_areas_low_color, 15);
        sViewsWithIds.put(R.id.release_areas_low_text, 16);
        sViewsWithIds.put(R.id.release_areas_very_low_color, 17);
        sViewsWithIds.put(R.id.release_areas_very_low_text, 18);
        sViewsWithIds.put(R.id.release_areas_factor_text, 19);
        sViewsWithIds.put(R.id.runout_zones_container, 20);
        sViewsWithIds.put(R.id.runout_zones, 21);
        sViewsWithIds.put(R.id.runout_zones_potential, 22);
        sViewsWithIds.put(R.id.runout_zones_potential_high, 23);
        sViewsWithIds.put(R.id.runout_zones_potential_low, 24);
        sViewsWithIds.put(R.id.remote_triggering_high, 25);
        sViewsWithIds.put(R.id.remote_triggering_middle, 26);
        sViewsWithIds.put(R.id.remote_triggering_low, 27);
        sViewsWithIds.put(R.id.max_runout, 28);
        sViewsWithIds.put(R.id.max_runout_color, 29);
        sViewsWithIds.put(R.id.remote_triggering_infrequent_text, 30);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final ch.slf.whiteriskmobile.databinding.MapLegendExtremeTerrainBinding mboundView2;
    // listeners
    private OnClickListenerImpl mViewModelOnClickCatInfoAndroidViewViewOnClickListener;

    public MapLegendCatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private MapLegendCatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: for example,
        // catUrl comes from slot 1 and maxRunout from slot 28. Swapping two of them would bind the
        // wrong view or fail a cast.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[28]
            , (android.view.View) bindings[29]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[25]
            , (android.widget.TextView) bindings[30]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[26]
            , (android.widget.TextView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            );
        // Slots 0 to 2 are not in sViewsWithIds, and their tags are reset to null once they are
        // mapped.
        this.catUrl.setTag(null);
        this.constraintLayout2.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The name mboundView2 refers to the include's parent slot, but the binding itself is read
        // from slot 3.
        this.mboundView2 = (ch.slf.whiteriskmobile.databinding.MapLegendExtremeTerrainBinding) bindings[3];
        setContainedBinding(this.mboundView2);
        setRootTag(root);
        // A first full pass makes catUrl's listener reflect the model, or be cleared, without
        // waiting for setViewModel.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x2, the full-refresh bit. The 0x3 test in
                // executeBindings covers it and the view-model bit 0x1.
                mDirtyFlags = 0x2L;
        }
        mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too.
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the viewModel variable id. Other ids return false and change nothing.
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
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        // Schedules a rebind rather than updating now, so several sets before the next frame cost
        // one pass.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner.
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there is no observed field and every change is ignored.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the bits out under the lock makes concurrent setViewModel calls land in the
            // next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel viewModel = mViewModel;
        // Stays null for a null model, which removes catUrl's click listener.
        OnClickListenerImpl viewModelOnClickCatInfoAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read (viewModel::onClickCatInfo)
                    if (mViewModelOnClickCatInfoAndroidViewViewOnClickListener == null) {
                        // Created once and reused, so later passes only repoint it at the current
                        // model.
                        mViewModelOnClickCatInfoAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    viewModelOnClickCatInfoAndroidViewViewOnClickListener = mViewModelOnClickCatInfoAndroidViewViewOnClickListener.setValue(viewModel) ;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.catUrl.setOnClickListener(viewModelOnClickCatInfoAndroidViewViewOnClickListener);
        }
        // Runs the included binding's pending bindings in the same pass.
        executeBindingsOn(mboundView2);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onClickCatInfo on the model most recently stored.
            value.onClickCatInfo(arg0);
        }
        public OnClickListenerImpl setValue(ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel value) {
            this.value = value;
            // A null model yields null, so the caller installs no listener.
            return value == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
