/*
 * Shows a LoginViewModel's status text in the TextView held in mboundView2 and shows or hides the
 * progress bar. Bits in mDirtyFlags record what changed: 0x1 status text, 0x2 progress flag, 0x4
 * new view model and 0x8 full invalidation. setViewModel and the two observed LiveData values set
 * these bits, and each change requests a rebind. executeBindings takes the bits and re-registers
 * both LiveData values in observer slots 0 and 1. It then updates the TextView under mask 0xd and
 * the progress bar under mask 0xe.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ch.slf.whiteriskmobile.R;

public class TourLoginActivityBindingImpl extends TourLoginActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the logo is located by its id, into slot 3; the other views are found through
        // binding tags.
        sViewsWithIds.put(R.id.logo, 3);
    }
    @NonNull
    private final android.widget.TextView mboundView2;

    public TourLoginActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped: 0 is the root layout, 1 the progress bar, 2 the status text and 3
        // the logo.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TourLoginActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.mboundView2 = (android.widget.TextView) bindings[2];
        // The logo's tag is left alone because it was located by id rather than by tag.
        this.mboundView2.setTag(null);
        this.progressbar.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x8 is set, which replaces the all-ones start value; both 0xd and 0xe
                // contain it, so the first pass writes the text and the visibility.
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
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((ch.slf.whiteriskmobile.components.tour.ui.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ch.slf.whiteriskmobile.components.tour.ui.login.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match updateLiveDataRegistration: slot 0 is the status text and slot 1 the
        // progress flag.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoginStateText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelProgressBarVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoginStateText(androidx.lifecycle.LiveData<java.lang.String> ViewModelLoginStateText, int fieldId) {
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
    private boolean onChangeViewModelProgressBarVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelProgressBarVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            dirtyFlags = mDirtyFlags;
            // Bits are taken and cleared together under the lock, so a change during this pass is
            // kept for the next one.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLoginStateTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelLoginStateText = null;
        boolean viewModelProgressBarVisibleGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelProgressBarVisible = null;
        int progressbarViewVISIBLEViewINVISIBLE = 0;
        ch.slf.whiteriskmobile.components.tour.ui.login.LoginViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: a status text change sets 0x1; 0x1 & 0xd is nonzero but 0x1 & 0xe is zero,
            // so only the TextView is rewritten and the progress bar keeps its visibility.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loginStateText
                        viewModelLoginStateText = viewModel.getLoginStateText();
                    }
                    updateLiveDataRegistration(0, viewModelLoginStateText);

                    if (viewModelLoginStateText != null) {
                        // read viewModel.loginStateText.getValue()
                        viewModelLoginStateTextGetValue = viewModelLoginStateText.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progressBarVisible
                        viewModelProgressBarVisible = viewModel.getProgressBarVisible();
                    }
                    updateLiveDataRegistration(1, viewModelProgressBarVisible);

                    // safeUnbox turns a null Boolean into false, so a LiveData with no value yet,
                    // like a missing LiveData, leaves the bar hidden.
                    if (viewModelProgressBarVisible != null) {
                        // read viewModel.progressBarVisible.getValue()
                        viewModelProgressBarVisibleGetValue = ViewDataBinding.safeUnbox(viewModelProgressBarVisible.getValue());
                    }
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelProgressBarVisibleGetValue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read ViewModel.progressBarVisible.getValue() ? View.VISIBLE : View.INVISIBLE
                    progressbarViewVISIBLEViewINVISIBLE = ((viewModelProgressBarVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null view model or an unset LiveData leaves the value null, which empties the
            // TextView.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelLoginStateTextGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // INVISIBLE rather than GONE keeps the bar's space in the layout while it is hidden.
            this.progressbar.setVisibility(progressbarViewVISIBLEViewINVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loginStateText
        flag 1 (0x2L): viewModel.progressBarVisible
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): ViewModel.progressBarVisible.getValue() ? View.VISIBLE : View.INVISIBLE
        flag 5 (0x20L): ViewModel.progressBarVisible.getValue() ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
