/*
 * Keeps the folder row's name TextView and the root's long-click listener in step with a
 * ListFolderItemViewModel. Bits in mDirtyFlags record what changed: 0x1 means the name LiveData
 * changed, 0x2 a new view model and 0x4 a full invalidation. Each setter or observer callback sets
 * its bit and asks for a rebind. executeBindings later takes and clears the bits under the lock,
 * re-reads the view model, re-registers its name LiveData in observer slot 0 and updates only the
 * views whose bits are set.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ch.slf.whiteriskmobile.R;

public class TourListFolderItemBindingImpl extends TourListFolderItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The view with id view is located by its id into slot 2 of the bindings array; the other
        // views are found through the layout's binding tags.
        sViewsWithIds.put(R.id.view, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private OnLongClickListenerImpl mViewModelOnLongClickAndroidViewViewOnLongClickListener;

    public TourListFolderItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped into an array that the private constructor reads by index: 0 is
        // the root, 1 the name and 2 the view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TourListFolderItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        // Schedules a first pass even before any view model is set, leaving the name empty and the
        // root without a listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the bits, leaving only 0x4, which every mask in
                // executeBindings includes, so all views are rewritten; this also discards the
                // all-ones start value of mDirtyFlags.
                mDirtyFlags = 0x4L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is accepted; any other id leaves the binding unchanged and returns
        // false.
        if (5 == variableId) {
            setViewModel((ch.slf.whiteriskmobile.components.tour.ui.list.ListFolderItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ch.slf.whiteriskmobile.components.tour.ui.list.ListFolderItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets bit 0x1 and returns true; any other id leaves the flags as they are.
     */
    private boolean onChangeViewModelName(androidx.lifecycle.LiveData<java.lang.String> ViewModelName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving during this pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelNameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelName = null;
        ch.slf.whiteriskmobile.components.tour.ui.list.ListFolderItemViewModel viewModel = mViewModel;
        android.view.View.OnLongClickListener viewModelOnLongClickAndroidViewViewOnLongClickListener = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                    // read viewModel::onLongClick
                    viewModelOnLongClickAndroidViewViewOnLongClickListener = (((mViewModelOnLongClickAndroidViewViewOnLongClickListener == null) ? (mViewModelOnLongClickAndroidViewViewOnLongClickListener = new OnLongClickListenerImpl()) : mViewModelOnLongClickAndroidViewViewOnLongClickListener).setValue(viewModel));
                }
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
                // Runs on every pass, so slot 0 always follows the current view model's name
                // LiveData and is dropped when the model or its name is null.
                updateLiveDataRegistration(0, viewModelName);
                // read viewModel.name.getValue()
                viewModelNameGetValue = viewModelName != null ? viewModelName.getValue() : null;

        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null view model the local listener stays null, so the root's long-click
            // listener is removed.
            this.mboundView0.setOnLongClickListener(viewModelOnLongClickAndroidViewViewOnLongClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Mask 0x7 covers name, view model and invalidation, so any pending bit rewrites the
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelNameGetValue);
        }
    }
    // Listener Stub Implementations
    public static class OnLongClickListenerImpl implements android.view.View.OnLongClickListener{
        private ch.slf.whiteriskmobile.components.tour.ui.list.ListFolderItemViewModel value;
        public OnLongClickListenerImpl setValue(ch.slf.whiteriskmobile.components.tour.ui.list.ListFolderItemViewModel value) {
            this.value = value;
            // A null view model yields null, so a listener is only installed when it has a target.
            return value == null ? null : this;
        }
        @Override
        public boolean onLongClick(android.view.View arg0) {
            return this.value.onLongClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.name
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
