/*
 * Shows a ListTourItemViewModel's name and details in textView3 and textView4 and wires view2's
 * click and long-click to that model. Four dirty bits drive updates: 0x1 details changed, 0x2 name
 * changed, 0x4 new view model and 0x8 full invalidation. The two LiveData values are observed in
 * slots 0 and 1, and onFieldChange turns their changes into bits 0x1 and 0x2. executeBindings
 * tests each group of views against its own mask, so a change in one LiveData rewrites only the
 * TextView that shows it.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TourListTourItemBindingImpl extends TourListTourItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no id map, all four views are located through the layout's binding tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private OnClickListenerImpl mViewModelOnClickTourAndroidViewViewOnClickListener;
    @Nullable
    private OnLongClickListenerImpl mViewModelOnLongClickAndroidViewViewOnLongClickListener;

    public TourListTourItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped: 0 is the root, 1 view2, 2 textView3 and 3 textView4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TourListTourItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots are reserved, 0 for details and 1 for name; onFieldChange
        // dispatches on the same numbers.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView3.setTag(null);
        this.textView4.setTag(null);
        this.view2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x8 refreshes everything, because each of the masks 0xd, 0xe and
                // 0xc includes it; this also replaces the all-ones start value of mDirtyFlags.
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
            setViewModel((ch.slf.whiteriskmobile.components.tour.ui.list.ListTourItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ch.slf.whiteriskmobile.components.tour.ui.list.ListTourItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in all three masks, so a new view model rebinds both texts and both
            // listeners.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers must match those passed to updateLiveDataRegistration: a change in slot 0
        // is treated as details, one in slot 1 as name.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDetails((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDetails(androidx.lifecycle.LiveData<java.lang.String> ViewModelDetails, int fieldId) {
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
    private boolean onChangeViewModelName(androidx.lifecycle.LiveData<java.lang.String> ViewModelName, int fieldId) {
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
            // Taking and clearing the bits under the lock leaves any LiveData change made during
            // this pass as fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDetailsGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDetails = null;
        java.lang.String viewModelNameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelName = null;
        ch.slf.whiteriskmobile.components.tour.ui.list.ListTourItemViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelOnClickTourAndroidViewViewOnClickListener = null;
        android.view.View.OnLongClickListener viewModelOnLongClickAndroidViewViewOnLongClickListener = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd is details, view model or invalidation. For example, flags 0x2 give 0x2 &
            // 0xd = 0 but 0x2 & 0xe = 0x2, so a name-only change skips this block and only
            // textView3 is rewritten.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.details
                        viewModelDetails = viewModel.getDetails();
                    }
                    // Re-registering on each pass points slot 0 at the current model's details
                    // LiveData, so a replaced model stops driving this row's text.
                    updateLiveDataRegistration(0, viewModelDetails);

                    if (viewModelDetails != null) {
                        // read viewModel.details.getValue()
                        viewModelDetailsGetValue = viewModelDetails.getValue();
                    }
            }
            // Listeners depend only on the view model object, so only bits 0x4 and 0x8 (mask 0xc)
            // rebuild them.
            if ((dirtyFlags & 0xcL) != 0) {

                    // The cached listener instance is reused and only retargeted to the new view
                    // model.
                    if (viewModel != null) {
                        // read viewModel::onClickTour
                        viewModelOnClickTourAndroidViewViewOnClickListener = (((mViewModelOnClickTourAndroidViewViewOnClickListener == null) ? (mViewModelOnClickTourAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickTourAndroidViewViewOnClickListener).setValue(viewModel));
                    }
                    if (viewModel != null) {
                        // read viewModel::onLongClick
                        viewModelOnLongClickAndroidViewViewOnLongClickListener = (((mViewModelOnLongClickAndroidViewViewOnLongClickListener == null) ? (mViewModelOnLongClickAndroidViewViewOnLongClickListener = new OnLongClickListenerImpl()) : mViewModelOnLongClickAndroidViewViewOnLongClickListener).setValue(viewModel));
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.getName();
                    }
                    updateLiveDataRegistration(1, viewModelName);

                    if (viewModelName != null) {
                        // read viewModel.name.getValue()
                        viewModelNameGetValue = viewModelName.getValue();
                    }
            }
        }
        // With a null model or an unset LiveData the value stays null and the TextView is given
        // null text.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView3, viewModelNameGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView4, viewModelDetailsGetValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // A null view model leaves both locals null, which removes view2's listeners.
            this.view2.setOnClickListener(viewModelOnClickTourAndroidViewViewOnClickListener);
            this.view2.setOnLongClickListener(viewModelOnLongClickAndroidViewViewOnLongClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ch.slf.whiteriskmobile.components.tour.ui.list.ListTourItemViewModel value;
        public OnClickListenerImpl setValue(ch.slf.whiteriskmobile.components.tour.ui.list.ListTourItemViewModel value) {
            this.value = value;
            // A null view model yields null, so no listener is installed without a target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the view model last given to setValue.
            this.value.onClickTour(arg0);
        }
    }
    public static class OnLongClickListenerImpl implements android.view.View.OnLongClickListener{
        private ch.slf.whiteriskmobile.components.tour.ui.list.ListTourItemViewModel value;
        public OnLongClickListenerImpl setValue(ch.slf.whiteriskmobile.components.tour.ui.list.ListTourItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onLongClick(android.view.View arg0) {
            // The returned value tells the framework whether the long click was consumed.
            return this.value.onLongClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.details
        flag 1 (0x2L): viewModel.name
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
