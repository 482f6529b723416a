/*
 * Keeps a class-description layout in step with a BookViewModel. Six LiveData values (favorite,
 * subtitle, expanded, loading, title and enabled flags) set the text or visibility of two included
 * view-more text bindings, an icon and a loading indicator. Each source of change sets its own bit
 * in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits,
 * re-reads only the LiveData whose bits are set, re-registers observers on them, writes the values
 * to the views, and then runs the included bindings. The included bindings are invalidated,
 * checked for pending work and given the lifecycle owner together with this binding.
 */
package com.weldaza.fma.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.binding.BindingAdapters;
import com.weldaza.fma.feature.book.classdetail.BookViewModel;
import com.weldaza.yogaroom.R;

public class ClassDescriptionBinding extends BaseClassDescriptionBinding {

    /**
     * Sized for the six binding slots. Slots 3 and 4 are filled with the two included
     * view_more_text_view bindings rather than plain views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    /**
     * Maps ids of views that have no binding expression to slots. descriptionIcon goes to slot 5,
     * which the private constructor reads as an ImageView.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    //region Initialization

    static {
        // Both includes hang off slot 0, the root layout, and use the same layout resource, so
        // only their slot numbers 3 and 4 tell them apart.
        sIncludes.setIncludes(0, new String[]{"view_more_text_view", "view_more_text_view"},
                new int[]{3, 4}, new int[]{com.weldaza.yogaroom.R.layout.view_more_text_view, com.weldaza.yogaroom.R.layout.view_more_text_view});
        sViewsWithIds.put(R.id.descriptionIcon, 5);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x200. Bits:
     * 0x1 and 0x2 included bindings, 0x4 favorite, 0x8 subtitle, 0x10 expanded, 0x20 loading, 0x40
     * title, 0x80 enabled, 0x100 view model, 0x200 full refresh.
     */
    private long mDirtyFlags = -1;

