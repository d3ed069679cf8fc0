/*
 * Binds the map legend layout for wrz entries to a LegendToolViewModel, where only the info image
 * is wired, with its click routed to the view model's onClickWrzInfo. The constructor gathers ten
 * views by slot and reorders them into the base constructor's alphabetical parameter list, then
 * invalidates. setViewModel sets bit 0 and schedules a rebind. executeBindings reads and clears
 * the flags under the lock and installs a reused OnClickListenerImpl, or null when there is no
 * view model.
 */
package ch.slf.whiteriskmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel;

public class MapLegendWrzBindingImpl extends MapLegendWrzBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The slots listed here run from 2 to 9; slot 0 is the root layout and slot 1 is the info
        // image, both read by the constructor without an entry here.
        sViewsWithIds.put(R.id.wrz_title, 2);
        sViewsWithIds.put(R.id.wrz, 3);
        sViewsWithIds.put(R.id.wrz_legal_color, 4);
        sViewsWithIds.put(R.id.wrz_legal_text, 5);
        sViewsWithIds.put(R.id.wrz_recommended_color, 6);
        sViewsWithIds.put(R.id.wrz_recommended_text, 7);
        sViewsWithIds.put(R.id.wrz_allowed_routes_color, 8);
        sViewsWithIds.put(R.id.wrz_allowed_routes_text, 9);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * A single listener instance kept across rebinds, created on the first bind with a non-null
     * view model.
     */
    private MapLegendWrzBindingImpl.OnClickListenerImpl mViewModelOnClickWrzInfoAndroidViewViewOnClickListener;
    // bit 0: view model changed, bit 1: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public MapLegendWrzBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size, covering slots 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MapLegendWrzBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow layout position while parameters follow name order. For example, wrz is
        // slot 3 but the first argument, and the allowed-routes pair, slots 8 and 9, comes second
        // and third.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (View) bindings[8]
            , (TextView) bindings[9]
            , (ImageView) bindings[1]
            , (View) bindings[4]
            , (TextView) bindings[5]
            , (View) bindings[6]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.wrzInfo.setTag(null);
        setRootTag(root);
        // The constructor ends by invalidating so the first pass runs with bit 1 set and sets the
        // info click listener even before any view model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than ORing is fine because executeBindings tests both bits with
                // the same 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, since the flags start as all ones, until a pass clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 5, the view model, is accepted; any other id returns false.
        if (5 == variableId) {
            setViewModel((LegendToolViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable LegendToolViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0 records the new view model. The property notice and rebind request follow
            // outside the lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing together under the lock ensures that a change arriving mid-pass
            // sets new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel viewModel = mViewModel;
        ch.slf.whiteriskmobile.databinding.MapLegendWrzBindingImpl.OnClickListenerImpl viewModelOnClickWrzInfoAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // When viewModel is null the listener local stays null, which is what gets
                // installed below.
                if (viewModel != null) {
                    // read viewModel::onClickWrzInfo
                    viewModelOnClickWrzInfoAndroidViewViewOnClickListener = (((mViewModelOnClickWrzInfoAndroidViewViewOnClickListener == null) ? (mViewModelOnClickWrzInfoAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickWrzInfoAndroidViewViewOnClickListener).setValue(viewModel));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Installing null removes the previous handler, so the info image stops forwarding
            // clicks once the view model is cleared.
            this.wrzInfo.setOnClickListener(viewModelOnClickWrzInfoAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel value;
        public OnClickListenerImpl setValue(ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel value) {
            this.value = value;
            // Returning null for a null view model lets executeBindings install no listener at
            // all.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Never reached with a null value, because setValue returns this only for a non-null
            // one.
            this.value.onClickWrzInfo(arg0); 
        }
    }
}
