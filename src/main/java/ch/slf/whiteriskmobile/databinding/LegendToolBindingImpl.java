/*
 * Implements the legend_tool binding: the root FrameLayout is slot 0 and legendContainer, found by
 * its binding tag, slot 1. When legendResourceId changes, the legend layout with that id is
 * inflated through data binding into the emptied container (an id of 0 leaves it empty). The view
 * model then goes to that legend's viewModel variable (id 5), as every map_legend_* binding takes
 * it. Flags: 0x1 legendResourceId, 0x2 viewModel, 0x4 invalidateAll.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public class LegendToolBindingImpl extends LegendToolBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Binding of the legend now inflated into legendContainer, or null while it is empty.
     */
    @Nullable
    private ViewDataBinding mLegendBinding;

    public LegendToolBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LegendToolBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            );
        this.legendContainer.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is legendResourceId and 5 viewModel; any other id is refused.
        if (7 == variableId) {
            setLegendResourceId((java.lang.Integer) variable);
        }
        else if (5 == variableId) {
            setViewModel((ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLegendResourceId(int LegendResourceId) {
        this.mLegendResourceId = LegendResourceId;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setViewModel(@Nullable ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int legendResourceId = mLegendResourceId;
        ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x5L) != 0) {
            this.legendContainer.removeAllViews();
            mLegendBinding = legendResourceId == 0 ? null : DataBindingUtil.inflate(
                    LayoutInflater.from(this.legendContainer.getContext()), legendResourceId, this.legendContainer, true);
        }
        if ((dirtyFlags & 0x7L) != 0 && mLegendBinding != null) {
            mLegendBinding.setVariable(5, viewModel);
            mLegendBinding.executePendingBindings();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): legendResourceId
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag mapping end*/
}
