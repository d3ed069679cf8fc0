/*
 * Binds a ShareViewModel to the share screen: its leadText LiveData fills the message TextView and
 * its statusMessage LiveData fills the waiting TextView. mDirtyFlags tracks changes: 0x1 for a
 * leadText value, 0x2 for a statusMessage value, 0x4 for a new view model and 0x8 for a full
 * invalidate. Because of these bits, executeBindings only refreshes a text whose inputs changed.
 * Setters and LiveData callbacks set bits and request a rebind. executeBindings swaps the bits out
 * under the lock, re-reads each LiveData, re-registers its observer and sets the text.
 */
package ch.slf.whiteriskmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ch.slf.whiteriskmobile.R;

public class TourDeeplinkShareActivityBindingImpl extends TourDeeplinkShareActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * circle and copy are found by id into slots 3 and 4; mapBindings fills slots 0 to 2 without
   * this table.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.circle, 3);
    sViewsWithIds.put(R.id.copy, 4);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;

  public TourDeeplinkShareActivityBindingImpl(
      @NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: 0 is root, 1 waiting, 2 message, 3 circle and 4 copy.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private TourDeeplinkShareActivityBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields are watched: 0 is leadText and 1 is statusMessage, matching the indexes
    // used in executeBindings.
    super(bindingComponent, root, 2
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        );
    this.message.setTag(null);
    this.root.setTag(null);
    this.waiting.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 lies in both the 0xd and 0xe masks, so a full invalidate refreshes both texts.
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

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 5 is the variable id for viewModel; any other id returns false and changes nothing.
    if (5 == variableId) {
      setViewModel((ch.slf.whiteriskmobile.components.tour.ui.deeplink.ShareViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable ch.slf.whiteriskmobile.components.tour.ui.deeplink.ShareViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x4 lies in both masks, so a new model makes both LiveData be read again and both texts be
      // set.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the index passed to updateLiveDataRegistration, so 0 routes to leadText and
    // 1 to statusMessage.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelLeadText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelStatusMessage((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelLeadText(androidx.lifecycle.LiveData<java.lang.String> ViewModelLeadText, int fieldId) {
    // Only fieldId 0, a value change, marks the text dirty; any other id is ignored and returns
    // false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelStatusMessage(androidx.lifecycle.LiveData<java.lang.String> ViewModelStatusMessage, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelLeadTextGetValue = null;
    java.lang.String viewModelStatusMessageGetValue = null;
    androidx.lifecycle.LiveData<java.lang.String> viewModelStatusMessage = null;
    androidx.lifecycle.LiveData<java.lang.String> viewModelLeadText = null;
    ch.slf.whiteriskmobile.components.tour.ui.deeplink.ShareViewModel viewModel = mViewModel;

    if ((dirtyFlags & 0xfL) != 0) {


        // 0xd is 0x1, 0x4 and 0x8 combined. Example: if only statusMessage changed, the flags are
        // 0x2, 0x2 & 0xd is 0, and leadText is neither read nor set.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.leadText
                    viewModelLeadText = viewModel.getLeadText();
                }
                // Registers the observer on every pass, so a new or null model moves or drops the
                // leadText observation.
                updateLiveDataRegistration(0, viewModelLeadText);


                if (viewModelLeadText != null) {
                    // read viewModel.leadText.getValue()
                    viewModelLeadTextGetValue = viewModelLeadText.getValue();
                }
        }
        // 0xe is 0x2, 0x4 and 0x8 combined, so a leadText-only change (0x1) skips this block.
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.statusMessage
                    viewModelStatusMessage = viewModel.getStatusMessage();
                }
                updateLiveDataRegistration(1, viewModelStatusMessage);


                if (viewModelStatusMessage != null) {
                    // read viewModel.statusMessage.getValue()
                    viewModelStatusMessageGetValue = viewModelStatusMessage.getValue();
                }
        }
    }
    if ((dirtyFlags & 0xdL) != 0) {

      // A null model or a null value passes null here as the text.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, viewModelLeadTextGetValue);
    }
    if ((dirtyFlags & 0xeL) != 0) {

      // Uses the same mask as the read above, so waiting is set only when its inputs changed.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.waiting, viewModelStatusMessageGetValue);
    }
  }
}
