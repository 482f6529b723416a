/*
 * Wraps a dialog layout rooted in a LinearLayout, finding its OK button and the text view for the
 * user's email address. bind requires both and throws with the resource name of whichever is
 * missing.
 */
package com.weldaza.fma.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class UserEmailDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView userEmailAddress;

  private UserEmailDialogBinding(@NonNull LinearLayout rootView, @NonNull Button okButton,
      @NonNull TextView userEmailAddress) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.userEmailAddress = userEmailAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserEmailDialogBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id holding that view's id, which the throw below reports.
    missingId: {
      id = R.id.okButton;
      Button okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.userEmailAddress;
      TextView userEmailAddress = rootView.findViewById(id);
      if (userEmailAddress == null) {
        break missingId;
      }

      // The root needs no lookup, but the cast requires it to be a LinearLayout.
      return new UserEmailDialogBinding((LinearLayout) rootView, okButton, userEmailAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
