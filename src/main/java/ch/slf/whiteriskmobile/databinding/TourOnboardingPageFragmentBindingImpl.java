/*
 * Binds an OnboardingPageViewModel to one onboarding page. The root ConstraintLayout is slot 0 and
 * the teaser, title and text, found by their binding tags, are slots 1 to 3. The view model's
 * config LiveData is observed as local field 0: each new config sets the title and text from its
 * string resource ids. The teaser shows the drawable of viewModel.teaserRes(), read again when the
 * view model changes. Flags: 0x1 config value changed, 0x2 view model changed, 0x4 invalidateAll.
 */
package ch.slf.whiteriskmobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TourOnboardingPageFragmentBindingImpl extends TourOnboardingPageFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public TourOnboardingPageFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TourOnboardingPageFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is watched: the config LiveData, registered as local field 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.constraintLayout.setTag(null);
        this.teaser.setTag(null);
        this.text.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // 5 is the variable id for viewModel; any other id is refused.
        if (5 == variableId) {
            setViewModel((ch.slf.whiteriskmobile.components.tour.ui.onboarding.page.OnboardingPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ch.slf.whiteriskmobile.components.tour.ui.onboarding.page.OnboardingPageViewModel ViewModel) {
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
                return onChangeViewModelConfig((androidx.lifecycle.MutableLiveData<ch.slf.whiteriskmobile.components.tour.ui.onboarding.page.OnboardingPageConfig>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelConfig(androidx.lifecycle.MutableLiveData<ch.slf.whiteriskmobile.components.tour.ui.onboarding.page.OnboardingPageConfig> ViewModelConfig, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable viewModelTeaserRes = null;
        androidx.lifecycle.MutableLiveData<ch.slf.whiteriskmobile.components.tour.ui.onboarding.page.OnboardingPageConfig> viewModelConfig = null;
        ch.slf.whiteriskmobile.components.tour.ui.onboarding.page.OnboardingPageConfig viewModelConfigGetValue = null;
        int viewModelConfigTitleResId = 0;
        int viewModelConfigTextResId = 0;
        ch.slf.whiteriskmobile.components.tour.ui.onboarding.page.OnboardingPageViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.teaserRes()
                        viewModelTeaserRes = viewModel.teaserRes();
                    }
            }

                if (viewModel != null) {
                    // read viewModel.config
                    viewModelConfig = viewModel.getConfig();
                }
                // Registered on every pass, so a new view model moves the observation to its
                // config.
                updateLiveDataRegistration(0, viewModelConfig);


                if (viewModelConfig != null) {
                    // read viewModel.config.getValue()
                    viewModelConfigGetValue = viewModelConfig.getValue();
                }


                if (viewModelConfigGetValue != null) {
                    // read viewModel.config.getValue().titleResId
                    viewModelConfigTitleResId = viewModelConfigGetValue.getTitleResId();
                    // read viewModel.config.getValue().textResId
                    viewModelConfigTextResId = viewModelConfigGetValue.getTextResId();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.teaser, viewModelTeaserRes);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.text.setText(viewModelConfigTextResId);
            this.title.setText(viewModelConfigTitleResId);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.config
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag mapping end*/
}
