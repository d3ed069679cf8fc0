/*
 * Binds a LandingViewModel to the tour landing layout. Three buttons get click listeners that
 * forward to the view model, and an inner ConstraintLayout is shown or made invisible from the
 * view model's loadingProgressVisible LiveData. Setting the view model, or a change of that
 * LiveData, sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and
 * clears those bits under the lock and applies only the values whose bits are set. The three
 * listener objects are kept in fields and pointed at the current view model instead of being
 * created on every pass.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ch.slf.whiteriskmobile.R;

public class TourLandingFragmentBindingImpl extends TourLandingFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the views that have an id but no binding expression to slots 5 to 9 of the bindings
     * array; slots 0 to 4 hold the views this class writes to or clears tags on.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.map_fragment_progress, 5);
        sViewsWithIds.put(R.id.teaser, 6);
        sViewsWithIds.put(R.id.group, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.text, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Taken from bindings[1]; it is the only view whose visibility this class sets, driven by
     * loadingProgressVisible.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    // variables
    @Nullable
    private OnClickListenerImpl mViewModelOnClickSignUpAndroidViewViewOnClickListener;
    /**
     * Each listener field stays null until the first pass with a non-null view model; after that
     * the same instance is reused and only its target view model is replaced.
     */
    @Nullable
    private OnClickListenerImpl1 mViewModelOnClickShowMoreAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mViewModelOnClickLoginAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated tree and fills a 10-slot array, using sViewsWithIds for the
     * id-only views; the private constructor then casts those slots.
     */
    public TourLandingFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private TourLandingFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed fields, matching the single slot 0 that executeBindings
        // registers for loadingProgressVisible.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        // The layout tags used to find these views are cleared once the views are mapped.
        this.createAccount.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.more.setTag(null);
        this.signup.setTag(null);
        // Stores this binding on the root view so the binding can later be found from that view.
        setRootTag(root);
        // Replaces the initial all-ones flags with the full-refresh bit and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit map: 0x1 means loadingProgressVisible changed, 0x2 means a new view model
                // was set, and 0x4 means refresh everything. 0x4 alone passes both the 0x7 and 0x6
                // checks in executeBindings, so every value is rewritten. The field is overwritten
                // rather than ORed because a full pass covers all the other bits.
                mDirtyFlags = 0x4L;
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
        // 5 is the same id that setViewModel passes to notifyPropertyChanged; any other id is
        // ignored and reported as not set.
        if (5 == variableId) {
            setViewModel((ch.slf.whiteriskmobile.components.tour.ui.landing.LandingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ch.slf.whiteriskmobile.components.tour.ui.landing.LandingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes executeBindings rebuild the listeners and reread the LiveData.
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding's own properties hear about the new view model before the
        // rebind is scheduled.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration, and only slot 0 is
        // used here.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoadingProgressVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoadingProgressVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoadingProgressVisible, int fieldId) {
        // Only fieldId 0 sets bit 0x1. Returning true reports that the binding is now dirty; false
        // leaves the flags unchanged.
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
        // Copying and clearing in one locked step means a change that arrives while bindings run
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ch.slf.whiteriskmobile.components.tour.ui.landing.LandingViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoadingProgressVisible = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingProgressVisibleGetValue = false;
        java.lang.Boolean viewModelLoadingProgressVisibleGetValue = null;
        int viewModelLoadingProgressVisibleInt4 = 0;
        android.view.View.OnClickListener viewModelOnClickSignUpAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnClickShowMoreAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnClickLoginAndroidViewViewOnClickListener = null;

        // 0x7 covers all three reasons to rebind: a LiveData change, a new view model, or a full
        // refresh.
        if ((dirtyFlags & 0x7L) != 0) {

            // The listeners depend only on the view model, so a LiveData change alone (bit 0x1)
            // skips this block and keeps the current listeners.
            if ((dirtyFlags & 0x6L) != 0) {

                // With a null view model the three locals stay null, and the apply step below then
                // sets null listeners on the buttons.
                if (viewModel != null) {
                    // read viewModel::onClickSignUp
                    viewModelOnClickSignUpAndroidViewViewOnClickListener = (((mViewModelOnClickSignUpAndroidViewViewOnClickListener == null) ? (mViewModelOnClickSignUpAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickSignUpAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onClickShowMore
                    viewModelOnClickShowMoreAndroidViewViewOnClickListener = (((mViewModelOnClickShowMoreAndroidViewViewOnClickListener == null) ? (mViewModelOnClickShowMoreAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnClickShowMoreAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onClickLogin
                    viewModelOnClickLoginAndroidViewViewOnClickListener = (((mViewModelOnClickLoginAndroidViewViewOnClickListener == null) ? (mViewModelOnClickLoginAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnClickLoginAndroidViewViewOnClickListener).setValue(viewModel));
                }
            }


                // Runs for any of the 0x7 bits. A null view model leaves the LiveData local null.
                if (viewModel != null) {
                    // read viewModel.loadingProgressVisible
                    viewModelLoadingProgressVisible = viewModel.getLoadingProgressVisible();
                }
                // Slot 0 is re-registered on every pass so that it follows the current view
                // model's LiveData, or none when the view model is null.
                updateLiveDataRegistration(0, viewModelLoadingProgressVisible);


                // A null LiveData and a null value both become false after safeUnbox, so both end
                // as INVISIBLE.
                if (viewModelLoadingProgressVisible != null) {
                    // read viewModel.loadingProgressVisible.getValue()
                    viewModelLoadingProgressVisibleGetValue = viewModelLoadingProgressVisible.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loadingProgressVisible.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingProgressVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingProgressVisibleGetValue);
            // Bit 0x10 records a true result and bit 0x8 a false one, only in the local copy;
            // mDirtyFlags is not touched.
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingProgressVisibleGetValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loadingProgressVisible.getValue()) ? android.view.View.VISIBLE : android.view.View.INVISIBLE
            viewModelLoadingProgressVisibleInt4 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingProgressVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // As wired above, createAccount forwards to onClickSignUp, more forwards to
            // onClickShowMore, and signup forwards to onClickLogin.
            this.createAccount.setOnClickListener(viewModelOnClickSignUpAndroidViewViewOnClickListener);
            this.more.setOnClickListener(viewModelOnClickShowMoreAndroidViewViewOnClickListener);
            this.signup.setOnClickListener(viewModelOnClickLoginAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // true gives VISIBLE; false or null gives INVISIBLE rather than GONE, so the view
            // keeps its space in the layout.
            this.mboundView1.setVisibility(viewModelLoadingProgressVisibleInt4);
        }
    }
    // Listener Stub Implementations
    // callback impl #0
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ch.slf.whiteriskmobile.components.tour.ui.landing.LandingViewModel value;
        /**
         * Returns this for a non-null view model and null otherwise, so the result can go straight
         * into setOnClickListener.
         */
        public OnClickListenerImpl setValue(ch.slf.whiteriskmobile.components.tour.ui.landing.LandingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null when this instance is attached, because setValue hands out the
            // instance only for a non-null view model, and it is called above only with one.
            this.value.onClickSignUp(arg0); 
        }
    }
    // callback impl #1
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ch.slf.whiteriskmobile.components.tour.ui.landing.LandingViewModel value;
        /**
         * Same pattern as OnClickListenerImpl, but it forwards to onClickShowMore.
         */
        public OnClickListenerImpl1 setValue(ch.slf.whiteriskmobile.components.tour.ui.landing.LandingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickShowMore(arg0); 
        }
    }
    // callback impl #2
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private ch.slf.whiteriskmobile.components.tour.ui.landing.LandingViewModel value;
        /**
         * Same pattern again, forwarding clicks on signup to onClickLogin.
         */
        public OnClickListenerImpl2 setValue(ch.slf.whiteriskmobile.components.tour.ui.landing.LandingViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickLogin(arg0); 
        }
    }

}
