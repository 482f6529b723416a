/*
 * Declares the data-binding class for the booking-confirmation dialog layout. It exposes two
 * buttons and a text view as final fields, plus a bindable booking item that implementations fill
 * in through setBooking. Instances are only obtained through ViewDataBinding.inflateInternal,
 * which builds the binding for this layout.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.book.classdetail.BookingItem;
import com.weldaza.yogaroom.R;

public abstract class DialogBookingConfirmedBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Button secondaryButton;

  @Bindable
  protected BookingItem mBooking;

  /**
   * _localFieldCount is handed to ViewDataBinding and sets how many observable fields the binding
   * can track.
   */
  protected DialogBookingConfirmedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, TextView textView, Button secondaryButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.textView = textView;
    this.secondaryButton = secondaryButton;
  }

  public abstract void setBooking(@Nullable BookingItem booking);

  @NonNull
  public static DialogBookingConfirmedBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default DataBindingComponent, which may be null when none has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogBookingConfirmedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root itself.
    return ViewDataBinding.<DialogBookingConfirmedBinding>inflateInternal(inflater, R.layout.dialog_booking_confirmed, null, false, component);
  }
}
