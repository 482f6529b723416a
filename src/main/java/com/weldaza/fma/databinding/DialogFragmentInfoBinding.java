/*
 * Holds direct references to the views of the dialog_fragment_info layout. inflate creates the
 * layout and hands it to bind, which looks up each required view by id. If any is missing, bind
 * throws a NullPointerException naming the first missing id. The actions and content views must
 * exist but are not kept.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class DialogFragmentInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final TextView title;

  private DialogFragmentInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actions, @NonNull FrameLayout content, @NonNull TextView message,
      @NonNull Button negativeButton, @NonNull Button positiveButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.message = message;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand when asked. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(com.weldaza.yogaroom.R.layout.dialog_fragment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out of the labelled block leaves id naming
    // the view that was not found. Reaching the return means all six views exist.
    missingId: {
      id = R.id.actions;
      LinearLayout actions = (LinearLayout) rootView.findViewById(id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = (FrameLayout) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = com.weldaza.yogaroom.R.id.negativeButton;
      Button negativeButton = (Button) rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }

      id = com.weldaza.yogaroom.R.id.positiveButton;
      Button positiveButton = (Button) rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      // The title uses the platform id android.R.id.title, not an app id.
      id = android.R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or the cast throws ClassCastException.
      return new DialogFragmentInfoBinding((LinearLayout) rootView, actions, content, message,
          negativeButton, positiveButton, title);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
