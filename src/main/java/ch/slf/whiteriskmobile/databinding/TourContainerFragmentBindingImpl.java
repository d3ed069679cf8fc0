/*
 * Binds a TourContainerViewModel to the tour container layout, where the view model's
 * showUpdateHint LiveData<Boolean> decides whether the TextView in slot 1 is visible or gone.
 * mDirtyFlags records what changed: 0x1 for a new LiveData value, 0x2 for a new view model and 0x4
 * for a full invalidate. setViewModel and the LiveData change callback set a bit and request a
 * rebind. executeBindings later takes and clears the bits under the lock, re-reads the model,
 * re-registers the observer and applies the visibility.
 */
package ch.slf.whiteriskmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ch.slf.whiteriskmobile.R;

public class TourContainerFragmentBindingImpl extends TourContainerFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Only progressBar2 is located by its id, into slot 2 of the bindings array; mapBindings fills
   * slots 0 and 1 without this table.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.progressBar2, 2);
  }

  /**
   * The TextView in slot 1, with no public field; its visibility follows showUpdateHint.
   */
  @NonNull
  private final android.widget.TextView mboundView1;

  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x4.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public TourContainerFragmentBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: 0 is the root ConstraintLayout, 1 the TextView and 2 the progress bar.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private TourContainerFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field is watched: the showUpdateHint LiveData, registered as local field 0.
    super(bindingComponent, root, 1
        , (android.widget.ProgressBar) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.tourRoot.setTag(null);
    setRootTag(root);
    // Schedules the first pass, so the hint visibility is applied even before any view model is
    // set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 alone is enough, because executeBindings tests the 0x7 mask and any of the three
        // bits triggers a full re-read.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, including the 0x4 left by invalidateAll, counts as pending work.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 5 is the variable id for viewModel; any other id is refused by returning false.
    if (5 == variableId) {
      setViewModel((ch.slf.whiteriskmobile.components.tour.ui.TourContainerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable ch.slf.whiteriskmobile.components.tour.ui.TourContainerViewModel ViewModel) {
    // The field is written before bit 0x2 is set, so a pass that sees the bit reads the new model.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelShowUpdateHint((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelShowUpdateHint(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowUpdateHint, int fieldId) {
    // fieldId 0 signals that the LiveData value changed; setting 0x1 makes the next pass re-read
    // it.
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
    // Copying and clearing the flags together means changes that arrive during this pass set fresh
    // bits and cause another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewModelUpdateHintVISIBLEViewGONE = 0;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowUpdateHint = null;
    boolean viewModelShowUpdateHintGetValue = false;
    ch.slf.whiteriskmobile.components.tour.ui.TourContainerViewModel viewModel = mViewModel;
    java.lang.Boolean viewModelShowUpdateHintBoxedGetValue2sViewModelShowUpdateHintb = null;

    if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.showUpdateHint
                    viewModelShowUpdateHint = viewModel.getShowUpdateHint();
                }
                // Registers the observer on every pass, so swapping the view model moves the
                // observation to the new LiveData.
                updateLiveDataRegistration(0, viewModelShowUpdateHint);


                if (viewModelShowUpdateHint != null) {
                    // read viewModel.showUpdateHint.getValue()
                    viewModelShowUpdateHintBoxedGetValue2sViewModelShowUpdateHintb = viewModelShowUpdateHint.getValue();
                }


                // read safeUnbox(viewModel.showUpdateHint.getValue())
                viewModelShowUpdateHintGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowUpdateHintBoxedGetValue2sViewModelShowUpdateHintb);
            if((dirtyFlags & 0x7L) != 0) {
                // Example: a null model, or a null value, unboxes to false and gives 0x8
                // (View.GONE); a value of true gives 0 (View.VISIBLE).
                if(viewModelShowUpdateHintGetValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                    // read safeUnbox(viewModel.showUpdateHint.getValue()) ? View.VISIBLE : View.GONE
                    viewModelUpdateHintVISIBLEViewGONE = ((viewModelShowUpdateHintGetValue) ? (0x0) : (0x8));
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // Visibility is set whenever any of the three bits was set, even if the computed value did
      // not change.
      this.mboundView1.setVisibility(viewModelUpdateHintVISIBLEViewGONE);
    }
  }
}
