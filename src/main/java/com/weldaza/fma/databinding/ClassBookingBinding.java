/*
 * Binds a class-booking layout to a ClassBookingViewModel: it observes eleven LiveData values from
 * the view model, pushes them into the text and visibility of the layout's views, and sends the
 * action button's click back to the view model. Changes arrive through setViewModel or
 * onFieldChange, which only set bits in mDirtyFlags under a lock and ask for a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose bits are set.
 * Each LiveData is fetched again from the view model when its own bit, the view-model bit or the
 * full-rebind bit is set, so replacing the view model moves every observation to the new instance.
 */
package com.weldaza.fma.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.weldaza.fma.feature.book.classdetail.ClassBookingViewModel;
import com.weldaza.fma.generated.callback.ClickListener;
import com.weldaza.fma.binding.BindingAdapters;
import com.weldaza.yogaroom.R;

public class ClassBookingBinding extends BookingDetailBindingBase implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions get fixed slots 11 and 12 in the bindings
        // array; mapBindings finds the other slots by the tags it reads from the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clock_icon, 11);
        sViewsWithIds.put(R.id.add_to_calendar_plus, 12);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener mCallback;
    public ClassBookingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 13 slots, indices 0 to 12, which the private constructor casts to the view
        // types it expects; slot 0 is the root ConstraintLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ClassBookingBinding(DataBindingComponent bindingComponent,
                            View root, Object[] bindings) {
        // 11 is the number of observable slots, matching localFieldId 0 to 10 in onFieldChange and
        // updateLiveDataRegistration. Each bindings index must match the view type cast here, or
        // construction fails with a ClassCastException.
        super(bindingComponent, root, 11
                , (android.widget.Button) bindings[9]
                , (androidx.constraintlayout.widget.Group) bindings[10]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        // Clear the lookup tags once each view has been mapped.
        this.actionButton.setTag(null);
        this.contentGroup.setTag(null);
        this.dateText.setTag(null);
        this.instructorText.setTag(null);
        this.timeText.setTag(null);
        this.classRoomText.setTag(null);
        this.spacesAvailableText.setTag(null);
        this.locationText.setTag(null);
        this.cancelledIcon.setTag(null);
        this.cancelledText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickListener(this, 1);
        // Marks everything dirty so the first binding pass fills every view and attaches the click
        // listener.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                    // This assigns rather than ORs: bit 12 (0x1000) alone is enough, because every
                    // mask in executeBindings includes it, so one pass refreshes all views.
                    mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means a binding pass is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted, as the view model; any other id returns false, so the
        // caller learns that this layout has no such variable.
        if (2 == variableId) {
            setViewModel((ClassBookingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ClassBookingViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 11 (0x800) is in every per-field mask, so a new view model makes the next pass
            // fetch and register all eleven LiveData values again.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, 0 to 10, and chooses which
        // bit to set; for example, a change from the slot-6 spots count reaches
        // onChangeViewModelSpotsCount and sets 0x40. Returning true tells the base class that a
        // rebind is needed; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsOpen(((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object), fieldId);
            case 1 :
                return onChangeViewModelIsWaitlisted(((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object), fieldId);
            case 2 :
                return onChangeViewModelClassName(((androidx.lifecycle.LiveData<java.lang.String>) object), fieldId);
            case 3 :
                return onChangeViewModelInstructor(((androidx.lifecycle.LiveData<java.lang.String>) object), fieldId);
            case 4 :
                return onChangeViewModelIsFavorite(((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object), fieldId);
            case 5 :
                return onChangeViewModelDateLabel(((androidx.lifecycle.LiveData<java.lang.String>) object), fieldId);
            case 6 :
                return onChangeViewModelSpotsCount(((androidx.lifecycle.LiveData<java.lang.Integer>) object), fieldId);
            case 7 :
                return onChangeViewModelIsCancelled(((androidx.lifecycle.LiveData<java.lang.Boolean>) object), fieldId);
            case 8 :
                return onChangeViewModelIsLoading(((androidx.lifecycle.LiveData<java.lang.Boolean>) object), fieldId);
            case 9 :
                return onChangeViewModelLocation(((androidx.lifecycle.LiveData<java.lang.String>) object), fieldId);
            case 10 :
                return onChangeViewModelTimeText(((androidx.lifecycle.LiveData<java.lang.String>) object), fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to fieldId 0 and sets the single bit 1 << slot, here 0x1 for slot
     * 0; any other fieldId returns false and leaves the flags untouched.
     */
    private boolean onChangeViewModelIsOpen(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelIsOpen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsWaitlisted(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelIsWaitlisted, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelClassName(androidx.lifecycle.LiveData<java.lang.String> ViewModelClassName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInstructor(androidx.lifecycle.LiveData<java.lang.String> ViewModelInstructor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsFavorite(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelIsFavorite, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDateLabel(androidx.lifecycle.LiveData<java.lang.String> ViewModelDateLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 sets bit 0x40, which executeBindings turns into the pluralised spaces text.
     */
    private boolean onChangeViewModelSpotsCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelSpotsCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCancelled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsCancelled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLocation(androidx.lifecycle.LiveData<java.lang.String> ViewModelLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 sets 0x400, the highest field bit; 0x800 and 0x1000 above it belong to the view
     * model and to the full rebind.
     */
    private boolean onChangeViewModelTimeText(androidx.lifecycle.LiveData<java.lang.String> ViewModelTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear the flags under the lock, so a change that arrives while views are
            // being updated sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read the view model once; it may be null, and then every value below becomes null or
        // false.
        ClassBookingViewModel viewModel = mViewModel;
        String viewModelSpotsText = null;
        Boolean viewModelIsWaitlistedValue;
        int viewModelIsWaitlistedNull;
        String viewModelClassRoomText;
        String viewModelInstructor;
        Boolean viewModelIsFavoriteValue;
        int viewModelIsFavoriteNull;
        Integer viewModelSpotsCount;
        int viewModelSpotsCountNull;
        int viewModelIsLoadingNull;
        Boolean viewModelIsLoadingValue;
        String viewModelTimeText;
        String viewModelDateLabel;
        int viewModelIsOpenNull;
        Boolean viewModelIsOpenValue;
        int viewModelLocationEqualsTBD;
        String viewModelLocation;
        Boolean viewModelIsCancelled;

        // 0x1fff covers bits 0 to 12; with none of them set, no LiveData is read and the else
        // branch nulls every local.
        if ((dirtyFlags & 0x1fffL) != 0) {
            // Mask 0x1801 = full rebind (0x1000) + new view model (0x800) + isOpen changed (0x1).
            // Example: only isOpen changes, so dirtyFlags is 0x1; 0x1 & 0x1801 is non-zero and
            // this block runs, while the other masks give zero and leave their views alone.
            long isOpenDirty = dirtyFlags & 0x1801L;
            if (isOpenDirty != 0) {
                MediatorLiveData<Boolean> viewModelIsOpen = viewModel != null ? viewModel.isOpen() : null;
                // Registering slot 0 with the current LiveData instance makes its later changes
                // call onFieldChange(0, ...); passing null drops the previous observation.
                updateLiveDataRegistration(0, viewModelIsOpen);
                viewModelIsOpenValue = viewModelIsOpen != null ? viewModelIsOpen.getValue() : null;
                // The null marker lets later code unbox the value only when it is present.
                viewModelIsOpenNull = viewModelIsOpenValue == null ? 1 : 0;
                if (isOpenDirty != 0) {
                    // Bits 13 and up are set only in the local copy and record whether the value
                    // was null (0x100000) or present (0x80000); mDirtyFlags never receives them.
                    dirtyFlags |= viewModelIsOpenNull != 0 ? 0x100000L : 0x80000L;
                }
            } else {
                viewModelIsOpenValue = null;
                viewModelIsOpenNull = 0;
            }
            long isWaitlistedDirty = dirtyFlags & 0x1802L;
            if (isWaitlistedDirty != 0) {
                MediatorLiveData<Boolean> viewModelIsWaitlisted = viewModel != null ? viewModel.isWaitlisted() : null;
                updateLiveDataRegistration(1, viewModelIsWaitlisted);
                viewModelIsWaitlistedValue = viewModelIsWaitlisted != null ? viewModelIsWaitlisted.getValue() : null;
                viewModelIsWaitlistedNull = viewModelIsWaitlistedValue == null ? 1 : 0;
                if (isWaitlistedDirty != 0) {
                    dirtyFlags |= viewModelIsWaitlistedNull != 0 ? 0x4000L : 0x2000L;
                }
            } else {
                viewModelIsWaitlistedValue = null;
                viewModelIsWaitlistedNull = 0;
            }
            if ((dirtyFlags & 0x1804L) != 0) {
                LiveData<String> viewModelClassName = viewModel != null ? viewModel.getClassName() : null;
                updateLiveDataRegistration(2, viewModelClassName);
                String className = viewModelClassName != null ? viewModelClassName.getValue() : null;
                // The class name is formatted into the class_room string using classRoomText's
                // resources; the lookup runs even when the name is null.
                viewModelClassRoomText = classRoomText.getResources().getString(R.string.class_room, className);
            } else {
                viewModelClassRoomText = null;
            }
            if ((dirtyFlags & 0x1808L) != 0) {
                LiveData<String> viewModelInstructorData = viewModel != null ? viewModel.getInstructor() : null;
                updateLiveDataRegistration(3, viewModelInstructorData);
                viewModelInstructor = viewModelInstructorData != null ? viewModelInstructorData.getValue() : null;
            } else {
                viewModelInstructor = null;
            }
            long isFavoriteDirty = dirtyFlags & 0x1810L;
            if (isFavoriteDirty != 0) {
                MediatorLiveData<Boolean> viewModelIsFavorite = viewModel != null ? viewModel.isFavorite() : null;
                updateLiveDataRegistration(4, viewModelIsFavorite);
                viewModelIsFavoriteValue = viewModelIsFavorite != null ? viewModelIsFavorite.getValue() : null;
                viewModelIsFavoriteNull = viewModelIsFavoriteValue == null ? 1 : 0;
                if (isFavoriteDirty != 0) {
                    dirtyFlags |= viewModelIsFavoriteNull != 0 ? 0x10000L : 0x8000L;
                }
            } else {
                viewModelIsFavoriteValue = null;
                viewModelIsFavoriteNull = 0;
            }
            if ((dirtyFlags & 0x1820L) != 0) {
                LiveData<String> viewModelDateLabelData = viewModel != null ? viewModel.getDateLabel() : null;
                updateLiveDataRegistration(5, viewModelDateLabelData);
                viewModelDateLabel = viewModelDateLabelData != null ? viewModelDateLabelData.getValue() : null;
            } else {
                viewModelDateLabel = null;
            }
            long spotsCountDirty = dirtyFlags & 0x1840L;
            if (spotsCountDirty != 0) {
                LiveData<Integer> viewModelSpotsCountData = viewModel != null ? viewModel.getSpotsCount() : null;
                updateLiveDataRegistration(6, viewModelSpotsCountData);
                viewModelSpotsCount = viewModelSpotsCountData != null ? viewModelSpotsCountData.getValue() : null;
                viewModelSpotsCountNull = viewModelSpotsCount == null ? 1 : 0;
                if (spotsCountDirty != 0) {
                    dirtyFlags |= viewModelSpotsCountNull != 0 ? 0x1000000L : 0x800000L;
                }
            } else {
                viewModelSpotsCount = null;
                viewModelSpotsCountNull = 0;
            }
            if ((dirtyFlags & 0x1880L) != 0) {
                LiveData<Boolean> viewModelIsCancelledData = viewModel != null ? viewModel.isCancelled() : null;
                updateLiveDataRegistration(7, viewModelIsCancelledData);
                viewModelIsCancelled = viewModelIsCancelledData != null ? viewModelIsCancelledData.getValue() : null;
            } else {
                viewModelIsCancelled = null;
            }
            long isLoadingDirty = dirtyFlags & 0x1900L;
            if (isLoadingDirty != 0) {
                LiveData<Boolean> viewModelIsLoading = viewModel != null ? viewModel.isLoading() : null;
                updateLiveDataRegistration(8, viewModelIsLoading);
                viewModelIsLoadingValue = viewModelIsLoading != null ? viewModelIsLoading.getValue() : null;
                viewModelIsLoadingNull = viewModelIsLoadingValue == null ? 1 : 0;
                if (isLoadingDirty != 0) {
                    dirtyFlags |= viewModelIsLoadingNull != 0 ? 0x400000L : 0x200000L;
                }
            } else {
                viewModelIsLoadingValue = null;
                viewModelIsLoadingNull = 0;
            }
            long locationDirty = dirtyFlags & 0x1a00L;
            if (locationDirty != 0) {
                LiveData<String> viewModelLocationData = viewModel != null ? viewModel.getLocation() : null;
                updateLiveDataRegistration(9, viewModelLocationData);
                viewModelLocation = viewModelLocationData != null ? viewModelLocationData.getValue() : null;
                // Only the exact, case-sensitive string "TBD" matches; null and other spellings
                // pass through. Only the match is recorded here; the replacement text is picked
                // after all values are read.
                viewModelLocationEqualsTBD = "TBD".equals(viewModelLocation) ? 1 : 0;
                if (locationDirty != 0) {
                    dirtyFlags |= viewModelLocationEqualsTBD != 0 ? 0x40000L : 0x20000L;
                }
            } else {
                viewModelLocation = null;
                viewModelLocationEqualsTBD = 0;
            }
            // Time text uses mask 0x1c00 = 0x1000 + 0x800 + 0x400.
            if ((dirtyFlags & 0x1c00L) != 0) {
                LiveData<String> viewModelTimeTextData = viewModel != null ? viewModel.getTimeText() : null;
                updateLiveDataRegistration(10, viewModelTimeTextData);
                viewModelTimeText = viewModelTimeTextData != null ? viewModelTimeTextData.getValue() : null;
            } else {
                viewModelTimeText = null;
            }
        } else {
            // With no relevant bit set, every local gets a placeholder; each view update below is
            // gated by a mask that is then zero, so no placeholder reaches a view.
            viewModelTimeText = null;
            viewModelLocation = null;
            viewModelIsCancelled = null;
            viewModelIsOpenValue = null;
            viewModelDateLabel = null;
            viewModelIsWaitlistedValue = null;
            viewModelClassRoomText = null;
            viewModelInstructor = null;
            viewModelIsFavoriteValue = null;
            viewModelSpotsCount = null;
            viewModelIsLoadingValue = null;
            viewModelLocationEqualsTBD = 0;
            viewModelIsOpenNull = 0;
            viewModelIsWaitlistedNull = 0;
            viewModelIsFavoriteNull = 0;
            viewModelSpotsCountNull = 0;
            viewModelIsLoadingNull = 0;
        }
        long isWaitlistedFlags = dirtyFlags & 0x1802L;
        // A null or unread Boolean becomes false; for example, isWaitlisted holding null gives
        // viewModelIsWaitlistedNull = 1, so booleanValue() is never called on null.
        boolean viewModelIsWaitlistedJavaLangBooleanFalse = isWaitlistedFlags != 0 && viewModelIsWaitlistedNull == 0 ? viewModelIsWaitlistedValue.booleanValue() : false;
        long isFavoriteFlags = dirtyFlags & 0x1810L;
        boolean viewModelIsFavoriteJavaLangBooleanFalse = isFavoriteFlags != 0 && viewModelIsFavoriteNull == 0 ? viewModelIsFavoriteValue.booleanValue() : false;
        long locationFlags = dirtyFlags & 0x1a00L;
        if (locationFlags != 0) {
            // A location of exactly "TBD" is shown as the enrollment_time_tbd string; "Studio 2",
            // for example, is shown as it is.
            if (viewModelLocationEqualsTBD != 0) {
                viewModelLocation = locationText.getResources().getString(R.string.enrollment_time_tbd);
            }
        } else {
            viewModelLocation = null;
        }
        long isOpenFlags = dirtyFlags & 0x1801L;
        boolean viewModelIsOpenJavaLangBooleanFalse;
        if (isOpenFlags != 0 && viewModelIsOpenNull == 0) {
            // Unboxing happens only when viewModelIsOpenNull is 0, so the value is non-null here.
            viewModelIsOpenJavaLangBooleanFalse = viewModelIsOpenValue;
        } else {
            viewModelIsOpenJavaLangBooleanFalse = false;
        }
        long isLoadingFlags = dirtyFlags & 0x1900L;
        boolean viewModelIsLoadingJavaLangBooleanFalse = isLoadingFlags != 0 && viewModelIsLoadingNull == 0 ? viewModelIsLoadingValue.booleanValue() : false;
        long spotsCountFlags = dirtyFlags & 0x1840L;
        if (spotsCountFlags != 0) {
            int spotsCount;
            // A missing count is treated as 0 so the plural lookup still gets an int: null gives 0
            // and 3 stays 3, and that number both picks the R.plurals.pluralSpaceAvailable form
            // and fills its format argument.
            if (viewModelSpotsCountNull != 0) {
                spotsCount = 0;
            } else {
                spotsCount = viewModelSpotsCount;
            }
            spacesAvailableText.getResources().getQuantityString(R.plurals.pluralSpaceAvailable, spotsCount, Integer.valueOf(spotsCount));
            viewModelSpotsText = spacesAvailableText.getResources().getQuantityString(R.plurals.pluralSpaceAvailable, spotsCount, Integer.valueOf(spotsCount));
        }
        if ((dirtyFlags & 0x1000L) != 0) {
            // The click listener depends on no data, so it is set only on a full rebind (bit 12),
            // which invalidateAll triggers from the constructor.
            this.actionButton.setOnClickListener(mCallback);
        }
        // Each visibility comes from its own LiveData through BindingAdapters.setVisible:
        // contentGroup from isFavorite, instructorText from isLoading, classRoomText from
        // isWaitlisted, spacesAvailableText from isOpen.
        if (isFavoriteFlags != 0) {
            BindingAdapters.setVisible(this.contentGroup, viewModelIsFavoriteJavaLangBooleanFalse);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            TextViewBindingAdapter.setText(this.dateText, viewModelDateLabel);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            TextViewBindingAdapter.setText(this.instructorText, viewModelInstructor);
        }
        if (isLoadingFlags != 0) {
            BindingAdapters.setVisible(this.instructorText, viewModelIsLoadingJavaLangBooleanFalse);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, viewModelTimeText);
        }
        if ((dirtyFlags & 0x1804L) != 0) {
            TextViewBindingAdapter.setText(this.classRoomText, viewModelClassRoomText);
        }
        if (isWaitlistedFlags != 0) {
            BindingAdapters.setVisible(this.classRoomText, viewModelIsWaitlistedJavaLangBooleanFalse);
        }
        if (spotsCountFlags != 0) {
            TextViewBindingAdapter.setText(this.spacesAvailableText, viewModelSpotsText);
        }
        if (isOpenFlags != 0) {
            BindingAdapters.setVisible(this.spacesAvailableText, viewModelIsOpenJavaLangBooleanFalse);
        }
        if (locationFlags != 0) {
            TextViewBindingAdapter.setText(this.locationText, viewModelLocation);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            // The raw Boolean, which may be null, goes to setVisible for both cancellation views.
            BindingAdapters.setVisible(this.cancelledIcon, viewModelIsCancelled);
            BindingAdapters.setVisible(this.cancelledText, viewModelIsCancelled);
        }
    }
    @Override
    public final void onClick(int callbackId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        ClassBookingViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;


        // With no view model set, the click is ignored; callbackId is not checked because this
        // binding registers only callback 1.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onActionButtonClicked();
        }
    }
    // dirty flags: bits 0-10 track the LiveData fields, bit 11 the view model, bit 12 a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
