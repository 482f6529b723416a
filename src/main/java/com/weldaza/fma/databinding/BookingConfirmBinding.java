/*
 * Binds a dialog made of a LinearLayout, a text view and two buttons to a booking item. It keeps
 * the text and the first button's visibility in step with two LiveData values that the item
 * exposes. Setting the item, or a change in either LiveData, sets bits in a shared dirty mask and
 * requests a rebind. executeBindings then takes and clears that mask under the lock and updates
 * only the views whose bits are set. Clicks on either button return through onClick with source id
 * 1 or 2 and are passed to whatever item is set at that moment.
 */
package com.weldaza.fma.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldaza.yogaroom.R;

public class BookingConfirmBinding extends DialogBookingConfirmedBinding implements com.weldaza.fma.generated.callback.ClickListener.ClickHandler {

    // Included layouts
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Left null, so no view is looked up by id alone; every bound view is reached through
     * mapBindings below.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout root;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener buttonClickListener;
    /**
     * Both listeners are built once in the constructor and call back into onClick, tagged 1 for
     * the main button and 2 for the secondary one.
     */
    @Nullable
    private final android.view.View.OnClickListener secondaryButtonClickListener;

    /**
     * mapBindings collects 4 views into an array; going by the casts below, index 0 is the root, 1
     * the text view, 2 the button and 3 the secondary button.
     */
    public BookingConfirmBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BookingConfirmBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of LiveData fields this binding observes, matching local field ids 0
        // and 1 in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[3]
            );
        // Tags are cleared once the views are mapped, and setRootTag links the root view to this
        // binding.
        this.button.setTag(null);
        this.textView.setTag(null);
        this.secondaryButton.setTag(null);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // listeners
        buttonClickListener = new com.weldaza.fma.generated.callback.ClickListener(this, 1);
        secondaryButtonClickListener = new com.weldaza.fma.generated.callback.ClickListener(this, 2);
        // Marks everything dirty so the first executeBindings sets the listeners, the text and the
        // visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x8 alone is enough, because each mask tested in
                // executeBindings (0xd, 0xe and 0x8) includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still due; the field starts as all ones, so this is
            // true until the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted, and the value must be a BookingItem or the cast throws;
        // any other id leaves state untouched and returns false.
        if (2 == variableId) {
            setBooking((com.weldaza.fma.feature.book.classdetail.BookingItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBooking(@Nullable com.weldaza.fma.feature.book.classdetail.BookingItem Booking) {
        this.mBooking = Booking;
        synchronized(this) {
            // Bit 0x4 is in both 0xd and 0xe, so a new booking refreshes the text, the visibility
            // and both LiveData registrations. It is not in 0x8, so the click listeners are not
            // reattached.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the class-name LiveData and 1 is the button-visible LiveData, matching the
        // indices passed to updateLiveDataRegistration; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeBookingClassName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeBookingButtonVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBookingClassName(androidx.lifecycle.LiveData<java.lang.String> BookingClassName, int fieldId) {
        // Only fieldId 0, a change to the whole LiveData value, marks the binding dirty; other ids
        // return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 falls only inside mask 0xd, so only the text is recomputed.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBookingButtonVisible(androidx.lifecycle.LiveData<java.lang.Boolean> BookingButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 falls only inside mask 0xe, so only the button visibility is recomputed.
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
            // The mask is copied and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bookingClassName = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> mBookingButtonVisible = null;
        java.lang.Boolean bookingButtonVisible = null;
        androidx.lifecycle.LiveData<java.lang.String> mBookingClassName = null;
        com.weldaza.fma.feature.book.classdetail.BookingItem Booking = mBooking;
        android.content.res.Resources textViewResources = null;
        java.lang.String signedUpText = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: if only 0x2 is set, 0x2 & 0xd is 0, so the text block is skipped.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (Booking != null) {
                        // read Booking.getClassName()
                        mBookingClassName = Booking.getClassName();
                    }
                    // When there is no booking or no LiveData, null is registered, which drops any
                    // earlier observer at index 0; a non-null LiveData sends later changes to
                    // onChangeBookingClassName.
                    updateLiveDataRegistration(0, mBookingClassName);

                    if (mBookingClassName != null) {
                        // read Booking.getClassName().getValue()
                        bookingClassName = mBookingClassName.getValue();
                    }


                    textViewResources = this.textView.getResources();
                    // Runs even when the booking is null, in which case null is passed as the
                    // template argument.
                    signedUpText = textViewResources.getString(R.string.you_re_signed_up_for_template, bookingClassName);

            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (Booking != null) {
                        // read Booking.getButtonVisible()
                        mBookingButtonVisible = Booking.getButtonVisible();
                    }
                    // Index 1 sends later changes of this LiveData to
                    // onChangeBookingButtonVisible.
                    updateLiveDataRegistration(1, mBookingButtonVisible);

                    if (mBookingButtonVisible != null) {
                        // read Booking.getButtonVisible().getValue()
                        bookingButtonVisible = mBookingButtonVisible.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Listeners are attached only on a full invalidation, that is the first bind or a
            // later invalidateAll.
            this.button.setOnClickListener(buttonClickListener);
            this.secondaryButton.setOnClickListener(secondaryButtonClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Receives the boxed Boolean, which is null when there is no booking or the LiveData
            // holds no value.
            com.weldaza.fma.binding.BindingAdapters.setVisible(this.button, bookingButtonVisible);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, signedUpText);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , android.view.View view) {
        // The item is read at click time, so a click before any booking is set, or after it is set
        // to null, does nothing.
        com.weldaza.fma.feature.book.classdetail.BookingItem Booking = mBooking;
        boolean bookingNotNull = false;



        // Ids 1 and 2 match the listeners created in the constructor; any other id falls through
        // and is ignored.
        switch(sourceId) {
            case 1: {
                // Booking.onButtonClick()
                bookingNotNull = (Booking) != (null);
                if (bookingNotNull) {



                    Booking.onButtonClick();
                }
                break;
            }
            case 2: {
                // Booking.onSecondaryButtonClick()
                bookingNotNull = (Booking) != (null);
                if (bookingNotNull) {



                    Booking.onSecondaryButtonClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Booking.getClassName()
        flag 1 (0x2L): Booking.getButtonVisible()
        flag 2 (0x4L): booking
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
