/*
 * Binds the view_class_header layout to a ClassBookingViewModel. A caller creates it with inflate,
 * or with bind on an existing root, which fills the twelve final view fields. The caller then
 * passes the model to the subclass's setViewModel, which keeps it in the bindable mViewModel so
 * the data binding library can observe it.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldaza.fma.feature.book.classdetail.ClassBookingViewModel;
import com.weldaza.yogaroom.R;

public abstract class BookingDetailBindingBase extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references. It is
   * not a container and holds no children of its own.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final TextView addToCalendarPlus;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView instructorText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView classRoomText;

  @NonNull
  public final TextView spacesAvailableText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final ImageView clockIcon;

  @NonNull
  public final ImageView cancelledIcon;

  @NonNull
  public final TextView cancelledText;

  @Bindable
  protected ClassBookingViewModel mViewModel;

  /**
   * Arguments are positional and many share the TextView type, so swapping two of them compiles
   * but stores the wrong views; their order must match the assignments below.
   */
  protected BookingDetailBindingBase(Object _bindingComponent,
      View _root, int _localFieldCount, Button actionButton, Group contentGroup,
      TextView addToCalendarPlus, TextView dateText, TextView instructorText, TextView timeText,
      TextView classRoomText, TextView spacesAvailableText, TextView locationText,
      ImageView clockIcon, ImageView cancelledIcon, TextView cancelledText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.contentGroup = contentGroup;
    this.addToCalendarPlus = addToCalendarPlus;
    this.dateText = dateText;
    this.instructorText = instructorText;
    this.timeText = timeText;
    this.classRoomText = classRoomText;
    this.spacesAvailableText = spacesAvailableText;
    this.locationText = locationText;
    this.clockIcon = clockIcon;
    this.cancelledIcon = cancelledIcon;
    this.cancelledText = cancelledText;
  }

  /**
   * Abstract here, so the concrete binding decides how to handle a null model, which the
   * annotation allows.
   */
  public abstract void setViewModel(@Nullable ClassBookingViewModel viewModel);

  @NonNull
  public static BookingDetailBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when true the inflated tree is added to root, and when
    // false root only supplies layout parameters.
    return ViewDataBinding.<BookingDetailBindingBase>inflateInternal(
        inflater, R.layout.view_class_header, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BookingDetailBindingBase bind(@NonNull View view) {
    return (BookingDetailBindingBase) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.view_class_header);
  }
}
