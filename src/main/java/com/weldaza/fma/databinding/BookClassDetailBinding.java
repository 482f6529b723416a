/*
 * Binds a class-detail screen to one ClassDetailViewModel. Setting the model, or a change in any
 * observed LiveData or included binding, sets bits in the shared mask mDirtyFlags, and
 * requestRebind schedules executeBindings. executeBindings takes and clears the mask, re-reads
 * only the affected values and writes visibility, text, an icon and sub-view-models to the views.
 * Invalidation, pending checks, the lifecycle owner and execution are passed on to each of the
 * eight included bindings. Two click listeners send the primary and secondary buttons back to the
 * model through onClick.
 */
package com.weldaza.fma.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.weldaza.fma.binding.BindingAdapters;
import com.weldaza.fma.emptyview.viewmodel.EmptyViewModel;
import com.weldaza.fma.feature.book.classdetail.BookViewModel;
import com.weldaza.fma.feature.book.classdetail.ClassBookingViewModel;
import com.weldaza.fma.feature.book.classdetail.ClassCheckedInViewModel;
import com.weldaza.fma.feature.book.classdetail.ClassDetailViewModel;
import com.weldaza.fma.generated.callback.ClickListener;
import com.weldaza.yogaroom.R;
import com.google.android.material.button.MaterialButton;

/**
 * The parent class declares the view fields and mClassDetail used here. Implementing ClickHandler
 * lets both ClickListener instances call back into onClick with their own id.
 */
public class BookClassDetailBinding extends FragmentClassDetailBinding implements ClickListener.ClickHandler {

    /**
     * Table of included layouts read by mapBindings. For a parent slot it lists the layout names,
     * the array slots their bindings take and their layout resources, so the constructor can cast
     * those slots to binding types.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives views that carry an id but no expression a slot of their own, 16 and 17 here, so
     * mapBindings still places them in the array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 18 is the total slot count. It must equal the count passed to mapBindings, since slots 0
        // to 17 are cast by position in the constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        // The three arrays are parallel: the name, slot and layout at the same position belong
        // together. Root slot 0 holds the toolbar (8), the loading overlay (14) and the empty
        // screen (15).
        sIncludes.setIncludes(0, 
            new String[] {"app_toolbar_data", "loading_overlay_data", "empty_screen_layout"},
            new int[] {8, 14, 15},
            new int[] {com.weldaza.yogaroom.R.layout.app_toolbar_data, com.weldaza.yogaroom.R.layout.loading_overlay_data, com.weldaza.yogaroom.R.layout.empty_screen_layout});
        // Slot 2, kept as mboundView2, holds the header section at slot 9.
        sIncludes.setIncludes(2, 
            new String[] {"view_class_header"},
            new int[] {9},
            new int[] {com.weldaza.yogaroom.R.layout.view_class_header});
        // Slot 3, the sections container, holds four sections at slots 10 to 13, the same indexes
        // the constructor casts to the staff, location, checked-in and description bindings.
        sIncludes.setIncludes(3, 
            new String[] {"view_class_staff", "view_class_location", "view_class_checked_in", "view_class_description"},
            new int[] {10, 11, 12, 13},
            new int[] {com.weldaza.yogaroom.R.layout.view_class_staff, com.weldaza.yogaroom.R.layout.view_class_location, com.weldaza.yogaroom.R.layout.view_class_checked_in, com.weldaza.yogaroom.R.layout.view_class_description});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.weldaza.yogaroom.R.id.actions, 16);
        sViewsWithIds.put(com.weldaza.yogaroom.R.id.snackbar_anchor, 17);
    }
    /**
     * Bits 0x1 to 0x400000 are 1 << localFieldId for ids 0 to 22. 0x800000 marks a new model and
     * 0x1000000 is the full-invalidate bit. Starting at -1 sets every bit, so all is dirty before
     * the first pass. Every read and write happens under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout mboundView2;
    /**
     * countText sits at slot 4. Its text comes from the booking-message resource and its
     * visibility is the inverse of statusVisible.
     */
    @NonNull
    private final TextView countText;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Both listeners are built once in the constructor and attached only on a full-invalidate
     * pass. They read the model at click time, so a new model needs no reattachment.
     */
    @Nullable
    private final View.OnClickListener mCallback2;

