/*
 * Fills a layer list row from a LayerViewModel. The label of the layer's category goes into the
 * title, the view model's running LiveData switches between the icon and a progress bar, and a
 * click on the icon reports the view model to the UpdateLayerListener. Setters and LiveData
 * changes only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock and updates only the views whose inputs changed. Bit 0x1 marks
 * a change of the running value, 0x2 a new view model, 0x4 a new listener and 0x8 a full refresh.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.LayerViewModel;
import ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.UpdateLayerListener;

public class LayerListItemBindingImpl extends LayerListItemBinding implements ch.slf.whiteriskmobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists the views found by id rather than by binding tag: view2 goes into slot 4 and
     * estimated_memory into slot 5 of the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view2, 4);
        sViewsWithIds.put(R.id.estimated_memory, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public LayerListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of six views, one slot per view index, and the private
        // constructor then unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayerListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields; only the running LiveData is watched, under
        // local id 0. The slots are 0 root, 1 layerTitle, 2 progress bar, 3 imageView4, 4 view2
        // and 5 estimatedMemory.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[4]
            );
        // Clears the tags left on the bound views once they have been located.
        this.imageView4.setTag(null);
        this.layerTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ch.slf.whiteriskmobile.generated.callback.OnClickListener(this, 1);
        // Sets the full-refresh bit, so the first binding pass writes every view, including the
        // icon's click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. The 0x8 bit alone selects every block in
                // executeBindings, because each mask there (0xb, 0xa, 0x8) contains it.
                mDirtyFlags = 0x8L;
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
        // Ids 3 and 2 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // returns false, telling the caller the variable is not part of this layout.
        boolean variableSet = true;
        if (3 == variableId) {
            setLayerViewModel((LayerViewModel) variable);
        }
        else if (2 == variableId) {
            setClickListener((UpdateLayerListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLayerViewModel(@Nullable LayerViewModel LayerViewModel) {
        this.mLayerViewModel = LayerViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass read the running LiveData and the layer title again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setClickListener(@Nullable UpdateLayerListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x4 is in none of the masks in executeBindings. The click callback reads
            // mClickListener at the moment of the click, so a new listener takes effect without
            // any view update.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the running LiveData registered in executeBindings. Other ids are
                // not observed and report no change.
                return onChangeLayerViewModelRunning((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayerViewModelRunning(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LayerViewModelRunning, int fieldId) {
        // Only a fieldId of 0, meaning the whole value changed, marks the row dirty. Returning
        // true lets the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step. A setter that runs during the pass then
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int layerViewModelRunningJavaLangBooleanViewViewGONEViewVISIBLE = 0;
        int layerViewModelRunningJavaLangBooleanViewViewVISIBLEViewViewGONE = 0;
        ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.LayerViewModel layerViewModel = mLayerViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxLayerViewModelRunningGetValue = false;
        ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.UpdateLayerListener clickListener = mClickListener;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> layerViewModelRunning = null;
        int layerViewModelLayerDefinitionLayerCategoryLabelResultGONEZero = 0;
        ch.slf.whiteriskmobile.components.map.service.layer.Layer layerViewModelLayer = null;
        ch.slf.whiteriskmobile.components.map.service.LayerDefinition layerViewModelLayerDefinition = null;
        ch.slf.whiteriskmobile.components.tour.persistence.preferences.LayerCategory layerViewModelLayerDefinitionLayerCategory = null;
        java.lang.Boolean layerViewModelRunningJavaLangBoolean = null;

        // 0xb covers a running change, a new view model or a full refresh. A null view model,
        // LiveData or value unboxes to false. For example, running true hides the icon (GONE) and
        // shows the progress bar (VISIBLE), while false or null does the reverse.
        if ((dirtyFlags & 0xbL) != 0) {

                if (layerViewModel != null) {
                    // read layerViewModel.running
                    layerViewModelRunning = layerViewModel.getRunning();
                }
            // Re-registers the observer on every pass, so it follows the LiveData of the current
            // view model. With no view model, the LiveData here stays null.
            updateLiveDataRegistration(0, layerViewModelRunning);


            if (layerViewModelRunning != null) {
                // read layerViewModel.running.getValue()
                layerViewModelRunningJavaLangBoolean = layerViewModelRunning.getValue();
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(layerViewModel.running.getValue())
            androidxDatabindingViewDataBindingSafeUnboxLayerViewModelRunningGetValue = androidx.databinding.ViewDataBinding.safeUnbox(layerViewModelRunningJavaLangBoolean);
            if((dirtyFlags & 0xbL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxLayerViewModelRunningGetValue) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }

        // read androidx.databinding.ViewDataBinding.safeUnbox(layerViewModel.running.getValue()) ? View.VISIBLE : View.GONE
        layerViewModelRunningJavaLangBooleanViewViewVISIBLEViewViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxLayerViewModelRunningGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read !androidx.databinding.ViewDataBinding.safeUnbox(layerViewModel.running.getValue()) ? View.VISIBLE : View.GONE
        layerViewModelRunningJavaLangBooleanViewViewGONEViewVISIBLE = ((!androidxDatabindingViewDataBindingSafeUnboxLayerViewModelRunningGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0xa covers a new view model or a full refresh. A running change alone leaves the title
        // as it is.
        if ((dirtyFlags & 0xaL) != 0) {

                if (layerViewModel != null) {
                    // read layerViewModel.layer
                    layerViewModelLayer = layerViewModel.getLayer();
                }


                if (layerViewModelLayer != null) {
                    // read layerViewModel.layer.definition
                    layerViewModelLayerDefinition = layerViewModelLayer.getDefinition();
                }
                if (layerViewModelLayerDefinition != null) {
                    // read layerViewModel.layer.definition.layerCategory
                    layerViewModelLayerDefinitionLayerCategory = layerViewModelLayerDefinition.getLayerCategory();
                }


            // Each link from view model to layer, definition and category is null-checked. A null
            // anywhere leaves the resource id at 0.
            if (layerViewModelLayerDefinitionLayerCategory != null) {
                // read layerViewModel.layer.definition.layerCategory.labelResourceId
                layerViewModelLayerDefinitionLayerCategoryLabelResultGONEZero = layerViewModelLayerDefinitionLayerCategory.getLabelResourceId();
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The icon and the progress bar always get opposite visibilities, so exactly one of
            // them is shown.
            this.imageView4.setVisibility(layerViewModelRunningJavaLangBooleanViewViewGONEViewVISIBLE);
            this.mboundView2.setVisibility(layerViewModelRunningJavaLangBooleanViewViewVISIBLEViewViewGONE);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Set only on a full refresh, since the same callback object serves for the whole life
            // of the binding.
            this.imageView4.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Passes the category's label resource id, so the text comes from resources.
            this.layerTitle.setText(layerViewModelLayerDefinitionLayerCategoryLabelResultGONEZero);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // clickListener
        ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.UpdateLayerListener clickListener = mClickListener;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;
        // layerViewModel
        ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.LayerViewModel layerViewModel = mLayerViewModel;



        // The listener and the view model are read at click time, not taken from the last binding
        // pass. With no listener the click is dropped, and the view model passed on may be null.
        // The sourceId is not checked, because only one callback exists.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {




            clickListener.onClick(layerViewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
