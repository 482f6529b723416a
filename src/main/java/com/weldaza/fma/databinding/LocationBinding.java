/*
 * Binds a location row to a class booking view model, showing the model's location-name LiveData
 * in a text view. Setting the item, or a change in that LiveData, sets bits in a dirty mask and
 * requests a rebind. executeBindings then takes and clears the mask, registers an observer on the
 * current LiveData and sets the text. The icon image view goes to the base class and nothing here
 * binds any value to it.
 */
package com.weldaza.fma.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldaza.yogaroom.R;

public class LocationBinding extends LocationBindingBase {

    // Included layouts
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The icon is found by its id and placed at index 2 of the bindings array.
        sViewsWithIds.put(R.id.location_icon, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;
    @NonNull
    private final android.widget.TextView locationText;

    public LocationBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: index 0 is the root, 1 the location text and 2 the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LocationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed LiveData fields, local field id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.locationText = (android.widget.TextView) bindings[1];
        this.locationText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough, because the only mask executeBindings tests, 0x7, includes
                // it.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted, and its value must be a ClassBookingViewModel or the
        // cast throws; other ids return false.
        if (2 == variableId) {
            setItem((com.weldaza.fma.feature.book.classdetail.ClassBookingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.weldaza.fma.feature.book.classdetail.ClassBookingViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 makes the next pass fetch the new item's LiveData and move the observer to
            // it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the location-name LiveData registered in executeBindings; other ids return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeItemLocationName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemLocationName(androidx.lifecycle.LiveData<java.lang.String> ItemLocationName, int fieldId) {
        // Only fieldId 0, a change to the whole value, marks the binding dirty; other ids cause no
        // rebind.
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
            // Copying and clearing under the lock lets changes that arrive during this pass
            // schedule another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemLocationName = null;
        androidx.lifecycle.LiveData<java.lang.String> mItemLocationName = null;
        com.weldaza.fma.feature.book.classdetail.ClassBookingViewModel Item = mItem;

        // 0x7 covers all three bits, so any change re-reads the name. Example: a LiveData change
        // sets only 0x1, and that still goes through Item.getLocationName and re-registration.
        if ((dirtyFlags & 0x7L) != 0) {



                if (Item != null) {
                    // read Item.getLocationName()
                    mItemLocationName = Item.getLocationName();
                }
                // Registering null when there is no item or LiveData drops any earlier observer.
                updateLiveDataRegistration(0, mItemLocationName);

                if (mItemLocationName != null) {
                    // read Item.getLocationName().getValue()
                    itemLocationName = mItemLocationName.getValue();
                }
        }
        // Uses the same mask as above, so the text is set on every pass, to null when there is no
        // item or no value.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.locationText, itemLocationName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Item.getLocationName()
        flag 1 (0x2L): Item
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
