/*
 * Binds the offline map management screen to an OfflineManagementViewModel: the text of
 * downloadTextView follows the view model's downloadText LiveData, and the enabled state of the
 * delete and download buttons follows deleteAvailable and downloadAvailable. Clicks on those two
 * buttons are forwarded to onClickDelete and onClickDownload. Setters and LiveData callbacks only
 * set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits
 * and updates only the views whose bits are set. Bits 0x1, 0x2 and 0x4 stand for the three
 * LiveData fields, 0x8 for the view model and 0x10 for a full invalidation.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ch.slf.whiteriskmobile.R;

public class MapOfflineManagementActivityBindingImpl extends MapOfflineManagementActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the interactive download area is looked up by id, and mapBindings puts it in slot 4
        // of the five-element bindings array; slots 0 to 3 are filled from the views found by
        // their tags.
        sViewsWithIds.put(R.id.download_interactive_area, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView downloadTextView;
    @NonNull
    private final com.google.android.material.button.MaterialButton deleteButton;
    @NonNull
    private final com.google.android.material.button.MaterialButton downloadButton;
    // listeners
    private OnClickListenerImpl mViewModelOnClickDeleteAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnClickDownloadAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MapOfflineManagementActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are collected: the root, the text view, both buttons and the interactive
        // area.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MapOfflineManagementActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, matching localFieldId 0 to 2 in onFieldChange;
        // the LinearLayout from slot 4 is handed to the base class.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each tag is cleared once mapBindings has used it to locate the view.
        this.rootLayout.setTag(null);
        this.downloadTextView = (android.widget.TextView) bindings[1];
        this.downloadTextView.setTag(null);
        this.deleteButton = (com.google.android.material.button.MaterialButton) bindings[2];
        this.deleteButton.setTag(null);
        this.downloadButton = (com.google.android.material.button.MaterialButton) bindings[3];
        this.downloadButton.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; the views show nothing from the view model until that
        // pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask tested in executeBindings, so the next pass rebinds
                // all views and re-registers all three LiveData observers.
                mDirtyFlags = 0x10L;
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
        // 5 is the id this binding uses for the viewModel variable; any other id leaves the
        // binding unchanged and returns false.
        if (5 == variableId) {
            setViewModel((ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.OfflineManagementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.OfflineManagementViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in every view mask, so a new view model refreshes the text, the listeners
            // and both enabled states, and moves the LiveData observers to the new instance's
            // fields.
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding that variable 5 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot passed to updateLiveDataRegistration in executeBindings:
        // 0 is downloadText, 1 is deleteAvailable and 2 is downloadAvailable; unknown slots return
        // false and schedule nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDownloadText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelDeleteAvailable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelDownloadAvailable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDownloadText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDownloadText, int fieldId) {
        // LiveData changes arrive with fieldId 0, and the method only marks bit 0x1 and returns
        // true, so the actual view update waits for the next executeBindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeleteAvailable(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelDeleteAvailable, int fieldId) {
        // Same pattern with bit 0x2, which only the delete button's enabled state depends on.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDownloadAvailable(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelDownloadAvailable, int fieldId) {
        // Bit 0x4 feeds only the download button's enabled state.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change that arrives while the views
        // are being updated sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDownloadTextGet = null;
        boolean viewModelDownloadAvailableGetValue = false;
        ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.OfflineManagementViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelOnClickDeleteAndroidViewViewOnClickListener = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelDeleteAvailable = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelDownloadAvailable = null;
        android.view.View.OnClickListener viewModelOnClickDownloadAndroidViewViewOnClickListener = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDownloadText = null;
        boolean viewModelDeleteAvailableGetValue = false;

        // 0x1f covers every bit; when none is set, nothing is read from the view model.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: after only downloadText changes, dirtyFlags is 0x1. 0x1 & 0x19 is nonzero
            // while the masks 0x18, 0x1a and 0x1c give zero, so only the text is read and set.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.downloadText
                        viewModelDownloadText = viewModel.getDownloadText();
                    }
                    // Observes the LiveData in slot 0, or drops the observer when the view model
                    // is null, so later value changes reach onFieldChange with localFieldId 0.
                    updateLiveDataRegistration(0, viewModelDownloadText);


                    // A null LiveData or a null value leaves the text null, which clears the text
                    // view.
                    if (viewModelDownloadText != null) {
                        // read viewModel.downloadText.getValue()
                        viewModelDownloadTextGet = viewModelDownloadText.getValue();
                    }
            }
            if ((dirtyFlags & 0x18L) != 0) {

                    // With a null view model the listener stays null, and the setOnClickListener
                    // call below then removes any handler from the button.
                    if (viewModel != null) {
                        // read viewModel::onClickDelete
                        viewModelOnClickDeleteAndroidViewViewOnClickListener = (((mViewModelOnClickDeleteAndroidViewViewOnClickListener == null) ? (mViewModelOnClickDeleteAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickDeleteAndroidViewViewOnClickListener).setValue(viewModel));
                    }
                    if (viewModel != null) {
                        // read viewModel::onClickDownload
                        viewModelOnClickDownloadAndroidViewViewOnClickListener = (((mViewModelOnClickDownloadAndroidViewViewOnClickListener == null) ? (mViewModelOnClickDownloadAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnClickDownloadAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.deleteAvailable
                        viewModelDeleteAvailable = viewModel.getDeleteAvailable();
                    }
                    updateLiveDataRegistration(1, viewModelDeleteAvailable);


                    // safeUnbox turns a missing Boolean into false, so the button stays disabled
                    // until a value is set.
                    if (viewModelDeleteAvailable != null) {
                        // read viewModel.deleteAvailable.getValue()
                        viewModelDeleteAvailableGetValue = ViewDataBinding.safeUnbox(viewModelDeleteAvailable.getValue());
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.downloadAvailable
                        viewModelDownloadAvailable = viewModel.getDownloadAvailable();
                    }
                    updateLiveDataRegistration(2, viewModelDownloadAvailable);


                    if (viewModelDownloadAvailable != null) {
                        // read viewModel.downloadAvailable.getValue()
                        viewModelDownloadAvailableGetValue = ViewDataBinding.safeUnbox(viewModelDownloadAvailable.getValue());
                    }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.downloadTextView, viewModelDownloadTextGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Listeners change only with the view model or a full invalidation; LiveData changes
            // never touch them.
            this.deleteButton.setOnClickListener(viewModelOnClickDeleteAndroidViewViewOnClickListener);
            this.downloadButton.setOnClickListener(viewModelOnClickDownloadAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.deleteButton.setEnabled(viewModelDeleteAvailableGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.downloadButton.setEnabled(viewModelDownloadAvailableGetValue);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the view model that onClick calls, and is replaced on every bind where bit 0x8 or
         * 0x10 is set.
         */
        private ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.OfflineManagementViewModel value;
        public OnClickListenerImpl setValue(ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.OfflineManagementViewModel value) {
            this.value = value;
            // Returning null for a null view model lets the caller pass the result straight to
            // setOnClickListener to clear the handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to onClickDelete.
            this.value.onClickDelete(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.OfflineManagementViewModel value;
        public OnClickListenerImpl1 setValue(ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.OfflineManagementViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to onClickDownload.
            this.value.onClickDownload(arg0);
        }
    }

}
