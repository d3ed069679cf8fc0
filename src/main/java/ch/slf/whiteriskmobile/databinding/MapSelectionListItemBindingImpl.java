/*
 * Binds one map entry card of a selection list to a SelectionListViewModel. The view model
 * supplies three LiveData sources: memory-usage text, the map definition and availability. These
 * fill the title, teaser, description, memory label, licence hint and button states, and the view
 * model's three click handlers are wired to the buttons and the teaser. Setting the view model, or
 * any change in an observed LiveData, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose bits are set:
 * 0x1 memory usage, 0x2 map definition, 0x4 availability, 0x8 view model, 0x10 full invalidation.
 */
package ch.slf.whiteriskmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MapSelectionListItemBindingImpl extends MapSelectionListItemBinding {

    /**
     * No included layouts are used, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that are located by id rather than by binding tag; memory_usage_title is placed
     * in slot 9 of the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ch.slf.whiteriskmobile.R.id.memory_usage_title, 9);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    /**
     * Each listener is created once and reused; a rebind only points it at the current view model.
     */
    private OnClickListenerImpl mVmDeleteAllAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mVmOpenMapAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mVmManageDetailAndroidViewViewOnClickListener;

    public MapSelectionListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's views into a 10-slot array, using tags and
        // sViewsWithIds, before the private constructor unpacks them by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MapSelectionListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of LiveData registration slots, matching local field ids 0 to 2
        // handled in onFieldChange and executeBindings.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // The tags only served to locate the views, so they are cleared once each view is held in
        // a field.
        this.deleteAll.setTag(null);
        this.description.setTag(null);
        this.detailManage.setTag(null);
        this.licenceRequired.setTag(null);
        this.mapOpen.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.memoryUsage.setTag(null);
        this.teaser.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // invalidateAll comes last, after every view field is assigned, so the first
        // executeBindings can safely touch them all.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 alone is enough, because every mask in executeBindings (0x18, 0x19,
                // 0x1a, 0x1c, 0x1f) contains it, so every view is rebound.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits from LiveData changes not yet applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 5 is the only one accepted; any other id returns false and leaves the
        // binding unchanged.
        if (5 == variableId) {
            setViewModel((ch.slf.whiteriskmobile.components.map.ui.selection.SelectionListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ch.slf.whiteriskmobile.components.map.ui.selection.SelectionListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of every mask, so a new view model refreshes the listeners, all
            // three LiveData registrations and all views on the next pass.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is memory usage, 1 is
        // the map definition and 2 is availability; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMemoryUsage((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelMapDefinition((androidx.lifecycle.LiveData<ch.slf.whiteriskmobile.components.map.service.EvlaLixMap>) object, fieldId);
            case 2 :
                return onChangeViewModelAvailable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMemoryUsage(androidx.lifecycle.LiveData<java.lang.String> ViewModelMemoryUsage, int fieldId) {
        // Only fieldId 0 marks the bit; any other field id is ignored and returns false, and the
        // same holds for the two handlers below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMapDefinition(androidx.lifecycle.LiveData<ch.slf.whiteriskmobile.components.map.service.EvlaLixMap> ViewModelMapDefinition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 selects the title, teaser and description updates.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAvailable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 selects the licence hint and the enabled state of two buttons.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that arrives during this
            // pass therefore sets fresh bits for a later pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All locals start at defaults, so a null view model or null LiveData value binds null
        // text, resource id 0, availability false and null listeners.
        java.lang.String viewModelMemoryUsageGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelAvailableGet = false;

        int viewModelMapDefinitionGetNameResId = 0;
        int viewModelMapDefinitionGetTeaserResId = 0;
        int viewModelMapDefinitionGetDescriptionResId = 0;
        int licenceRequiredVisibility = 0;
        ch.slf.whiteriskmobile.components.map.ui.selection.SelectionListViewModel viewModel = mViewModel;
        ch.slf.whiteriskmobile.components.map.service.EvlaLixMap viewModelMapDefinitionGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAvailableAvailable = null;
        androidx.lifecycle.LiveData<ch.slf.whiteriskmobile.components.map.service.EvlaLixMap> viewModelMapDefinition = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelMemoryUsage = null;
        java.lang.Boolean viewModelAvailableGetValue = null;
        OnClickListenerImpl vmDeleteAllAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 vmOpenMapAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 vmManageDetailAndroidViewViewOnClickListener = null;

        // 0x1f is the union of all five bits; if none is set, no value is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Listeners depend only on the view model, so they are read for bit 0x8 or 0x10.
            if ((dirtyFlags & 0x18L) != 0) {

                // With a null view model the three listener locals stay null, and the views below
                // lose their click listeners.
                if (viewModel != null) {
                    // read (viewModel::onClickDeleteAll)
                    vmDeleteAllAndroidViewViewOnClickListener = (mVmDeleteAllAndroidViewViewOnClickListener == null) ? (mVmDeleteAllAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmDeleteAllAndroidViewViewOnClickListener;
                    vmDeleteAllAndroidViewViewOnClickListener = vmDeleteAllAndroidViewViewOnClickListener.setValue(viewModel);
                    // read (viewModel::onClickOpenMap)
                    vmOpenMapAndroidViewViewOnClickListener = (mVmOpenMapAndroidViewViewOnClickListener == null) ? (mVmOpenMapAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mVmOpenMapAndroidViewViewOnClickListener;
                    vmOpenMapAndroidViewViewOnClickListener = vmOpenMapAndroidViewViewOnClickListener.setValue(viewModel);
                    // read (viewModel::onClickManageDetail)
                    vmManageDetailAndroidViewViewOnClickListener = (mVmManageDetailAndroidViewViewOnClickListener == null) ? (mVmManageDetailAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mVmManageDetailAndroidViewViewOnClickListener;
                    vmManageDetailAndroidViewViewOnClickListener = vmManageDetailAndroidViewViewOnClickListener.setValue(viewModel);
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.memoryUsage
                    viewModelMemoryUsage = viewModel.getMemoryUsage();
                }
                // Slot 0 is re-registered with the current LiveData, or with null when there is no
                // view model, so observation moves to the new source. Its later changes come back
                // through onFieldChange as bit 0x1.
                updateLiveDataRegistration(0, viewModelMemoryUsage);


                if (viewModelMemoryUsage != null) {
                    // read viewModel.memoryUsage.getValue()
                    viewModelMemoryUsageGetValue = viewModelMemoryUsage.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.mapDefinition
                    viewModelMapDefinition = viewModel.getMapDefinition();
                }
                // Slot 1 follows the map definition the same way and reports bit 0x2.
                updateLiveDataRegistration(1, viewModelMapDefinition);


                if (viewModelMapDefinition != null) {
                    // read viewModel.mapDefinition.getValue()
                    viewModelMapDefinitionGetValue = viewModelMapDefinition.getValue();
                }


                // Without a map definition value, all three resource ids stay 0.
                if (viewModelMapDefinitionGetValue != null) {
                    // read viewModel.mapDefinition.getValue().getNameResId()
                    viewModelMapDefinitionGetNameResId = viewModelMapDefinitionGetValue.getNameResId();
                    // read viewModel.mapDefinition.getValue().getTeaserResId()
                    viewModelMapDefinitionGetTeaserResId = viewModelMapDefinitionGetValue.getTeaserResId();
                    // read viewModel.mapDefinition.getValue().getDescriptionResId()
                    viewModelMapDefinitionGetDescriptionResId = viewModelMapDefinitionGetValue.getDescriptionResId();
                }
            }
            // Example: available true gives licence hint GONE and enabled buttons. False or a null
            // value, which safeUnbox turns into false, gives the hint VISIBLE and both buttons
            // disabled.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.available
                        viewModelAvailableAvailable = viewModel.getAvailable();
                    }
                    // Slot 2 follows availability and reports bit 0x4.
                    updateLiveDataRegistration(2, viewModelAvailableAvailable);


                    if (viewModelAvailableAvailable != null) {
                        // read viewModel.available.getValue()
                        viewModelAvailableGetValue = viewModelAvailableAvailable.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.available.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelAvailableGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAvailableGetValue);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelAvailableGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // the licence hint is shown only while the map is not available
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelAvailableGet) {
                            licenceRequiredVisibility = android.view.View.GONE;
                    }
                    else {
                            licenceRequiredVisibility = android.view.View.VISIBLE;
                    }
            }
        }
        // The teaser image shares the open-map listener, so tapping it acts like the mapOpen
        // button.
        if ((dirtyFlags & 0x18L) != 0) {

            this.deleteAll.setOnClickListener(vmDeleteAllAndroidViewViewOnClickListener);
            this.detailManage.setOnClickListener(vmManageDetailAndroidViewViewOnClickListener);
            this.mapOpen.setOnClickListener(vmOpenMapAndroidViewViewOnClickListener);
            this.teaser.setOnClickListener(vmOpenMapAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The description and teaser go through project adapters that take resource ids; the
            // title uses TextView.setText with a string resource id.
            ch.slf.whiteriskmobile.ui.databinding.TextViewBindingAdapters.setTextHtml(this.description, viewModelMapDefinitionGetDescriptionResId);
            ch.slf.whiteriskmobile.ui.databinding.ImageViewBindingAdapters.setImageResourceId(this.teaser, viewModelMapDefinitionGetTeaserResId);
            this.title.setText(viewModelMapDefinitionGetNameResId);
        }
        // detailManage and mapOpen are enabled exactly when availability is true.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.detailManage.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelAvailableGet);
            this.licenceRequired.setVisibility(licenceRequiredVisibility);
            this.mapOpen.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelAvailableGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Memory usage is set through the data binding library's TextView adapter with the
            // value read above, which may be null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.memoryUsage, viewModelMemoryUsageGetValue);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Replaced on each rebind with the current view model; onClick forwards to its
         * onClickDeleteAll.
         */
        private ch.slf.whiteriskmobile.components.map.ui.selection.SelectionListViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            value.onClickDeleteAll(arg0);
        }

        public OnClickListenerImpl setValue(ch.slf.whiteriskmobile.components.map.ui.selection.SelectionListViewModel value) {
            this.value = value;
            // Returning null for a null view model lets the caller use the result directly as the
            // listener, which clears it rather than attaching a stub with no target.
            return value == null ? null : this;
        }
    }
    /**
     * Same pattern, forwarding to onClickOpenMap; both mapOpen and teaser use this one instance.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ch.slf.whiteriskmobile.components.map.ui.selection.SelectionListViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            value.onClickOpenMap(arg0);
        }

        public OnClickListenerImpl1 setValue(ch.slf.whiteriskmobile.components.map.ui.selection.SelectionListViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Same pattern, forwarding to onClickManageDetail for the detailManage button.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private ch.slf.whiteriskmobile.components.map.ui.selection.SelectionListViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            value.onClickManageDetail(arg0);
        }

        public OnClickListenerImpl2 setValue(ch.slf.whiteriskmobile.components.map.ui.selection.SelectionListViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
