/*
 * Concrete binding for map_selection that only locates its views and keeps the assigned
 * SelectionViewModel. Nothing in this binding reads from the view model, so executeBindings just
 * clears the dirty flags. The constructor collects two views, the root ConstraintLayout and
 * mapList, passes mapList to the parent class and schedules a first pass through invalidateAll.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.slf.whiteriskmobile.R;

public class MapSelectionBindingImpl extends MapSelectionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // mapList is found by id and placed in slot 1; slot 0 is the root.
        sViewsWithIds.put(R.id.map_list, 1);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public MapSelectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MapSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: no LiveData or observable is watched, so onFieldChange has no cases
        // and always returns false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this binding sets here, and it keeps hasPendingBindings true
                // until executeBindings runs.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Uses the same variable id 5 as the view model variable in the other bindings; other ids
        // return false.
        if (5 == variableId) {
            setViewModel((ch.slf.whiteriskmobile.components.map.ui.selection.SelectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ch.slf.whiteriskmobile.components.map.ui.selection.SelectionViewModel ViewModel) {
        // Only stores the value; no bit is set and no rebind is requested, since executeBindings
        // writes nothing that depends on it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
