/*
 * Binds the staff-detail layout to a StaffDetailViewModel. It pushes the view model's staff name,
 * title, photo URL and empty/loading visibility LiveData into text views, the avatar image and the
 * included child bindings. setStaffDetails, LiveData change callbacks arriving through
 * onFieldChange, and invalidateAll all set bits in mDirtyFlags. executeBindings later snapshots
 * and clears those bits and refreshes only the views whose bits are set. The three included
 * bindings follow the parent: invalidation, pending checks, the lifecycle owner and execution are
 * all forwarded to them.
 */
package com.weldaza.fma.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldaza.yogaroom.R;

public class StaffDetailBinding2 extends com.weldaza.fma.databinding.StaffDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The table has 10 slots. The three layouts included under the root, which is slot 0, are
        // placed in slots 4, 5 and 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[]{"app_toolbar_data", "empty_screen_layout", "loading_overlay_data"}, new int[]{4, 5, 6}, new int[]{R.layout.app_toolbar_data, R.layout.empty_screen_layout, R.layout.loading_overlay_data});
        // Views found by ID get slots 7, 8 and 9. Slots 1 to 3 belong to views mapped by their
        // layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.weldaza.yogaroom.R.id.container, 7);
        sViewsWithIds.put(R.id.classDetailBackground, 8);
        sViewsWithIds.put(R.id.profileInfo, 9);
    }

    public StaffDetailBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns a 10-element array of views and child
        // bindings, indexed as in the static tables. That array feeds the private constructor.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private StaffDetailBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observed fields, matching onFieldChange cases 0 to 7. Each array
        // slot is cast to the type the superclass constructor expects at that position.
        super(bindingComponent, root, 8
                , (com.weldaza.fma.databinding.AppToolbarDataBinding) bindings[4]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.TextView) bindings[2]
                , (android.widget.FrameLayout) bindings[7]
                , (com.weldaza.fma.databinding.ClassDetailBaseBinding) bindings[5]
                , (android.widget.ImageView) bindings[1]
                , (com.weldaza.fma.databinding.LoadingBindingBase) bindings[6]
                , (android.widget.RelativeLayout) bindings[9]
                , (android.widget.TextView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
        // Registers the included bindings as children of this one. The setTag(null) calls clear
        // layout tags that are no longer needed once the views are mapped.
        setContainedBinding(this.header);
        this.title.setTag(null);
        setContainedBinding(this.statusBlock);
        this.avatar.setTag(null);
        setContainedBinding(this.contact);
        this.subtitle.setTag(null);
        this.contentLayout.setTag(null);
        // invalidateAll runs last because it touches the child bindings and schedules the first
        // full bind, so every field must already be set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 is bit 9, and every mask tested in executeBindings includes it, so the next
            // pass re-reads and resets every view.
            mDirtyFlags = 0x200L;
        }
        header.invalidateAll();
        statusBlock.invalidateAll();
        contact.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has unprocessed bits or any child binding does. It
        // stops at the first one found.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (statusBlock.hasPendingBindings()) {
            return true;
        }
        if (contact.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable ID 2 is recognised. Any other ID leaves the binding untouched and returns
        // false.
        if (2 == variableId) {
            setStaffDetails((com.weldaza.fma.feature.staff.StaffDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStaffDetails(@Nullable com.weldaza.fma.feature.staff.StaffDetailViewModel StaffDetails) {
        this.staffDetails = StaffDetails;
        synchronized (this) {
            // Bit 8 marks that the view model object itself was replaced. Every read mask includes
            // it, so all LiveData are fetched and re-registered from the new object.
            mDirtyFlags |= 0x100L;
        }
        // Property listeners hear of variable 2 before the rebind is requested.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each child binding gets the same owner, so all LiveData in the hierarchy are observed
        // under one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
        statusBlock.setLifecycleOwner(lifecycleOwner);
        contact.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 3 and 6 are the LiveData registered in executeBindings, and slots 4, 5 and 7
        // are the included bindings. An unknown slot returns false, and no rebind follows.
        switch (localFieldId) {
            case 0:
                return onChangeStaffDetailsStaffName((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 1:
                return onChangeStaffDetailsEmptyViewVisible((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeStaffDetailsStaffTitle((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 3:
                return onChangeStaffDetailsStaffPhotoUrl((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 4:
                return onChangeContact((com.weldaza.fma.databinding.LoadingBindingBase) object, fieldId);
            case 5:
                return onChangeStatusBlock((com.weldaza.fma.databinding.ClassDetailBaseBinding) object, fieldId);
            case 6:
                return onChangeStaffDetailsLoadingVisible((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 7:
                return onChangeHeader((com.weldaza.fma.databinding.AppToolbarDataBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeStaffDetailsStaffName(androidx.lifecycle.LiveData<String> StaffDetailsStaffName, int fieldId) {
        // Only fieldId 0, which means the whole object changed, sets the name bit. Returning true
        // tells the base class a rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStaffDetailsEmptyViewVisible(androidx.lifecycle.LiveData<Boolean> StaffDetailsEmptyViewVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStaffDetailsStaffTitle(androidx.lifecycle.LiveData<String> StaffDetailsStaffTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStaffDetailsStaffPhotoUrl(androidx.lifecycle.LiveData<String> StaffDetailsStaffPhotoUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Child-binding bits 0x10, 0x20 and 0x80 are tested by no mask in executeBindings. Those
     * children are refreshed by the executeBindingsOn calls at its end.
     */
    private boolean onChangeContact(com.weldaza.fma.databinding.LoadingBindingBase Contact, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStatusBlock(com.weldaza.fma.databinding.ClassDetailBaseBinding StatusBlock, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStaffDetailsLoadingVisible(androidx.lifecycle.LiveData<Boolean> StaffDetailsLoadingVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHeader(com.weldaza.fma.databinding.AppToolbarDataBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives while views are being
        // updated sets fresh bits. That change is handled on the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<String> staffDetailsStaffName = null;
        java.lang.String staffDetailsStaffNameGet = null;
        androidx.lifecycle.LiveData<Boolean> staffDetailsEmptyViewVisible = null;
        java.lang.Boolean staffDetailsEmptyViewVisibleGet = null;
        androidx.lifecycle.LiveData<String> staffDetailsStaffTitle = null;
        java.lang.String staffDetailsStaffTitleGet = null;
        com.weldaza.fma.feature.staff.StaffDetailViewModel staffDetails = this.staffDetails;
        androidx.lifecycle.LiveData<String> staffDetailsStaffPhotoUrl = null;
        java.lang.String staffDetailsStaffPhotoUrlGet = null;
        androidx.lifecycle.LiveData<Boolean> staffDetailsLoadingVisible = null;
        java.lang.Boolean staffDetailsLoadingVisibleGet = null;
        com.weldaza.fma.emptyview.viewmodel.EmptyViewModel staffDetailsEmptyViewModel = null;

        // 0x34f combines every bit that needs values from the view model: 0, 1, 2, 3, 6, 8 and 9.
        // A pass caused only by a child-binding bit skips all the reads.
        if ((dirtyFlags & 0x34fL) != 0) {
            // Example: if only the title LiveData fires, dirtyFlags is 0x4. 0x4 & 0x301 is 0, so
            // the name is neither re-read nor re-registered, while the 0x304 branch reads the new
            // title and only the title view is set.
            if ((dirtyFlags & 0x301L) != 0) {
                // With no view model the LiveData stays null, so updateLiveDataRegistration drops
                // the slot's observer and the view is set from a null value.
                if (staffDetails != null) {
                    staffDetailsStaffName = staffDetails.getStaffName();
                }
                // Re-registering slot 0 moves the observer to the current LiveData, so a replaced
                // view model stops driving updates.
                updateLiveDataRegistration(0, staffDetailsStaffName);

                if (staffDetailsStaffName != null) {
                    staffDetailsStaffNameGet = staffDetailsStaffName.getValue();
                }
            }
            if ((dirtyFlags & 0x302L) != 0) {
                if (staffDetails != null) {
                    staffDetailsEmptyViewVisible = staffDetails.getEmptyViewVisible();
                }
                updateLiveDataRegistration(1, staffDetailsEmptyViewVisible);

                if (staffDetailsEmptyViewVisible != null) {
                    staffDetailsEmptyViewVisibleGet = staffDetailsEmptyViewVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x304L) != 0) {
                if (staffDetails != null) {
                    staffDetailsStaffTitle = staffDetails.getStaffTitle();
                }
                updateLiveDataRegistration(2, staffDetailsStaffTitle);

                if (staffDetailsStaffTitle != null) {
                    staffDetailsStaffTitleGet = staffDetailsStaffTitle.getValue();
                }
            }
            // The empty-view model is a plain value, not LiveData. It is read only when the view
            // model changes or on a full rebind.
            if ((dirtyFlags & 0x300L) != 0) {
                if (staffDetails != null) {
                    staffDetailsEmptyViewModel = staffDetails.getEmptyViewModel();
                }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                if (staffDetails != null) {
                    staffDetailsStaffPhotoUrl = staffDetails.getStaffPhotoUrl();
                }
                updateLiveDataRegistration(3, staffDetailsStaffPhotoUrl);

                if (staffDetailsStaffPhotoUrl != null) {
                    staffDetailsStaffPhotoUrlGet = staffDetailsStaffPhotoUrl.getValue();
                }
            }
            if ((dirtyFlags & 0x340L) != 0) {
                if (staffDetails != null) {
                    staffDetailsLoadingVisible = staffDetails.getLoadingVisible();
                }
                updateLiveDataRegistration(6, staffDetailsLoadingVisible);

                if (staffDetailsLoadingVisible != null) {
                    staffDetailsLoadingVisibleGet = staffDetailsLoadingVisible.getValue();
                }
            }
        }
        // The updates below use the same masks as the reads above, so each view is set only when
        // the value it shows was just read.
        if ((dirtyFlags & 0x304L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, staffDetailsStaffTitleGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            // A null Boolean, from a missing view model or an unset LiveData, is passed to
            // setVisible as is.
            com.weldaza.fma.binding.BindingAdapters.setVisible(this.statusBlock.getRoot(), staffDetailsEmptyViewVisibleGet);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            this.statusBlock.setViewModel(staffDetailsEmptyViewModel);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            android.widget.ImageView staffImage = this.avatar;
            // The photo URL is passed with the circleCrop option and the default staff drawable,
            // which is resolved through the avatar's own context.
            com.weldaza.fma.imaging.ImageBindings.bindImage(staffImage, staffDetailsStaffPhotoUrlGet, null, "circleCrop", androidx.appcompat.content.res.AppCompatResources.getDrawable(staffImage.getContext(), R.drawable.ic_staff_picture_default), null);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            com.weldaza.fma.binding.BindingAdapters.setVisible(this.contact.getRoot(), staffDetailsLoadingVisibleGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, staffDetailsStaffNameGet);
        }
        // Child bindings execute last, after this binding has pushed new values such as the
        // empty-view model into them.
        executeBindingsOn(header);
        executeBindingsOn(statusBlock);
        executeBindingsOn(contact);
    }

    // Bits 0-7 track the observed fields, bit 8 the view model and bit 9 a full rebind.
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
