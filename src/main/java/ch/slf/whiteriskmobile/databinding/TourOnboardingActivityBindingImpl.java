/*
 * Drives the tour onboarding screen from its view model. The currentPage LiveData selects one of
 * three indicator dots, switches between the next and finish buttons and moves the ViewPager, and
 * page swipes are written back into the same LiveData. Changes are recorded as bits in mDirtyFlags
 * under the object's lock and applied later in executeBindings, which takes a snapshot of the
 * flags and clears them before it reads the model. Bit 0x1 marks a new currentPage value, 0x2 a
 * new view model and 0x4 a full invalidation, and each group of view updates runs only for the
 * bits it depends on.
 */
package ch.slf.whiteriskmobile.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.tour.ui.onboarding.OnboardingViewModel;
import ch.slf.whiteriskmobile.ui.databinding.ViewPagerBindingAdapters;

public class TourOnboardingActivityBindingImpl extends TourOnboardingActivityBinding {

    /**
     * Both are null: the layout has no included layouts and no views found by id, so mapBindings
     * finds views through binding tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // variables
    @Nullable
    private OnClickListenerImpl mViewModelOnClickFinishAndroidViewViewOnClickListener;
    /**
     * The listener holders are created once and then reused; each rebind only changes the view
     * model they forward clicks to.
     */
    @Nullable
    private OnClickListenerImpl1 mViewModelOnClickNextAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mViewModelOnClickSkipAndroidViewViewOnClickListener;
    /** InverseBinding Event Handlers */
    private InverseBindingListener containerpageAttrChanged = new InverseBindingListener() {
        // Runs when the ViewPager page changes. It reads the page now shown and stores it in
        // currentPage, and does nothing if the view model or its LiveData is null. Through the
        // observer registered as field 0, the store sets bit 0x1 and leads to another rebind.
        @Override
        public void onChange() {
            // Inverse of ViewModel.currentPage.getValue()
            //         is ViewModel.currentPage.setValue((java.lang.Integer) callbackArg_0)
            java.lang.Integer callbackArg_0 = ViewPagerBindingAdapters.getPage(container);
            // ViewModel.currentPage
            androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelCurrentPage = null;
            // ViewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // ViewModel
            ch.slf.whiteriskmobile.components.tour.ui.onboarding.OnboardingViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelCurrentPage = viewModel.getCurrentPage();

                boolean viewModelCurrentPageJavaLangObjectNull = false;
                viewModelCurrentPageJavaLangObjectNull = (viewModelCurrentPage) != (null);
                if (viewModelCurrentPageJavaLangObjectNull) {

                    // Uses setValue, not postValue, so the update happens right away on the thread
                    // delivering the page callback.
                    viewModelCurrentPage.setValue(((java.lang.Integer) (callbackArg_0)));
                }
            }
        }
    };

    public TourOnboardingActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 8 views from the layout's binding tags into an array indexed by
        // tag, and the private constructor unpacks that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private TourOnboardingActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields, matching the single currentPage LiveData
        // registered as field 0; array index 0 is the root CoordinatorLayout.
        super(bindingComponent, root, 1
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.Button) bindings[2]
            );
        // Clears the binding tags that mapBindings used to find each view; setRootTag then stores
        // this binding on the root so later bind calls on that view can find it.
        this.container.setTag(null);
        this.finish.setTag(null);
        this.introIndicator0.setTag(null);
        this.introIndicator1.setTag(null);
        this.introIndicator2.setTag(null);
        this.mainContent.setTag(null);
        this.next.setTag(null);
        this.skip.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; the 0x4 bit it sets is the only one that installs the
        // page listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing because 0x4 alone passes every group check in
                // executeBindings (0x7, 0x6 and 0x4).
                mDirtyFlags = 4L;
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
        // Only variable id 5 is accepted, the same id setViewModel passes to
        // notifyPropertyChanged; any other id returns false so the caller knows nothing was set.
        if (5 == variableId) {
            setViewModel((ch.slf.whiteriskmobile.components.tour.ui.onboarding.OnboardingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ch.slf.whiteriskmobile.components.tour.ui.onboarding.OnboardingViewModel ViewModel) {
        // Sets 0x2 so executeBindings rebuilds the click listeners and reads currentPage from the
        // new model; a null model leaves the listeners null, which removes the buttons' click
        // handlers.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the currentPage LiveData registered in executeBindings; returning true
        // asks the base class for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurrentPage((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCurrentPage(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelCurrentPage, int fieldId) {
        // Only field id 0 is handled; it sets 0x1, which refreshes the page-driven views but not
        // the click listeners, since those need 0x2 or 0x4.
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
        synchronized(this) {
            // The snapshot and reset happen under the lock, so a change that arrives during the
            // bind sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnboardingViewModel viewModel = mViewModel;
        java.lang.Integer viewModelCurrentPageGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelCurrentPage = null;
        OnClickListenerImpl viewModelOnClickFinishAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelOnClickNextAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewModelOnClickSkipAndroidViewViewOnClickListener = null;
        Drawable introIndicator0Background = null;
        Drawable introIndicator1Background = null;
        Drawable introIndicator2Background = null;
        int finishVisibility = 0;
        int nextVisibility = 0;

        // 0x7 matches any change; all values that depend on the page are computed inside this
        // block.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                // Listeners are built only for a non-null model; otherwise they stay null and the
                // setOnClickListener calls further down remove the handlers.
                if (viewModel != null) {
                    // read (ViewModel::onClickFinish)::(android.view.View v)
                    viewModelOnClickFinishAndroidViewViewOnClickListener = mViewModelOnClickFinishAndroidViewViewOnClickListener;
                    if (mViewModelOnClickFinishAndroidViewViewOnClickListener == null) {
                        viewModelOnClickFinishAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        mViewModelOnClickFinishAndroidViewViewOnClickListener = viewModelOnClickFinishAndroidViewViewOnClickListener;
                    }
                    // For a non-null model setValue returns the holder itself, so the same
                    // listener instance is attached again on each rebind.
                    viewModelOnClickFinishAndroidViewViewOnClickListener = viewModelOnClickFinishAndroidViewViewOnClickListener.setValue(viewModel);
                    // read (ViewModel::onClickNext)::(android.view.View v)
                    viewModelOnClickNextAndroidViewViewOnClickListener = mViewModelOnClickNextAndroidViewViewOnClickListener;
                    if (mViewModelOnClickNextAndroidViewViewOnClickListener == null) {
                        viewModelOnClickNextAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                        mViewModelOnClickNextAndroidViewViewOnClickListener = viewModelOnClickNextAndroidViewViewOnClickListener;
                    }
                    viewModelOnClickNextAndroidViewViewOnClickListener = viewModelOnClickNextAndroidViewViewOnClickListener.setValue(viewModel);
                    // read (ViewModel::onClickSkip)::(android.view.View v)
                    viewModelOnClickSkipAndroidViewViewOnClickListener = mViewModelOnClickSkipAndroidViewViewOnClickListener;
                    if (mViewModelOnClickSkipAndroidViewViewOnClickListener == null) {
                        viewModelOnClickSkipAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                        mViewModelOnClickSkipAndroidViewViewOnClickListener = viewModelOnClickSkipAndroidViewViewOnClickListener;
                    }
                    viewModelOnClickSkipAndroidViewViewOnClickListener = viewModelOnClickSkipAndroidViewViewOnClickListener.setValue(viewModel);
                }
            }

            // read ViewModel.currentPage
            if (viewModel != null) {
                viewModelCurrentPage = viewModel.getCurrentPage();
            }
            // Moves the field 0 observer onto the current LiveData and drops the old registration
            // when the model or its LiveData changed; with null nothing is observed.
            updateLiveDataRegistration(0, viewModelCurrentPage);

            // read ViewModel.currentPage.getValue()
            if (viewModelCurrentPage != null) {
                viewModelCurrentPageGetValue = viewModelCurrentPage.getValue();
            }

            // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.currentPage.getValue())
            int viewModelCurrentPageGetValueUnboxed = ViewDataBinding.safeUnbox(viewModelCurrentPageGetValue);
            boolean viewModelCurrentPageInt1 = viewModelCurrentPageGetValueUnboxed == 1;
            boolean viewModelCurrentPageInt0 = viewModelCurrentPageGetValueUnboxed == 0;
            boolean viewModelCurrentPageInt2 = viewModelCurrentPageGetValueUnboxed == 2;

            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelCurrentPageInt1) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
                if (viewModelCurrentPageInt0) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
                if (viewModelCurrentPageInt2) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                }
            }

            // read safeUnbox(ViewModel.currentPage.getValue()) == (1) ? @drawable/indicator_selected : @drawable/indicator_unselected
            Context introIndicator1Context = introIndicator1.getContext();
            introIndicator1Background = viewModelCurrentPageInt1
                    ? AppCompatResources.getDrawable(introIndicator1Context, R.drawable.indicator_selected)
                    : AppCompatResources.getDrawable(introIndicator1Context, R.drawable.indicator_unselected);
            // read safeUnbox(ViewModel.currentPage.getValue()) == (0) ? @drawable/indicator_selected : @drawable/indicator_unselected
            Context introIndicator0Context = introIndicator0.getContext();
            introIndicator0Background = viewModelCurrentPageInt0
                    ? AppCompatResources.getDrawable(introIndicator0Context, R.drawable.indicator_selected)
                    : AppCompatResources.getDrawable(introIndicator0Context, R.drawable.indicator_unselected);
            // the last page hides "next" and shows "finish"
            nextVisibility = viewModelCurrentPageInt2 ? View.GONE : View.VISIBLE;
            // read safeUnbox(ViewModel.currentPage.getValue()) == (2) ? @drawable/indicator_selected : @drawable/indicator_unselected
            introIndicator2Background = viewModelCurrentPageInt2
                    ? AppCompatResources.getDrawable(introIndicator2.getContext(), R.drawable.indicator_selected)
                    : AppCompatResources.getDrawable(introIndicator2.getContext(), R.drawable.indicator_unselected);
            // Example: page 2 gives finish VISIBLE and next GONE, with only introIndicator2
            // selected; page 0 or 1 shows next and hides finish; any other number selects no dot
            // and still shows next.
            finishVisibility = viewModelCurrentPageInt2 ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Passes the Integer as read, which may be null, rather than the unboxed value, to the
            // ViewPager adapter.
            ch.slf.whiteriskmobile.ui.databinding.ViewPagerBindingAdapters.setPage(this.container, viewModelCurrentPageGetValue);
            this.finish.setVisibility(finishVisibility);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.introIndicator0, introIndicator0Background);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.introIndicator1, introIndicator1Background);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.introIndicator2, introIndicator2Background);
            this.next.setVisibility(nextVisibility);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Installed only on full invalidation, because the listener reads mViewModel when it
            // runs and so needs no rebinding for a new model.
            ch.slf.whiteriskmobile.ui.databinding.ViewPagerBindingAdapters.setPageListener(this.container, containerpageAttrChanged);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Runs on a model change or an invalidation; null listeners detach the handlers from
            // finish, next and skip.
            this.finish.setOnClickListener(viewModelOnClickFinishAndroidViewViewOnClickListener);
            this.next.setOnClickListener(viewModelOnClickNextAndroidViewViewOnClickListener);
            this.skip.setOnClickListener(viewModelOnClickSkipAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private ch.slf.whiteriskmobile.components.tour.ui.onboarding.OnboardingViewModel value;
        /**
         * Returning null for a null model lets the caller attach no listener instead of one whose
         * click would call through a null model.
         */
        public OnClickListenerImpl2 setValue(ch.slf.whiteriskmobile.components.tour.ui.onboarding.OnboardingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onClickSkip on the model stored by the last setValue.
            this.value.onClickSkip(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ch.slf.whiteriskmobile.components.tour.ui.onboarding.OnboardingViewModel value;
        public OnClickListenerImpl1 setValue(ch.slf.whiteriskmobile.components.tour.ui.onboarding.OnboardingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onClickNext on the model stored by the last setValue.
            this.value.onClickNext(arg0); 
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ch.slf.whiteriskmobile.components.tour.ui.onboarding.OnboardingViewModel value;
        public OnClickListenerImpl setValue(ch.slf.whiteriskmobile.components.tour.ui.onboarding.OnboardingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onClickFinish on the model stored by the last setValue.
            this.value.onClickFinish(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