    /**
     * mapBindings walks the inflated root and fills a six-slot array using sIncludes and
     * sViewsWithIds. The private constructor then casts each slot to its view or binding type.
     */
    public ClassDescriptionBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ClassDescriptionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the count of local observable fields, matching local field ids 0 to 7 in
        // onFieldChange.
        super(bindingComponent, root, 8
                , (ViewMoreTextViewBinding) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (ViewMoreTextViewBinding) bindings[3]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        setContainedBinding(this.subtitleView);
        // These tags were only needed so mapBindings could locate the views.
        this.rootLayout.setTag(null);
        setContainedBinding(this.titleView);
        this.descriptionIcon.setTag(null);
        this.loadingIndicator.setTag(null);
        // Stores this binding on the root view. invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }
    //endregion

    //region View Model

    @Override
    public void setViewModel(@Nullable BookViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x100 is part of every per-value mask, 0x304 through 0x380, so a new view model
            // re-reads all six LiveData values.
            mDirtyFlags |= 0x100L;
        }
        // 2 is the same variable id that setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    //endregion

    //region Binding

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a change that arrives while views
        // are being written sets a fresh bit for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence viewModelTitleTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFavoriteFlag = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelExpandedFlag = null;
        BookViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoadingFlag = null;
        java.lang.Boolean viewModelFavoriteFlagGetValue = null;
        java.lang.CharSequence viewModelSubtitleTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelSubtitleText = null;
        java.lang.Boolean viewModelLoadingFlagGetValue = null;
        java.lang.Boolean viewModelEnabledFlagGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnabledFlag = null;
        java.lang.Boolean viewModelExpandedFlagGetValue = null;
        androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelTitleText = null;

        // 0x3fc covers bits 0x4 through 0x200, every bit that forces a LiveData read; the
        // included-binding bits 0x1 and 0x2 lie outside it.
        if ((dirtyFlags & 0x3fcL) != 0) {


            // Each mask pairs one value's bit with 0x100 and 0x200. Example: only the subtitle
            // LiveData emits, so dirtyFlags is 0x8. Then 0x8 & 0x308 is nonzero and the subtitle
            // is re-read, while 0x8 & 0x304 is zero, so the favorite flag is skipped. A null view
            // model yields null LiveData and null values.
            if ((dirtyFlags & 0x304L) != 0) {
                // read viewModel.favoriteFlag
                viewModelFavoriteFlag = (viewModel != null) ? viewModel.getFavoriteFlag() : null;
                // Moves the observer for local field 2 onto the current favoriteFlag LiveData, so
                // after a view model swap, changes from the new LiveData reach
                // onChangeFavoriteFlag.
                updateLiveDataRegistration(2, viewModelFavoriteFlag);
                // read viewModel.favoriteFlag.getValue()
                viewModelFavoriteFlagGetValue = (viewModelFavoriteFlag != null) ? viewModelFavoriteFlag.getValue() : null;
            }
            if ((dirtyFlags & 0x308L) != 0) {

                // read viewModel.subtitleText
                viewModelSubtitleText = (viewModel != null) ? viewModel.getSubtitleText() : null;
                updateLiveDataRegistration(3, viewModelSubtitleText);
                // read viewModel.subtitleText.getValue()
                viewModelSubtitleTextGetValue = (viewModelSubtitleText != null) ? viewModelSubtitleText.getValue() : null;
            }
            if ((dirtyFlags & 0x310L) != 0) {

                // read viewModel.expandedFlag
                viewModelExpandedFlag = (viewModel != null) ? viewModel.getExpandedFlag() : null;
                updateLiveDataRegistration(4, viewModelExpandedFlag);
                // read viewModel.expandedFlag.getValue()
                viewModelExpandedFlagGetValue = (viewModelExpandedFlag != null) ? viewModelExpandedFlag.getValue() : null;
            }
            if ((dirtyFlags & 0x320L) != 0) {

                // read viewModel.loadingFlag
                viewModelLoadingFlag = (viewModel != null) ? viewModel.getLoadingFlag() : null;
                updateLiveDataRegistration(5, viewModelLoadingFlag);
                // read viewModel.loadingFlag.getValue()
                viewModelLoadingFlagGetValue = (viewModelLoadingFlag != null) ? viewModelLoadingFlag.getValue() : null;
            }
            if ((dirtyFlags & 0x340L) != 0) {

                // read viewModel.titleText
                viewModelTitleText = (viewModel != null) ? viewModel.getTitleText() : null;
                updateLiveDataRegistration(6, viewModelTitleText);
                // read viewModel.titleText.getValue()
                viewModelTitleTextGetValue = (viewModelTitleText != null) ? viewModelTitleText.getValue() : null;
            }
            if ((dirtyFlags & 0x380L) != 0) {

                // read viewModel.enabledFlag
                viewModelEnabledFlag = (viewModel != null) ? viewModel.getEnabledFlag() : null;
                updateLiveDataRegistration(7, viewModelEnabledFlag);
                // read viewModel.enabledFlag.getValue()
                viewModelEnabledFlagGetValue = (viewModelEnabledFlag != null) ? viewModelEnabledFlag.getValue() : null;
            }
        }
        // Views are written under the same masks used for reading, so every value applied here was
        // read in this pass. The favorite flag drives subtitleView's visibility and the enabled
        // flag drives titleView's.
        if ((dirtyFlags & 0x304L) != 0) {

            BindingAdapters.setVisible(this.subtitleView.getRoot(), viewModelFavoriteFlagGetValue);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            this.subtitleView.setText(viewModelSubtitleTextGetValue);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            BindingAdapters.setVisible(this.titleView.getRoot(), viewModelEnabledFlagGetValue);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            this.titleView.setText(viewModelTitleTextGetValue);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            BindingAdapters.setVisible(this.descriptionIcon, viewModelExpandedFlagGetValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            BindingAdapters.setVisible(this.loadingIndicator, viewModelLoadingFlagGetValue);
        }
        // Runs the included bindings' own pending work after their text and visibility were set
        // above.
        executeBindingsOn(titleView);
        executeBindingsOn(subtitleView);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags; bit 0x200 alone matches every mask in
            // executeBindings.
            mDirtyFlags = 0x200L;
        }
        // The included bindings are invalidated too, so they also rebind in full.
        titleView.invalidateAll();
        subtitleView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Counts as pending if any dirty bit is set here, including 0x1 or 0x2, or if either
            // included binding has work of its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleView.hasPendingBindings()) {
            return true;
        }
        if (subtitleView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    //endregion

    //region Change Handling

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot a LiveData was registered under; ids 2 to 7 match the
        // updateLiveDataRegistration calls in executeBindings. A true result means the change
        // needs a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeIncludedTextA((ViewMoreTextViewBinding) object, fieldId);
            case 1:
                return onChangeIncludedTextB((ViewMoreTextViewBinding) object, fieldId);
            case 2:
                return onChangeFavoriteFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3:
                return onChangeSubtitleText((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
            case 4:
                return onChangeExpandedFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5:
                return onChangeLoadingFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6:
                return onChangeTitleText((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
            case 7:
                return onChangeEnabledFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncludedTextA(ViewMoreTextViewBinding includedTextA, int fieldId) {
        // Only fieldId 0 sets the bit; any other field id returns false and causes no rebind. The
        // other onChange methods below follow the same rule, each with its own bit.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludedTextB(ViewMoreTextViewBinding includedTextB, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFavoriteFlag(androidx.lifecycle.LiveData<java.lang.Boolean> favoriteFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitleText(androidx.lifecycle.LiveData<java.lang.CharSequence> subtitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeExpandedFlag(androidx.lifecycle.LiveData<java.lang.Boolean> expandedFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoadingFlag(androidx.lifecycle.LiveData<java.lang.Boolean> loadingFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitleText(androidx.lifecycle.LiveData<java.lang.CharSequence> titleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabledFlag(androidx.lifecycle.LiveData<java.lang.Boolean> enabledFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    //endregion

    //region Check for bindings

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to both included bindings, so their LiveData observation follows
        // the same lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        titleView.setLifecycleOwner(lifecycleOwner);
        subtitleView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 2, the view model, is handled; any other id returns false and changes
        // nothing. A value of the wrong type fails the cast.
        if (2 == variableId) {
            setViewModel((BookViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    //endregion
}
