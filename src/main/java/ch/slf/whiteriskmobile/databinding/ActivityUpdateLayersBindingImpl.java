/*
 * Concrete binding for activity_update_layers that connects the update-all button to the view
 * model's onClickUpdateAll. Construction maps the view tree into an array once, keeps the views
 * taken from it, then marks everything dirty and requests a rebind. Setting the view model sets a
 * dirty bit and schedules a rebind. executeBindings later takes and clears the dirty bits under
 * the lock, then installs or clears the click listener. One OnClickListenerImpl is reused across
 * rebinds, and only its target view model is swapped.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ch.slf.whiteriskmobile.R;

public class ActivityUpdateLayersBindingImpl extends ActivityUpdateLayersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the recycler view's ID to index 2 of the bindings array that mapBindings fills; the
        // root and the button occupy indexes 0 and 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.update_layers_recycler_view, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // view listeners
    private OnClickListenerImpl mUpdateLayersViewModelOnClickUpdateAllAndroidViewViewOnClickListener;

    public ActivityUpdateLayersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the size of the bindings array, one slot for each view index from 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityUpdateLayersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.updateAllLayers.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 so the first executeBindings pass runs even before a view model is set,
        // leaving the button with a null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x2. executeBindings tests the mask 0x3, so
                // either bit alone triggers the full update.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the binding id of updateLayersViewModel
        if (4 == variableId) {
            setUpdateLayersViewModel((ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.UpdateLayersViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUpdateLayersViewModel(@Nullable ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.UpdateLayersViewModel UpdateLayersViewModel) {
        this.mUpdateLayersViewModel = UpdateLayersViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 4 are notified first; the view update itself is deferred to
        // executeBindings.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a setter call made during this pass
        // sets a fresh bit and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.UpdateLayersViewModel updateLayersViewModel = mUpdateLayersViewModel;
        OnClickListenerImpl updateLayersViewModelOnClickUpdateAllAndroidViewViewOnClickListener = null;

        // For example, dirtyFlags is 0x1 after setUpdateLayersViewModel and 0x2 after
        // invalidateAll, and both pass the 0x3 test. A null view model leaves the local listener
        // null, so the button's listener is removed.
        if ((dirtyFlags & 0x3L) != 0) {



                // Reuses one cached listener instance and swaps its target. setValue returns null
                // for a null model, though this branch already excludes that case.
                if (updateLayersViewModel != null) {
                    // read updateLayersViewModel::onClickUpdateAll
                    updateLayersViewModelOnClickUpdateAllAndroidViewViewOnClickListener = (((mUpdateLayersViewModelOnClickUpdateAllAndroidViewViewOnClickListener == null) ? (mUpdateLayersViewModelOnClickUpdateAllAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mUpdateLayersViewModelOnClickUpdateAllAndroidViewViewOnClickListener).setValue(updateLayersViewModel));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            this.updateAllLayers.setOnClickListener(updateLayersViewModelOnClickUpdateAllAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.UpdateLayersViewModel value;
        public OnClickListenerImpl setValue(ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.UpdateLayersViewModel value) {
            this.value = value;
            // Returning null for a null value lets callers pass the result straight to
            // setOnClickListener, which clears the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the view model that was set on the last binding pass.
            this.value.onClickUpdateAll(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): updateLayersViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
