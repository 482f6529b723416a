/*
 * Looks up the views of the liability-waiver layout and holds them for typed access, wrapping the
 * nested toolbar in its own AppToolbarBinding. inflate creates the layout and hands it to bind,
 * which checks every required view and throws if one is absent; getRoot returns the root
 * ConstraintLayout.
 */
package com.weldaza.fma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldaza.yogaroom.R;

public final class FragmentLiabilityWaiverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppToolbarBinding appToolbar;

  @NonNull
  public final TextView liabilityWaiver;

  private FragmentLiabilityWaiverBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppToolbarBinding appToolbar, @NonNull TextView liabilityWaiver,
      @NonNull ConstraintLayout rootLayout, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.liabilityWaiver = liabilityWaiver;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiabilityWaiverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so after a break out of the block it still names the view
      // that was missing.
      id = R.id.appToolbar;
      View appToolbar = rootView.findViewById(id);
      if (appToolbar == null) {
        break missingId;
      }
      AppToolbarBinding binding_appToolbar = AppToolbarBinding.bind(appToolbar);

      id = R.id.liabilityWaiver;
      TextView liabilityWaiver = (TextView) rootView.findViewById(id);
      if (liabilityWaiver == null) {
        break missingId;
      }

      // The root itself serves as rootLayout, so bind expects a ConstraintLayout and otherwise
      // fails with a ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // The scroll view must exist for bind to succeed, even though the constructor keeps only the
      // root, the toolbar and the waiver text.
      id = com.weldaza.yogaroom.R.id.scrollView;
      ScrollView scrollView = (ScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      return new FragmentLiabilityWaiverBinding((ConstraintLayout) rootView, binding_appToolbar,
          liabilityWaiver, rootLayout, scrollView);
    }
    // Turn the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentLiabilityWaiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent; when
    // attachToParent is true it is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_liability_waiver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
