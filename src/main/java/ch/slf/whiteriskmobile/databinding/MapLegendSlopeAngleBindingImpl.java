/*
 * Concrete binding for the slope-angle legend layout that only locates views and keeps the view
 * model, with no binding expressions to run. The constructor gathers ten views by slot, root plus
 * nine, passes nine to the base class, and invalidates. executeBindings merely clears mDirtyFlags,
 * so hasPendingBindings turns false after the first pass. setViewModel only stores the reference;
 * it sets no dirty bit and schedules no rebind.
 */
package ch.slf.whiteriskmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel;

public class MapLegendSlopeAngleBindingImpl extends MapLegendSlopeAngleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 9 come from these ids, while slot 0 is the root ConstraintLayout that the
        // constructor reads directly.
        sViewsWithIds.put(R.id.slope_angle, 1);
        sViewsWithIds.put(R.id.slope_angle_30_color, 2);
        sViewsWithIds.put(R.id.slope_angle_30_text, 3);
        sViewsWithIds.put(R.id.slope_angle_35_color, 4);
        sViewsWithIds.put(R.id.slope_angle_35_text, 5);
        sViewsWithIds.put(R.id.slope_angle_40_color, 6);
        sViewsWithIds.put(R.id.slope_angle_40_text, 7);
        sViewsWithIds.put(R.id.slope_angle_45_color, 8);
        sViewsWithIds.put(R.id.slope_angle_45_text, 9);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public MapLegendSlopeAngleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size, covering slot 0 for the root and slots 1 to 9 for the listed
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MapLegendSlopeAngleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here slot order and base-parameter order coincide, so bindings[1] to bindings[9] map
        // straight onto the nine fields.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (View) bindings[2]
            , (TextView) bindings[3]
            , (View) bindings[4]
            , (TextView) bindings[5]
            , (View) bindings[6]
            , (TextView) bindings[7]
            , (View) bindings[8]
            , (TextView) bindings[9]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets 0x2 and requests a rebind; since executeBindings only clears flags, the pass
        // changes no view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The initial all-ones value makes this true until the first executeBindings clears
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the view-model variable id; other ids are rejected with false.
        if (5 == variableId) {
            setViewModel((LegendToolViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable LegendToolViewModel ViewModel) {
        // Unlike the ski-snowshoe binding, this marks nothing dirty and triggers no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock is the whole pass, because the layout has no expressions to
            // evaluate.
            mDirtyFlags = 0;
        }
    }
    /**
     * Although it is declared last, this initializer runs before the constructor body, so
     * invalidateAll's 0x2 is not overwritten.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