    /**
     * mapBindings walks the inflated root and uses sIncludes and sViewsWithIds to fill an 18-slot
     * array. The private constructor then unpacks that array.
     */
    public BookClassDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private BookClassDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 23 is the number of local observable ids (0 to 22) the base class tracks. The casts that
        // follow are positional, for example slot 16 is the actions FrameLayout and slot 17 the
        // snackbar anchor View.
        super(bindingComponent, root, 23
            , (FrameLayout) bindings[16]
            , (AppToolbarDataBinding) bindings[8]
            , (ConstraintLayout) bindings[5]
            , (BookingItemBinding) bindings[12]
            , (BaseClassDescriptionBinding) bindings[13]
            , (LinearLayout) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (BookingDetailBindingBase) bindings[9]
            , (LocationBindingBase) bindings[11]
            , (BaseBinding) bindings[10]
            , (ClassDetailBaseBinding) bindings[15]
            , (LoadingBindingBase) bindings[14]
            , (MaterialButton) bindings[6]
            , (ScrollView) bindings[1]
            , (Button) bindings[7]
            , (View) bindings[17]
            );
        // setContainedBinding ties each included binding to this one, so a rebind it requests is
        // routed up to this binding.
        setContainedBinding(this.appToolbar);
        // mapBindings found these views by their tags. Clearing the tags afterwards leaves the
        // view tag free for other use.
        this.statusLayout.setTag(null);
        setContainedBinding(this.checkedInSection);
        setContainedBinding(this.classDescription);
        this.sectionsContainer.setTag(null);
        this.classDetailContainer.setTag(null);
        setContainedBinding(this.headerSection);
        setContainedBinding(this.locationSection);
        setContainedBinding(this.staffSection);
        setContainedBinding(this.emptyScreen);
        setContainedBinding(this.loadingOverlay);
        this.mboundView2 = (ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.countText = (TextView) bindings[4];
        this.countText.setTag(null);
        this.actionButton.setTag(null);
        this.scrollView.setTag(null);
        this.secondaryButton.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        // The ids 1 and 2 come back as sourceId in onClick and must match its cases.
        mCallback2 = new ClickListener(this, 2);
        // Runs last, once the listeners exist, because the first executeBindings pass attaches
        // them.
        invalidateAll();
    }

