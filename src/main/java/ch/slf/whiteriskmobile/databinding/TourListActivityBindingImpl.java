/*
 * Binds a ListViewModel to the tour list screen. Four LiveData values of the view model are
 * observed in slots 0 to 3. syncing drives the SwipeRefreshLayout's refreshing state.
 * showAutoStartSettingsHint shows or hides the hint text and its button. displayedItems shows the
 * empty-list text when there is nothing to show. selectedTab shows the SwipeRefreshLayout only for
 * tab 0. Each LiveData change, a new view model, and a full refresh set their own bit in
 * mDirtyFlags, and executeBindings reads, clears and applies only the blocks whose masks match.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.ui.databinding.SwipeRefreshLayoutBindingAdapters;

public class TourListActivityBindingImpl extends TourListActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * list is the only id-only view and sits in slot 5; slots 0 to 4 are the views whose tags are
     * cleared below.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.list, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Taken from bindings[4]; its visibility, refreshing state and refresh listener are set from
     * selectedTab, syncing and the view model.
     */
    @NonNull
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout mboundView4;
    // variables
    @Nullable
    private OnRefreshListenerImpl mViewModelOnRefreshTriggeredChSlfWhiteriskmobileUiDatabindingSwipeRefreshLayoutBindingAdaptersOnRefreshListener;
    /**
     * Both listener fields start null. They are created on the first pass with a non-null view
     * model and then reused, with only their target replaced.
     */
    @Nullable
    private OnClickListenerImpl mViewModelOnClickSettingsAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * There are 6 slots: 0 to 4 for the layout's tagged views and 5 for list.
     */
    public TourListActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TourListActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 matches the four LiveData slots registered in executeBindings. The views go to the
        // base class as list from slot 5, noTours from 3, noToursHint from 1 and noToursHintButton
        // from 2.
        super(bindingComponent, root, 4
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.noTours.setTag(null);
        this.noToursHint.setTag(null);
        this.noToursHintButton.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones flags with the full-refresh bit and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit map: 0x1 syncing, 0x2 showAutoStartSettingsHint, 0x4 displayedItems, 0x8
                // selectedTab, 0x10 new view model, 0x20 full refresh. Every mask in
                // executeBindings includes 0x30, so 0x20 alone reruns every block.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the full-refresh bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the id also passed to notifyPropertyChanged in setViewModel; other ids return
        // false.
        if (5 == variableId) {
            setViewModel((ch.slf.whiteriskmobile.components.tour.ui.list.ListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ch.slf.whiteriskmobile.components.tour.ui.list.ListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is part of every block mask, so a new view model rereads all four LiveData
            // values and rebuilds both listeners.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot number passed to updateLiveDataRegistration for each
        // LiveData, so a change in one slot dirties only its own block.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSyncing((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelShowAutoStartSettingsHint((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelDisplayedItems((androidx.lifecycle.MutableLiveData<java.lang.Object[]>) object, fieldId);
            case 3 :
                return onChangeViewModelSelectedTab((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSyncing(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSyncing, int fieldId) {
        // Each of these handlers sets its slot's bit only for fieldId 0 and then returns true; any
        // other fieldId changes nothing and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowAutoStartSettingsHint(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowAutoStartSettingsHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDisplayedItems(androidx.lifecycle.MutableLiveData<java.lang.Object[]> ViewModelDisplayedItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedTab(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelSelectedTab, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means changes that land during the pass set new bits
        // for the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelSyncingAndroidDatabindingViewDataBindingSafeUnboxViewModelSyncingGetValue = false;
        java.lang.Boolean viewModelSyncingGetValue = null;
        int viewModelShowAutoStartSettingsHintViewVISIBLEViewGONE = 0;
        int viewModelDisplayedItemsArrayLengthGtInt0ViewGONEViewVISIBLE = 0;
        int viewModelSelectedTabInt0ViewVISIBLEViewGONE = 0;
        boolean viewModelSelectedTabInt0 = false;
        int androidDatabindingViewDataBindingSafeUnboxViewModelSelectedTabGetValueInt0 = 0;
        ch.slf.whiteriskmobile.components.tour.ui.list.ListViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelOnClickSettingsAndroidViewViewOnClickListener = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSyncing = null;
        SwipeRefreshLayoutBindingAdapters.OnRefreshListener viewModelOnRefreshTriggeredChSlfWhiteriskmobileUiDatabindingSwipeRefreshLayoutBindingAdaptersOnRefreshListener = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowAutoStartSettingsHint = null;
        java.lang.Boolean viewModelShowAutoStartSettingsHintGetValue = null;
        java.lang.Integer viewModelSelectedTabGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelSelectedTab = null;
        androidx.lifecycle.MutableLiveData<java.lang.Object[]> viewModelDisplayedItems = null;
        boolean viewModelDisplayedItemsArrayLengthGtInt0 = false;
        int viewModelDisplayedItemsArrayLengthInt0 = 0;
        java.lang.Object[] viewModelDisplayedItemsGetValue = null;

        // 0x3f is any of the six reason bits; the branch bits from 0x40 up are only set on the
        // local copy further down.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x31 means syncing changed, a new view model was set, or a full refresh was
            // requested.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.syncing
                        viewModelSyncing = viewModel.getSyncing();
                    }
                    // Re-registering slot 0 on each pass makes the observation follow the current
                    // view model's syncing LiveData.
                    updateLiveDataRegistration(0, viewModelSyncing);


                    if (viewModelSyncing != null) {
                        // read viewModel.syncing.getValue()
                        viewModelSyncingGetValue = viewModelSyncing.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.syncing.getValue())
                    viewModelSyncingAndroidDatabindingViewDataBindingSafeUnboxViewModelSyncingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSyncingGetValue);
            }
            // 0x32 means the hint flag changed, a new view model was set, or a full refresh was
            // requested. A null view model, LiveData or value unboxes to false, which gives GONE.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showAutoStartSettingsHint
                        viewModelShowAutoStartSettingsHint = viewModel.getShowAutoStartSettingsHint();
                    }
                    updateLiveDataRegistration(1, viewModelShowAutoStartSettingsHint);


                    if (viewModelShowAutoStartSettingsHint != null) {
                        // read viewModel.showAutoStartSettingsHint.getValue()
                        viewModelShowAutoStartSettingsHintGetValue = viewModelShowAutoStartSettingsHint.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showAutoStartSettingsHint.getValue())
                    boolean viewModelShowAutoStartSettingsHintAndroidDatabindingViewDataBindingSafeUnboxViewModelShowAutoStartSettingsHintGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowAutoStartSettingsHintGetValue);
                // Bit 0x800 records true and bit 0x400 false, in the local copy only; the later
                // checks test only bits inside 0x3f.
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelShowAutoStartSettingsHintAndroidDatabindingViewDataBindingSafeUnboxViewModelShowAutoStartSettingsHintGetValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showAutoStartSettingsHint.getValue()) ? View.VISIBLE : View.GONE
                viewModelShowAutoStartSettingsHintViewVISIBLEViewGONE = ((viewModelShowAutoStartSettingsHintAndroidDatabindingViewDataBindingSafeUnboxViewModelShowAutoStartSettingsHintGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x34 means the items changed, a new view model was set, or a full refresh was
            // requested.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.displayedItems
                        viewModelDisplayedItems = viewModel.getDisplayedItems();
                    }
                    updateLiveDataRegistration(2, viewModelDisplayedItems);


                    if (viewModelDisplayedItems != null) {
                        // read viewModel.displayedItems.getValue()
                        viewModelDisplayedItemsGetValue = viewModelDisplayedItems.getValue();
                    }


                    // A null array leaves the length at 0. For example, 3 items give true, so
                    // noTours becomes GONE; an empty or null array gives VISIBLE.
                    if (viewModelDisplayedItemsGetValue != null) {
                        // read viewModel.displayedItems.getValue().length
                        viewModelDisplayedItemsArrayLengthInt0 = viewModelDisplayedItemsGetValue.length;
                    }


                    // read viewModel.displayedItems.getValue().length > 0
                    viewModelDisplayedItemsArrayLengthGtInt0 = (viewModelDisplayedItemsArrayLengthInt0) > (0);
                // Bit 0x80 records a non-empty array and bit 0x40 an empty or missing one, only in
                // the local copy.
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelDisplayedItemsArrayLengthGtInt0) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // read viewModel.displayedItems.getValue().length > 0 ? View.GONE : View.VISIBLE
                viewModelDisplayedItemsArrayLengthGtInt0ViewGONEViewVISIBLE = ((viewModelDisplayedItemsArrayLengthGtInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0x30 means the listeners depend only on the view model, so a LiveData change alone
            // skips this block.
            if ((dirtyFlags & 0x30L) != 0) {

                    // With a null view model both locals stay null, and the apply step passes null
                    // to setOnRefresh and to setOnClickListener.
                    if (viewModel != null) {
                        // read viewModel::onRefreshTriggered
                        viewModelOnRefreshTriggeredChSlfWhiteriskmobileUiDatabindingSwipeRefreshLayoutBindingAdaptersOnRefreshListener = (((mViewModelOnRefreshTriggeredChSlfWhiteriskmobileUiDatabindingSwipeRefreshLayoutBindingAdaptersOnRefreshListener == null) ? (mViewModelOnRefreshTriggeredChSlfWhiteriskmobileUiDatabindingSwipeRefreshLayoutBindingAdaptersOnRefreshListener = new OnRefreshListenerImpl()) : mViewModelOnRefreshTriggeredChSlfWhiteriskmobileUiDatabindingSwipeRefreshLayoutBindingAdaptersOnRefreshListener).setValue(viewModel));
                        // read viewModel::onClickSettings
                        viewModelOnClickSettingsAndroidViewViewOnClickListener = (((mViewModelOnClickSettingsAndroidViewViewOnClickListener == null) ? (mViewModelOnClickSettingsAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickSettingsAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
            // 0x38 means the tab changed, a new view model was set, or a full refresh was
            // requested. A null tab unboxes to 0 and so counts as tab 0; tab 1, for example, gives
            // GONE.
            if ((dirtyFlags & 0x38L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.selectedTab
                        viewModelSelectedTab = viewModel.getSelectedTab();
                    }
                    updateLiveDataRegistration(3, viewModelSelectedTab);


                    if (viewModelSelectedTab != null) {
                        // read viewModel.selectedTab.getValue()
                        viewModelSelectedTabGetValue = viewModelSelectedTab.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.selectedTab.getValue())
                    androidDatabindingViewDataBindingSafeUnboxViewModelSelectedTabGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectedTabGetValue);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.selectedTab.getValue()) == 0
                    viewModelSelectedTabInt0 = ((androidDatabindingViewDataBindingSafeUnboxViewModelSelectedTabGetValueInt0) == (0));
                // Bit 0x200 marks tab 0 and bit 0x100 any other tab, only in the local copy.
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelSelectedTabInt0) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.selectedTab.getValue()) == 0 ? View.VISIBLE : View.GONE
                viewModelSelectedTabInt0ViewVISIBLEViewGONE = ((viewModelSelectedTabInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x38L) != 0) {

            // The SwipeRefreshLayout is VISIBLE only while the selected tab is 0.
            this.mboundView4.setVisibility(viewModelSelectedTabInt0ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // The refresh listener and the settings button listener are reapplied together,
            // whenever the view model changes or a full refresh runs.
            SwipeRefreshLayoutBindingAdapters.setOnRefresh(this.mboundView4, viewModelOnRefreshTriggeredChSlfWhiteriskmobileUiDatabindingSwipeRefreshLayoutBindingAdaptersOnRefreshListener);
            this.noToursHintButton.setOnClickListener(viewModelOnClickSettingsAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // setRefreshing receives false when syncing, or its value, is null.
            SwipeRefreshLayoutBindingAdapters.setRefreshing(this.mboundView4, viewModelSyncingAndroidDatabindingViewDataBindingSafeUnboxViewModelSyncingGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // noTours is VISIBLE while nothing is displayed and GONE once at least one item is.
            this.noTours.setVisibility(viewModelDisplayedItemsArrayLengthGtInt0ViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The hint text and its button always share one visibility value.
            this.noToursHint.setVisibility(viewModelShowAutoStartSettingsHintViewVISIBLEViewGONE);
            this.noToursHintButton.setVisibility(viewModelShowAutoStartSettingsHintViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    // callback impl #0
    public static class OnRefreshListenerImpl implements SwipeRefreshLayoutBindingAdapters.OnRefreshListener{
        private ch.slf.whiteriskmobile.components.tour.ui.list.ListViewModel value;
        /**
         * Returns this only for a non-null view model, so the result can be handed directly to
         * setOnRefresh.
         */
        public OnRefreshListenerImpl setValue(ch.slf.whiteriskmobile.components.tour.ui.list.ListViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onRefresh(androidx.swiperefreshlayout.widget.SwipeRefreshLayout arg0) {
            // Forwards the SwipeRefreshLayout passed in to onRefreshTriggered. value is non-null
            // here because the instance is handed out only after a non-null setValue.
            this.value.onRefreshTriggered(arg0); 
        }
    }
    // callback impl #1
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ch.slf.whiteriskmobile.components.tour.ui.list.ListViewModel value;
        /**
         * Same rule as the refresh listener: it returns this only for a non-null view model.
         */
        public OnClickListenerImpl setValue(ch.slf.whiteriskmobile.components.tour.ui.list.ListViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Clicks on noToursHintButton reach onClickSettings of the view model last stored.
            this.value.onClickSettings(arg0); 
        }
    }

}
