/*
 * Binds the ski and snowshoe map legend layout to a LegendToolViewModel, where the only live
 * binding is a click handler on the info image that calls the view model's onClickShiSnowshoeInfo.
 * The public constructor collects the layout's views into an array by slot and hands them to the
 * base class. It then invalidates everything so that the first executeBindings pass attaches the
 * listener. setViewModel sets bit 0 of mDirtyFlags and schedules a rebind. executeBindings takes
 * and clears the flags under the lock and reuses one OnClickListenerImpl across rebinds.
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

public class MapLegendSkiSnowshoeBindingImpl extends MapLegendSkiSnowshoeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps view ids to slots in the bindings array. Slots 0 and 1 are not listed here; the
        // constructor reads them as the root ConstraintLayout and the info ImageView.
        sViewsWithIds.put(R.id.ski_snowshoe_title, 2);
        sViewsWithIds.put(R.id.ski_snowshoe, 3);
        sViewsWithIds.put(R.id.skiroute_color, 4);
        sViewsWithIds.put(R.id.skiroute_text, 5);
        sViewsWithIds.put(R.id.snowshoe_color, 6);
        sViewsWithIds.put(R.id.snowshoe_text, 7);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Created lazily on the first bind with a non-null view model, then re-pointed at each new
     * view model rather than replaced.
     */
    private MapLegendSkiSnowshoeBindingImpl.OnClickListenerImpl mViewModelOnClickShiSnowshoeInfoAndroidViewViewOnClickListener;
    // bit 0: view model changed, bit 1: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public MapLegendSkiSnowshoeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size, covering slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MapLegendSkiSnowshoeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the base constructor's parameter order, not slot order; for
        // example, the first argument is slot 3 and the image is slot 1. The 0 means there are no
        // observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[2]
            , (View) bindings[4]
            , (TextView) bindings[5]
            , (View) bindings[6]
            , (TextView) bindings[7]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.skiSnowshoeInfo.setTag(null);
        setRootTag(root);
        // Sets bit 1, so the first executeBindings enters the listener branch even while the view
        // model is still null and installs a null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites rather than ORs, which is harmless because the 0x3 mask in
                // executeBindings treats bit 1 and bit 0 alike.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the id this binding uses for its view model. Any other id leaves the state
        // untouched and reports false.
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
            // Sets bit 0 under the same lock that executeBindings uses to read and clear the
            // flags. notifyPropertyChanged(5) then tells property observers, and requestRebind
            // schedules the pass.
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
            // Copying and clearing in one locked step means a setViewModel arriving during the
            // pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel viewModel = mViewModel;
        ch.slf.whiteriskmobile.databinding.MapLegendSkiSnowshoeBindingImpl.OnClickListenerImpl viewModelOnClickShiSnowshoeInfoAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null view model the local listener stays null.
                if (viewModel != null) {
                    // read viewModel::onClickShiSnowshoeInfo
                    viewModelOnClickShiSnowshoeInfoAndroidViewViewOnClickListener = (((mViewModelOnClickShiSnowshoeInfoAndroidViewViewOnClickListener == null) ? (mViewModelOnClickShiSnowshoeInfoAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickShiSnowshoeInfoAndroidViewViewOnClickListener).setValue(viewModel));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // Passing null removes any earlier handler, so after setViewModel(null) taps on
                // the info image do nothing.
                this.skiSnowshoeInfo.setOnClickListener(viewModelOnClickShiSnowshoeInfoAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel value;
        public OnClickListenerImpl setValue(ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel value) {
            this.value = value;
            // Returns null for a null value so that no listener is installed that would
            // dereference null in onClick.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is attached, because setValue returns this
            // only for a non-null value.
            this.value.onClickShiSnowshoeInfo(arg0); 
        }
    }
}
