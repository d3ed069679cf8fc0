/*
 * Binds a map screen's layout to a MapViewModel. The constructor collects the inflated views into
 * an array by slot, hands them to the parent and marks everything dirty. setViewModel and the
 * LiveData callbacks routed through onFieldChange set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the lock, reads only the LiveData whose
 * bits are set, re-registers observers for them, and pushes text, visibility, click listeners and
 * progress into the views. The flag mapping at the end lists which bit belongs to which property.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.slf.whiteriskmobile.R;

public class MapFragmentBindingImpl extends MapFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that carry an id but no binding expression to their slot in the
        // bindings array. Slots 0 to 6 hold the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.map_fragment_progress, 7);
        sViewsWithIds.put(R.id.map_view, 8);
        sViewsWithIds.put(R.id.scalebar, 9);
        sViewsWithIds.put(R.id.instant_download_container, 10);
        sViewsWithIds.put(R.id.licenseNoticeContainer, 11);
        sViewsWithIds.put(R.id.progress_barContainer, 12);
        sViewsWithIds.put(R.id.instant_download_showcase, 13);
        sViewsWithIds.put(R.id.cutout_guideline, 14);
        sViewsWithIds.put(R.id.background, 15);
        sViewsWithIds.put(R.id.showcase_title, 16);
        sViewsWithIds.put(R.id.showcase_message, 17);
    }
    // views
    @NonNull
    private final android.widget.ImageView closeDownloadButton;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout loadingContainer;
    // variables
    private OnClickListenerImpl instantDownloadClickListener;
    private OnClickListenerImpl1 closeDownloadShowcaseClickListener;

    // Dirty flag
    private long mDirtyFlags = -1L;

    public MapFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the length of the bindings array, slots 0 through 17, since 17 is the highest slot
        // used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private MapFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observed local fields and matches the LiveData slots 0 to 6 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 7
            , (android.widget.TextView) bindings[3]
            , (ch.slf.whiteriskmobile.components.map.ui.map.CircularCutoutBackgroundView) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (android.widget.FrameLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[11]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[7]
            , (ch.slf.whiteriskmobile.components.map.ui.map.view.MyMapView) bindings[8]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.FrameLayout) bindings[12]
            , (com.esri.arcgisruntime.toolkit.scalebar.Scalebar) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            );
        // Tags are cleared once the views have been mapped into the array.
        this.attribution.setTag(null);
        this.instantDownload.setTag(null);
        this.licenseNotice.setTag(null);
        this.mapContainer.setTag(null);
        // loadingContainer (slot 1) and closeDownloadButton (slot 6) are held by this class rather
        // than the parent, so they are assigned here.
        this.loadingContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.loadingContainer.setTag(null);
        this.closeDownloadButton = (android.widget.ImageView) bindings[6];
        this.closeDownloadButton.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Marks every binding dirty so that the first executeBindings pass fills in all views,
        // even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x100 is enough, because every mask tested in executeBindings
                // includes 0x100, for example 0x181 and 0x1ff.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any bit is still set, including bits added after the last
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the id of the viewModel variable, the same id passed to notifyPropertyChanged in
        // setViewModel. Any other id is ignored and reported with false.
        if (5 == variableId) {
            setViewModel((ch.slf.whiteriskmobile.components.map.ui.map.MapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ch.slf.whiteriskmobile.components.map.ui.map.MapViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 is part of every mask in executeBindings (0x181, 0x182 and so on). A new
            // view model therefore causes every LiveData to be re-read, its observer re-registered
            // and both click listeners rebuilt.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and each handler sets bit
        // 1 << slot. For example, a change on slot 3 (instantDownloadAvailable) sets 0x8. Unknown
        // slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoadingProgressVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelProgressBarValue((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelLicenseExpiring((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelInstantDownloadAvailable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelAttribution((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelLicenseExpiringMessage((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelDisplayedMapUpToDate((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoadingProgressVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoadingProgressVisible, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the property dirty and returns true.
        // Any other fieldId returns false and leaves the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressBarValue(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelProgressBarValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLicenseExpiring(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLicenseExpiring, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInstantDownloadAvailable(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelInstantDownloadAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAttribution(androidx.lifecycle.LiveData<java.lang.String> ViewModelAttribution, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLicenseExpiringMessage(androidx.lifecycle.LiveData<java.lang.String> ViewModelLicenseExpiringMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDisplayedMapUpToDate(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelDisplayedMapUpToDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means that a change arriving during this pass
            // sets fresh bits for the next pass instead of being wiped by this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer progressBarValue = null;
        boolean progressBarValueNotNull = false;
        int progressBarVisibility = 0;
        int progressBarProgress = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoadingProgressVisible = null;
        androidx.lifecycle.LiveData<java.lang.Integer> ViewModelProgressBarValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLicenseExpiring = null;
        androidx.lifecycle.LiveData<java.lang.String> ViewModelAttribution = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelInstantDownloadAvailable = null;
        androidx.lifecycle.LiveData<java.lang.String> ViewModelLicenseExpiringMessage = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelDisplayedMapUpToDate = null;
        android.view.View.OnClickListener instantDownloadListener = null;
        android.view.View.OnClickListener closeDownloadShowcaseListener = null;
        boolean loadingProgressVisible = false;
        int loadingContainerVisibility = 0;
        boolean licenseExpiring = false;
        int licenseNoticeVisibility = 0;
        boolean instantDownloadAvailable = false;
        java.lang.String attributionText = null;
        java.lang.String licenseExpiringMessageText = null;
        boolean displayedMapUpToDate = false;
        int mapContainerVisibility = 0;

        ch.slf.whiteriskmobile.components.map.ui.map.MapViewModel viewModel = mViewModel;

        // 0x1ff covers bits 0 to 8. When only the local branch bits would be set, nothing is read.
        if ((dirtyFlags & 0x1ffL) != 0) {

            // 0x181 means loadingProgressVisible, the view model or a full refresh. For example,
            // if only progressBarValue changed, dirtyFlags is 0x2 and this block is skipped.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.loadingProgressVisible
                        ViewModelLoadingProgressVisible = viewModel.getLoadingProgressVisible();
                    }
                // Registering in slot 0 routes later value changes of this LiveData to
                // onFieldChange with localFieldId 0. When the view model is null, the LiveData
                // passed here is null.
                updateLiveDataRegistration(0, ViewModelLoadingProgressVisible);

                // read ViewModel.loadingProgressVisible.getValue()
                loadingProgressVisible = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelLoadingProgressVisible != null ? ViewModelLoadingProgressVisible.getValue() : null);

                    // Records in the local copy which branch the value took.
                    if ((dirtyFlags & 0x181L) != 0) {
                        if(loadingProgressVisible) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.loadingProgressVisible.getValue())? View.VISIBLE : View.INVISIBLE
                    loadingContainerVisibility = loadingProgressVisible ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            }

            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.progressBarValue
                        ViewModelProgressBarValue = viewModel.getProgressBarValue();
                    }
                updateLiveDataRegistration(1, ViewModelProgressBarValue);

                // When there is no LiveData or no value, progressBarValue stays null. The bar then
                // gets progress 0 from safeUnbox and visibility GONE.
                if (ViewModelProgressBarValue != null) {
                    // read ViewModel.progressBarValue.getValue()
                    progressBarValue = ViewModelProgressBarValue.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.progressBarValue.getValue())
                progressBarProgress = androidx.databinding.ViewDataBinding.safeUnbox(progressBarValue);
                // read (ViewModel.progressBarValue.getValue()) != null
                progressBarValueNotNull = (progressBarValue) != (null);

                // Sets 0x1000 when a value is present. The indeterminate check after this block
                // reads that bit.
                if ((dirtyFlags & 0x182L) != 0) {
                    if(progressBarValueNotNull) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x20000L;
                    }
                }

                // read (ViewModel.progressBarValue.getValue()) != (null)? View.VISIBLE : View.GONE
                progressBarVisibility = progressBarValueNotNull ? android.view.View.VISIBLE : android.view.View.GONE;
            }

            // The license notice is GONE unless licenseExpiring holds true, so a null value also
            // hides it.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.licenseExpiring
                        ViewModelLicenseExpiring = viewModel.getLicenseExpiring();
                    }
                updateLiveDataRegistration(2, ViewModelLicenseExpiring);

                // read ViewModel.licenseExpiring.getValue()
                licenseExpiring = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelLicenseExpiring != null ? ViewModelLicenseExpiring.getValue() : null);

                    if ((dirtyFlags & 0x184L) != 0) {
                        if(licenseExpiring) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.licenseExpiring.getValue())? View.VISIBLE : View.GONE
                    licenseNoticeVisibility = licenseExpiring ? android.view.View.VISIBLE : android.view.View.GONE;
            }

            // Listeners are rebuilt only when the view model changes or on a full refresh. The two
            // listener objects are created once and then pointed at the current view model. With a
            // null view model both locals stay null, so the views' click listeners are cleared.
            if ((dirtyFlags & 0x180L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel::onClickInstantDownload
                        instantDownloadListener = (((instantDownloadClickListener == null) ? (instantDownloadClickListener = new OnClickListenerImpl()) : instantDownloadClickListener).setValue(viewModel));
                        // read ViewModel::onClickCloseDownloadShowcase
                        closeDownloadShowcaseListener = (((closeDownloadShowcaseClickListener == null) ? (closeDownloadShowcaseClickListener = new OnClickListenerImpl1()) : closeDownloadShowcaseClickListener).setValue(viewModel));
                    }
            }

            // A null LiveData or value unboxes to false, which is passed to setShow.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.instantDownloadAvailable
                        ViewModelInstantDownloadAvailable = viewModel.getInstantDownloadAvailable();
                    }
                updateLiveDataRegistration(3, ViewModelInstantDownloadAvailable);

                // read ViewModel.instantDownloadAvailable.getValue()
                instantDownloadAvailable = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelInstantDownloadAvailable != null ? ViewModelInstantDownloadAvailable.getValue() : null);
            }

            // attributionText stays null when there is no view model or no value, and that null is
            // passed to setText.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.attribution
                        ViewModelAttribution = viewModel.getAttribution();
                    }
                updateLiveDataRegistration(4, ViewModelAttribution);

                if (ViewModelAttribution != null) {
                    // read ViewModel.attribution.getValue()
                    attributionText = ViewModelAttribution.getValue();
                }
            }

            // 0x1a0 means licenseExpiringMessage, the view model or a full refresh.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.licenseExpiringMessage
                        ViewModelLicenseExpiringMessage = viewModel.getLicenseExpiringMessage();
                    }
                updateLiveDataRegistration(5, ViewModelLicenseExpiringMessage);

                if (ViewModelLicenseExpiringMessage != null) {
                    // read ViewModel.licenseExpiringMessage.getValue()
                    licenseExpiringMessageText = ViewModelLicenseExpiringMessage.getValue();
                }
            }

            // The map container becomes INVISIBLE rather than GONE when the map is not up to date,
            // so it keeps its place in the layout.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.displayedMapUpToDate
                        ViewModelDisplayedMapUpToDate = viewModel.getDisplayedMapUpToDate();
                    }
                updateLiveDataRegistration(6, ViewModelDisplayedMapUpToDate);

                // read ViewModel.displayedMapUpToDate.getValue()
                displayedMapUpToDate = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelDisplayedMapUpToDate != null ? ViewModelDisplayedMapUpToDate.getValue() : null);

                    if ((dirtyFlags & 0x1c0L) != 0) {
                        if(displayedMapUpToDate) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.displayedMapUpToDate.getValue())? View.VISIBLE : View.INVISIBLE
                    mapContainerVisibility = displayedMapUpToDate ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            }
        }

        // a progress value of -1 shows the bar as indeterminate
        boolean progressBarIndeterminate = false;
        // For example, a value of -1 is not null, sets 0x1000 and gives progress -1, so the bar is
        // indeterminate. A value of 40 gives false. A null value gives false, and the bar is GONE.
        if ((dirtyFlags & 0x182L) != 0 && progressBarValueNotNull) {
            progressBarIndeterminate = (dirtyFlags & 0x1000L) != 0 && progressBarProgress == -1;
        }

        // Each view update uses the same mask as the value it depends on, so views whose inputs
        // did not change are not touched.
        if ((dirtyFlags & 0x180L) != 0) {
            this.instantDownload.setOnClickListener(instantDownloadListener);
            this.closeDownloadButton.setOnClickListener(closeDownloadShowcaseListener);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.attribution, attributionText);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.licenseNotice, licenseExpiringMessageText);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            this.licenseNotice.setVisibility(licenseNoticeVisibility);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            this.mapContainer.setVisibility(mapContainerVisibility);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            this.loadingContainer.setVisibility(loadingContainerVisibility);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // Passes the unboxed availability to the project's setShow adapter for the floating
            // action button.
            ch.slf.whiteriskmobile.ui.databinding.FloatingActionButtonBindingAdapters.setShow(this.instantDownload, instantDownloadAvailable);
        }

        // All three progress bar properties depend on progressBarValue, so they are updated
        // together under its mask 0x182.
        if ((dirtyFlags & 0x182L) != 0) {
            this.progressBar.setIndeterminate(progressBarIndeterminate);
            this.progressBar.setProgress(progressBarProgress);
            this.progressBar.setVisibility(progressBarVisibility);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model that clicks are forwarded to, replaced on each rebind that touches
         * listeners.
         */
        private ch.slf.whiteriskmobile.components.map.ui.map.MapViewModel value;
        public OnClickListenerImpl setValue(ch.slf.whiteriskmobile.components.map.ui.map.MapViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller assign a null listener directly,
            // which clears the view's click handling.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the view model's instant-download handler.
            value.onClickInstantDownload(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ch.slf.whiteriskmobile.components.map.ui.map.MapViewModel value;
        public OnClickListenerImpl1 setValue(ch.slf.whiteriskmobile.components.map.ui.map.MapViewModel value) {
            this.value = value;
            // Same contract as OnClickListenerImpl.setValue: a null model yields a null listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the view model's close-showcase handler.
            value.onClickCloseDownloadShowcase(arg0); 
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.loadingProgressVisible
        flag 1 (0x2L): viewModel.progressBarValue
        flag 2 (0x4L): viewModel.licenseExpiring
        flag 3 (0x8L): viewModel.instantDownloadAvailable
        flag 4 (0x10L): viewModel.attribution
        flag 5 (0x20L): viewModel.licenseExpiringMessage
        flag 6 (0x40L): viewModel.displayedMapUpToDate
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end
    */
}