    /**
     * Replaces the mask with the full-invalidate bit alone instead of OR-ing it in. Each mask
     * tested in executeBindings except the local 0x4000000 contains this bit, so that one bit
     * reruns every read and write.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000000L;
        }
        // Each included binding keeps its own mask, so it must be invalidated separately.
        appToolbar.invalidateAll();
        headerSection.invalidateAll();
        staffSection.invalidateAll();
        locationSection.invalidateAll();
        checkedInSection.invalidateAll();
        classDescription.invalidateAll();
        loadingOverlay.invalidateAll();
        emptyScreen.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this mask is non-zero or any included binding has pending bindings.
     * It stops at the first hit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appToolbar.hasPendingBindings()) {
            return true;
        }
        if (headerSection.hasPendingBindings()) {
            return true;
        }
        if (staffSection.hasPendingBindings()) {
            return true;
        }
        if (locationSection.hasPendingBindings()) {
            return true;
        }
        if (checkedInSection.hasPendingBindings()) {
            return true;
        }
        if (classDescription.hasPendingBindings()) {
            return true;
        }
        if (loadingOverlay.hasPendingBindings()) {
            return true;
        }
        if (emptyScreen.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 2, the class-detail model, is accepted. Any other id returns false so the
     * caller knows the value was not taken. A non-null object of the wrong type fails with
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setClassDetail((ClassDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x800000, which every model-dependent mask in executeBindings includes, so a new
     * model rereads all values. A null model is allowed: each LiveData lookup then yields null,
     * which clears its registration and leaves the values at null, false or 0.
     */
    @Override
    public void setClassDetail(@Nullable ClassDetailViewModel ClassDetail) {
        this.mClassDetail = ClassDetail;
        synchronized(this) {
            mDirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * LiveData registrations are only observed while a lifecycle owner is set. Each included
     * binding gets the same owner so the nested views follow the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appToolbar.setLifecycleOwner(lifecycleOwner);
        headerSection.setLifecycleOwner(lifecycleOwner);
        staffSection.setLifecycleOwner(lifecycleOwner);
        locationSection.setLifecycleOwner(lifecycleOwner);
        checkedInSection.setLifecycleOwner(lifecycleOwner);
        classDescription.setLifecycleOwner(lifecycleOwner);
        loadingOverlay.setLifecycleOwner(lifecycleOwner);
        emptyScreen.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the id passed to updateLiveDataRegistration or the id of an included
     * binding. Each handler ORs 1 << id into the mask. For example, id 12 sets 0x1000, which the
     * loading-overlay block tests. A true result makes the base class request a rebind, while an
     * id with no case returns false and does nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCheckedInSection((BookingItemBinding) object, fieldId);
            case 1 :
                return onChangeCountTextRes((MediatorLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeStaffVisible((MediatorLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeActionButtonIconRes((MediatorLiveData<Integer>) object, fieldId);
            case 4 :
                return onChangeStaffSection((BaseBinding) object, fieldId);
            case 5 :
                return onChangeEmptyScreenVisible((MutableLiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeHeaderSection((BookingDetailBindingBase) object, fieldId);
            case 7 :
                return onChangeLocationVisible((MutableLiveData<Boolean>) object, fieldId);
            case 8 :
                return onChangeStatusVisible((MediatorLiveData<Boolean>) object, fieldId);
            case 9 :
                return onChangeEmptyScreen((ClassDetailBaseBinding) object, fieldId);
            case 10 :
                return onChangeLocationSection((LocationBindingBase) object, fieldId);
            case 11 :
                return onChangeCheckedInVisible((MediatorLiveData<Boolean>) object, fieldId);
            case 12 :
                return onChangeLoadingVisible((MutableLiveData<Boolean>) object, fieldId);
            case 15 :
                return onChangeSecondaryButtonTextRes((MediatorLiveData<Integer>) object, fieldId);
            case 16 :
                return onChangeDescriptionSection((BaseClassDescriptionBinding) object, fieldId);
            case 17 :
                return onChangeToolbar((AppToolbarDataBinding) object, fieldId);
            case 18 :
                return onChangeDescriptionVisible((LiveData<Boolean>) object, fieldId);
            case 19 :
                return onChangeActionButtonVisible((LiveData<Boolean>) object, fieldId);
            case 20 :
                return onChangeActionButtonTextRes((MediatorLiveData<Integer>) object, fieldId);
            case 21 :
                return onChangeSecondaryButtonVisible((MediatorLiveData<Boolean>) object, fieldId);
            case 22 :
                return onChangeLoadingOverlay((LoadingBindingBase) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 stands for a change of the whole object. A change to one named property gives a
     * different fieldId, returns false and triggers no rebind here.
     */
    private boolean onChangeCheckedInSection(BookingItemBinding CheckedInSection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is 1 << 1 for id 1 and is tested as 0x1800002 by the count-text block.
     */
    private boolean onChangeCountTextRes(MediatorLiveData<Integer> CountTextRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStaffVisible(MediatorLiveData<Boolean> StaffVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActionButtonIconRes(MediatorLiveData<Integer> ActionButtonIconRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStaffSection(BaseBinding StaffSection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyScreenVisible(MutableLiveData<Boolean> EmptyScreenVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderSection(BookingDetailBindingBase HeaderSection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLocationVisible(MutableLiveData<Boolean> LocationVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusVisible(MediatorLiveData<Boolean> StatusVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyScreen(ClassDetailBaseBinding EmptyScreen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLocationSection(LocationBindingBase LocationSection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCheckedInVisible(MediatorLiveData<Boolean> CheckedInVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 is 1 << 12. The block that reads getCancelling and shows the loading overlay
     * tests it.
     */
    private boolean onChangeLoadingVisible(MutableLiveData<Boolean> LoadingVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Ids 15 and up continue the same rule: 0x8000 is 1 << 15, tested by the secondary-button text
     * block.
     */
    private boolean onChangeSecondaryButtonTextRes(MediatorLiveData<Integer> SecondaryButtonTextRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDescriptionSection(BaseClassDescriptionBinding DescriptionSection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(AppToolbarDataBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDescriptionVisible(LiveData<Boolean> DescriptionVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActionButtonVisible(LiveData<Boolean> ActionButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActionButtonTextRes(MediatorLiveData<Integer> ActionButtonTextRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondaryButtonVisible(MediatorLiveData<Boolean> SecondaryButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x400000 is 1 << 22, the highest field bit. The next bit, 0x800000, belongs to the model
     * setter.
     */
    private boolean onChangeLoadingOverlay(LoadingBindingBase LoadingOverlay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases. First it reads and registers the values whose bits are dirty, then it
     * writes to a view only under the same mask its value was read under. A local left at its
     * default is therefore never written out.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the mask and clears it in one locked step. A change that arrives during the pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the model once so the whole pass works from one instance even if setClassDetail
        // runs meanwhile.
        ClassDetailViewModel classDetail = mClassDetail;
        boolean actionButtonHasIcon = false;
        int countTextRes = 0;
        Boolean staffVisible = null;
        Integer actionButtonIconRes = null;
        ClassCheckedInViewModel checkedInSectionModel = null;
        EmptyViewModel emptyScreenModel = null;
        ClassBookingViewModel headerSectionModel = null;
        BookViewModel descriptionSectionModel = null;
        BookViewModel staffSectionModel = null;
        ClassBookingViewModel locationSectionModel = null;
        Boolean emptyScreenVisible = null;
        boolean scrollViewVisible = false;
        Boolean locationVisible = null;
        Boolean statusVisible = null;
        boolean countTextVisible = false;
        Boolean checkedInVisible = null;
        Boolean loadingVisible = null;
        String secondaryButtonText = null;
        Boolean descriptionVisible = null;
        Boolean actionButtonVisible = null;
        Boolean secondaryButtonVisible = null;

        // Combines the model and full-invalidate bits with the LiveData field bits. When none is
        // set, the whole read phase is skipped and every local keeps its null, false or 0 default.
        if ((dirtyFlags & 0x1bcf9aeL) != 0) {
            // Each block follows one pattern: get the LiveData from the model (null without a
            // model), register it under its id, then read its current value.
            if ((dirtyFlags & 0x1800002L) != 0) {
                LiveData<Integer> countTextResData = null;
                if (classDetail != null) {
                    countTextResData = classDetail.getBookingMessageRes();
                }
                // updateLiveDataRegistration moves the observer for id 1 to this LiveData and
                // drops any earlier one, or only drops it when given null. Later changes then come
                // back as onFieldChange with id 1.
                updateLiveDataRegistration(1, countTextResData);
                // safeUnbox turns a null value into 0, and 0 later skips setText.
                countTextRes = ViewDataBinding.safeUnbox(countTextResData != null ? countTextResData.getValue() : null);
            }
            if ((dirtyFlags & 0x1800004L) != 0) {
                LiveData<Boolean> staffVisibleData = null;
                if (classDetail != null) {
                    staffVisibleData = classDetail.isStaffVisible();
                }
                updateLiveDataRegistration(2, staffVisibleData);
                if (staffVisibleData != null) {
                    staffVisible = staffVisibleData.getValue();
                }
            }
            // The icon block also decides which branch the drawable lookup takes, using bits that
            // exist only in this local copy of the mask.
            long iconDirtyFlags = dirtyFlags & 0x1800008L;
            if (iconDirtyFlags != 0) {
                LiveData<Integer> actionButtonIconResData = null;
                if (classDetail != null) {
                    actionButtonIconResData = classDetail.getPrimaryButtonIcon();
                }
                updateLiveDataRegistration(3, actionButtonIconResData);
                if (actionButtonIconResData != null) {
                    actionButtonIconRes = actionButtonIconResData.getValue();
                }
                actionButtonHasIcon = actionButtonIconRes != null;
                if (iconDirtyFlags != 0) {
                    // pick which icon branch gets evaluated below
                    if (actionButtonHasIcon) {
                            // 0x4000000 is set only when the icon id is non-null, so the drawable
                            // lookup below never runs on a missing value.
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
            }
            // These sub-view-models are plain getters, not LiveData. Only a new model or a full
            // invalidate refreshes them. Header and location both receive getStateHolder(), and
            // description and staff both receive getLoadingState().
            if ((dirtyFlags & 0x1800000L) != 0 && classDetail != null) {
                checkedInSectionModel = classDetail.getBookingActions();
                emptyScreenModel = classDetail.getSnackbarState();
                headerSectionModel = classDetail.getStateHolder();
                descriptionSectionModel = classDetail.getLoadingState();
                staffSectionModel = classDetail.getLoadingState();
                locationSectionModel = classDetail.getStateHolder();
            }
            // getHasError drives the empty screen, and the scroll view takes the inverse. Example:
            // a null value gives emptyScreenVisible null, safeUnbox gives false, so
            // scrollViewVisible is true.
            if ((dirtyFlags & 0x1800020L) != 0) {
                LiveData<Boolean> emptyScreenVisibleData = null;
                if (classDetail != null) {
                    emptyScreenVisibleData = classDetail.getHasError();
                }
                updateLiveDataRegistration(5, emptyScreenVisibleData);
                if (emptyScreenVisibleData != null) {
                    emptyScreenVisible = emptyScreenVisibleData.getValue();
                }
                scrollViewVisible = !ViewDataBinding.safeUnbox(emptyScreenVisible);
            }
            if ((dirtyFlags & 0x1800080L) != 0) {
                LiveData<Boolean> locationVisibleData = null;
                if (classDetail != null) {
                    locationVisibleData = classDetail.isLocationVisible();
                }
                updateLiveDataRegistration(7, locationVisibleData);
                if (locationVisibleData != null) {
                    locationVisible = locationVisibleData.getValue();
                }
            }
            // isSignUpEnabled drives statusLayout, and countText takes the inverse. A value of
            // true hides countText.
            if ((dirtyFlags & 0x1800100L) != 0) {
                LiveData<Boolean> statusVisibleData = null;
                if (classDetail != null) {
                    statusVisibleData = classDetail.isSignUpEnabled();
                }
                updateLiveDataRegistration(8, statusVisibleData);
                if (statusVisibleData != null) {
                    statusVisible = statusVisibleData.getValue();
                }
                countTextVisible = !ViewDataBinding.safeUnbox(statusVisible);
            }
            if ((dirtyFlags & 0x1800800L) != 0) {
                LiveData<Boolean> checkedInVisibleData = null;
                if (classDetail != null) {
                    checkedInVisibleData = classDetail.isCheckInVisible();
                }
                updateLiveDataRegistration(11, checkedInVisibleData);
                if (checkedInVisibleData != null) {
                    checkedInVisible = checkedInVisibleData.getValue();
                }
            }
            if ((dirtyFlags & 0x1801000L) != 0) {
                LiveData<Boolean> loadingVisibleData = null;
                if (classDetail != null) {
                    loadingVisibleData = classDetail.getCancelling();
                }
                updateLiveDataRegistration(12, loadingVisibleData);
                if (loadingVisibleData != null) {
                    loadingVisible = loadingVisibleData.getValue();
                }
            }
            // A null or 0 resource id gives null text. Otherwise the id is resolved through the
            // root view's context, so that context's configuration picks the string.
            if ((dirtyFlags & 0x1808000L) != 0) {
                LiveData<Integer> secondaryButtonTextResData = null;
                if (classDetail != null) {
                    secondaryButtonTextResData = classDetail.getClassMessage();
                }
                updateLiveDataRegistration(15, secondaryButtonTextResData);
                int secondaryButtonTextRes = ViewDataBinding.safeUnbox(secondaryButtonTextResData != null ? secondaryButtonTextResData.getValue() : null);
                secondaryButtonText = secondaryButtonTextRes != 0 ? getRoot().getContext().getString(secondaryButtonTextRes) : null;
            }
            if ((dirtyFlags & 0x1840000L) != 0) {
                LiveData<Boolean> descriptionVisibleData = null;
                if (classDetail != null) {
                    descriptionVisibleData = classDetail.isClassInfoVisible();
                }
                updateLiveDataRegistration(18, descriptionVisibleData);
                if (descriptionVisibleData != null) {
                    descriptionVisible = descriptionVisibleData.getValue();
                }
            }
            if ((dirtyFlags & 0x1880000L) != 0) {
                LiveData<Boolean> actionButtonVisibleData = null;
                if (classDetail != null) {
                    actionButtonVisibleData = classDetail.isPrimaryButtonVisible();
                }
                updateLiveDataRegistration(19, actionButtonVisibleData);
                if (actionButtonVisibleData != null) {
                    actionButtonVisible = actionButtonVisibleData.getValue();
                }
            }
            // 0x1a00000 is the model bit plus the full-invalidate bit plus 0x200000, the bit for
            // id 21.
            if ((dirtyFlags & 0x1a00000L) != 0) {
                LiveData<Boolean> secondaryButtonVisibleData = null;
                if (classDetail != null) {
                    secondaryButtonVisibleData = classDetail.isBookMultipleEnabled();
                }
                updateLiveDataRegistration(21, secondaryButtonVisibleData);
                if (secondaryButtonVisibleData != null) {
                    secondaryButtonVisible = secondaryButtonVisibleData.getValue();
                }
            }
        }
        // Runs only when the icon block found a non-null id and set 0x4000000.
        Drawable actionButtonIcon = null;
        if ((dirtyFlags & 0x4000000L) != 0) {
            int iconRes = ViewDataBinding.safeUnbox(actionButtonIconRes);
            actionButtonIcon = getRoot().getContext().getDrawable(iconRes);
        }
        String actionButtonText = null;
        // The primary-button text is read outside the large block. Its mask covers the model, the
        // full-invalidate bit and id 20 (0x100000).
        long textDirtyFlags = dirtyFlags & 0x1900000L;
        if (textDirtyFlags != 0) {
            LiveData<Integer> actionButtonTextResData = null;
            if (classDetail != null) {
                actionButtonTextResData = classDetail.getPrimaryButtonText();
            }
            updateLiveDataRegistration(20, actionButtonTextResData);
            int actionButtonTextRes = ViewDataBinding.safeUnbox(actionButtonTextResData != null ? actionButtonTextResData.getValue() : null);
            actionButtonText = actionButtonTextRes != 0 ? getRoot().getContext().getString(actionButtonTextRes) : null;
        }
        // The same mask as in the icon block. actionButtonHasIcon is meaningful only when that
        // block ran, which is exactly when this mask is non-zero.
        long iconDirtyFlags = dirtyFlags & 0x1800008L;
        Drawable actionButtonIconOrNull = null;
        if (iconDirtyFlags != 0) {
            // Null when there is no icon, so setIcon below clears any icon shown before.
            actionButtonIconOrNull = actionButtonHasIcon ? actionButtonIcon : null;
        }

        // statusLayout and countText are written together because both come from the same value.
        if ((dirtyFlags & 0x1800100L) != 0) {
            BindingAdapters.setVisible(this.statusLayout, statusVisible);
            BindingAdapters.setVisible(this.countText, countTextVisible);
        }
        if ((dirtyFlags & 0x1800800L) != 0) {
            BindingAdapters.setVisible(this.checkedInSection.getRoot(), checkedInVisible);
        }
        // Passes the sub-view-models to the included bindings. The location binding takes its
        // model through setItem.
        if ((dirtyFlags & 0x1800000L) != 0) {
            this.checkedInSection.setViewModel(checkedInSectionModel);
            this.classDescription.setViewModel(descriptionSectionModel);
            this.headerSection.setViewModel(headerSectionModel);
            this.locationSection.setItem(locationSectionModel);
            this.staffSection.setViewModel(staffSectionModel);
            this.emptyScreen.setViewModel(emptyScreenModel);
        }
        if ((dirtyFlags & 0x1840000L) != 0) {
            BindingAdapters.setVisible(this.classDescription.getRoot(), descriptionVisible);
        }
        if ((dirtyFlags & 0x1800080L) != 0) {
            BindingAdapters.setVisible(this.locationSection.getRoot(), locationVisible);
        }
        if ((dirtyFlags & 0x1800004L) != 0) {
            BindingAdapters.setVisible(this.staffSection.getRoot(), staffVisible);
        }
        if ((dirtyFlags & 0x1800020L) != 0) {
            BindingAdapters.setVisible(this.emptyScreen.getRoot(), emptyScreenVisible);
            BindingAdapters.setVisible(this.scrollView, scrollViewVisible);
        }
        if ((dirtyFlags & 0x1801000L) != 0) {
            BindingAdapters.setVisible(this.loadingOverlay.getRoot(), loadingVisible);
        }
        // A resource id of 0 skips setText, so the text shown before stays on screen instead of
        // being cleared.
        if ((dirtyFlags & 0x1800002L) != 0) {
            if (countTextRes != 0) {
                this.countText.setText(countTextRes);
            }
        }
        // Only the full-invalidate bit attaches listeners, which covers the first pass after
        // construction and any invalidateAll.
        if ((dirtyFlags & 0x1000000L) != 0) {
            this.actionButton.setOnClickListener(this.mCallback1);
            this.secondaryButton.setOnClickListener(this.mCallback2);
        }
        if (textDirtyFlags != 0) {
            // The resolved string may be null, which happens when the resource id was 0 or
            // missing.
            TextViewBindingAdapter.setText(this.actionButton, actionButtonText);
        }
        if (iconDirtyFlags != 0) {
            this.actionButton.setIcon(actionButtonIconOrNull);
        }
        if ((dirtyFlags & 0x1880000L) != 0) {
            BindingAdapters.setVisible(this.actionButton, actionButtonVisible);
        }
        if ((dirtyFlags & 0x1808000L) != 0) {
            TextViewBindingAdapter.setText(this.secondaryButton, secondaryButtonText);
        }
        if ((dirtyFlags & 0x1a00000L) != 0) {
            BindingAdapters.setVisible(this.secondaryButton, secondaryButtonVisible);
        }
        // The included bindings run after this one, so in the same pass they already see the view
        // models just given to them.
        executeBindingsOn(appToolbar);
        executeBindingsOn(headerSection);
        executeBindingsOn(staffSection);
        executeBindingsOn(locationSection);
        executeBindingsOn(checkedInSection);
        executeBindingsOn(classDescription);
        executeBindingsOn(loadingOverlay);
        executeBindingsOn(emptyScreen);
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // sourceId 1 is the primary action button and 2 the secondary button. The model is read at
        // click time, so a click with no model is ignored. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                ClassDetailViewModel classDetail = mClassDetail;
                if (classDetail != null) {
                    classDetail.performPrimaryAction();
                }
                break;
            }
            case 2: {
                ClassDetailViewModel classDetail = mClassDetail;
                if (classDetail != null) {
                    classDetail.performSecondaryAction();
                }
                break;
            }
        }
    }
}
