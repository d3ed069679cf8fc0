/*
 * Connects an AccountViewModel to the account layout by copying its email, licence name and expiry
 * into text views and installing click listeners that forward to it. Pending work is kept in
 * mDirtyFlags, where value 1 means the view model was replaced and value 2 means everything must
 * be redrawn. setViewModel and invalidateAll set these bits and request a rebind; executeBindings
 * later snapshots and clears them, and rewrites the views only when one is set.
 */
package ch.slf.whiteriskmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.tour.ui.account.AccountViewModel;

public class TourAccountActivityBindingImpl extends TourAccountActivityBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that carry no binding expression to their slots in the bindings array,
     * so mapBindings can find them by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Listener objects are cached across binding passes and only their target model is swapped, so
     * a rebind allocates no new listener.
     */
    @Nullable
    private TourAccountActivityBindingImpl.OnClickListenerImpl mViewModelOnClickEvlalixURLAndroidViewViewOnClickListener;
    @Nullable
    private TourAccountActivityBindingImpl.OnClickListenerImpl1 mViewModelOnClickLogoutAndroidViewViewOnClickListener;
    private long mDirtyFlags = -1L;

    public TourAccountActivityBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private TourAccountActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 6, 7 and 8 are the ones registered by id in sViewsWithIds; mapBindings fills the
        // rest of the nine-slot array from its own scan of the tree.
        super(bindingComponent, root, 0, (TextView)bindings[1], (TextView)bindings[8], (Guideline)bindings[6], (TextView)bindings[4], (TextView)bindings[2], (TextView)bindings[7], (TextView)bindings[3], (Button)bindings[5]);
        this.mDirtyFlags = -1L;
        this.email.setTag(null);
        this.licenceExpiredMessage.setTag(null);
        this.licenceName.setTag(null);
        this.licenceValidity.setTag(null);
        this.logout.setTag(null);
        this.mboundView0 = (ConstraintLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs, dropping value 1; value 2 alone still satisfies the mask
            // 3 in executeBindings, so all views are rewritten.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the view-model variable id is handled; any other id returns false so the caller
        // knows this layout has no such variable.
        if (5 == variableId) {
            this.setViewModel((AccountViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable AccountViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 1 records a view-model change; requestRebind below lets executeBindings pick it
            // up on its next pass.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, matching the count of 0 passed to the base
        // constructor, so there is never a field change to react to.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Copying and then zeroing the flags under the lock means a setter that runs during the
        // rest of this method sets fresh bits and causes another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        AccountViewModel viewModel = this.mViewModel;
        String displayedLicence = null;
        String viewModelEmail = null;
        String viewModelLicenceName = null;
        String viewModelLicenceExpiry = null;
        TourAccountActivityBindingImpl.OnClickListenerImpl viewModelOnClickEvlalixURLAndroidViewViewOnClickListener = null;
        TourAccountActivityBindingImpl.OnClickListenerImpl1 viewModelOnClickLogoutAndroidViewViewOnClickListener = null;
        // The mask 3 covers both the view-model bit and the invalidate-all bit; for example, after
        // invalidateAll the flags are 2, and 2 & 3 is 2, so this branch runs.
        if ((dirtyFlags & 3L) != 0L) {
            if (viewModel != null) {
                viewModelOnClickEvlalixURLAndroidViewViewOnClickListener = this.mViewModelOnClickEvlalixURLAndroidViewViewOnClickListener;
                if (this.mViewModelOnClickEvlalixURLAndroidViewViewOnClickListener == null) {
                    viewModelOnClickEvlalixURLAndroidViewViewOnClickListener = new TourAccountActivityBindingImpl.OnClickListenerImpl();
                    this.mViewModelOnClickEvlalixURLAndroidViewViewOnClickListener = viewModelOnClickEvlalixURLAndroidViewViewOnClickListener;
                }

                // setValue would return null for a null model; here the model is non-null, so the
                // cached instance itself comes back, now pointing at this model.
                viewModelOnClickEvlalixURLAndroidViewViewOnClickListener = viewModelOnClickEvlalixURLAndroidViewViewOnClickListener.setValue(viewModel);
                viewModelEmail = viewModel.getEmail();
                viewModelLicenceName = viewModel.getLicenceName();
                viewModelOnClickLogoutAndroidViewViewOnClickListener = this.mViewModelOnClickLogoutAndroidViewViewOnClickListener;
                if (this.mViewModelOnClickLogoutAndroidViewViewOnClickListener == null) {
                    viewModelOnClickLogoutAndroidViewViewOnClickListener = new TourAccountActivityBindingImpl.OnClickListenerImpl1();
                    this.mViewModelOnClickLogoutAndroidViewViewOnClickListener = viewModelOnClickLogoutAndroidViewViewOnClickListener;
                }

                viewModelOnClickLogoutAndroidViewViewOnClickListener = viewModelOnClickLogoutAndroidViewViewOnClickListener.setValue(viewModel);
                viewModelLicenceExpiry = viewModel.getLicenceExpiry();
            }

            displayedLicence = "White Risk " + viewModelLicenceName;
        }

        // With a null view model the locals stay null, so the email and validity texts are cleared
        // and both click listeners are removed.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.email, viewModelEmail);
            this.licenceExpiredMessage.setOnClickListener(viewModelOnClickEvlalixURLAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setText(this.licenceName, displayedLicence);
            TextViewBindingAdapter.setText(this.licenceValidity, viewModelLicenceExpiry);
            this.logout.setOnClickListener(viewModelOnClickLogoutAndroidViewViewOnClickListener);
        }

    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 6);
        sViewsWithIds.put(R.id.licence_title, 7);
        sViewsWithIds.put(R.id.expiry, 8);
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private AccountViewModel value;

        public TourAccountActivityBindingImpl.OnClickListenerImpl1 setValue(AccountViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller pass the result straight to
            // setOnClickListener, which clears the listener.
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onClickLogout(arg0);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private AccountViewModel value;

        public TourAccountActivityBindingImpl.OnClickListenerImpl setValue(AccountViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        /**
         * Delegates to the model that was current at the last binding pass and passes the clicked
         * view along.
         */
        public void onClick(View arg0) {
            this.value.onClickEvlalixURL(arg0);
        }
    }
}
